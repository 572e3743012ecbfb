/*
 * Runs a part's download in the background. It reads the part's files.txt, fetches each listed
 * file into ipDir, and fetches the theme last, all under one progress bar. Any failed or stopped
 * file ends the task with false, and files already fetched stay in place. cancelDownload() stops
 * the current file at its next chunk, after which onCancelled removes ipDir and the theme file.
 */
package com.ralvenia.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.ralvenia.Paths;
import com.ralvenia.download.AppUtils;
import com.ralvenia.widget.DownloadProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads a part: the files its "files.txt" lists into its folder, then its theme to
 * Paths.borderThemeFile(theme). isFinished() turns true before the dialog closes on success.
 */
public class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
    private final FrameItem item;
    private final Dialog dialog;
    private final DownloadProgressView view;
    private final String ipDir, name;
    private volatile boolean finished, canceled;

    public DownloadTask(Context context, ArrayList<FrameItem> items, int position, ImageView overlay, Dialog dialog, DownloadProgressView view, String ipDir, String name) {
        this.item = items.get(position);
        this.dialog = dialog;
        this.view = view;
        this.ipDir = ipDir;
        this.name = name;
    }

    public boolean isFinished() {
        return finished;
    }

    public void cancelDownload() {
        canceled = true;
        cancel(true);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        List<String[]> files = AppUtils.readList(Paths.partUrl(name, "files.txt"));
        // An unreadable or empty files.txt fails at once, so the theme is never fetched.
        if (files.isEmpty()) {
            return false;
        }
        // One more step than the list holds, for the theme.
        int count = files.size() + 1;
        for (int i = 0; i < count; i++) {
            final int done = i;
            boolean last = i == files.size();
            String url = Paths.partUrl(name, last ? item.theme : files.get(i)[0]);
            File dest = last ? new File(Paths.borderThemeFile(item.theme)) : new File(ipDir, files.get(i)[0]);
            if (!AppUtils.download(url, dest, percent -> {
                // Spreads each file's percent over all steps. With 3 listed files, count is 4, and
                // file 1 at 50% gives (100 + 50) / 4 = 37.
                publishProgress((done * 100 + percent) / count);
                return !canceled;
            })) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        view.setProgress(values[0]);
    }

    /** Runs once the background work has stopped after a cancel: removes what it wrote since. */
    @Override
    protected void onCancelled() {
        AppUtils.deleteFile(new File(ipDir));
        AppUtils.deleteFile(new File(Paths.borderThemeFile(item.theme)));
    }

    @Override
    protected void onPostExecute(Boolean done) {
        // Set only here, so a cancelled task stays unfinished.
        finished = done;
        dialog.dismiss();
    }
}
