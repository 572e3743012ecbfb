/*
 * Downloads one frame file to borderThemeDir()/path in the background, showing the percent on a
 * DownloadProgressView, and hides the download icon on success. cancel() sets stopped first, so
 * the download's callback answers false at its next chunk and the partial file is removed.
 */
package com.ralvenia.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.ralvenia.Paths;
import com.ralvenia.download.AppUtils;
import com.ralvenia.widget.DownloadProgressView;

import java.io.File;
import java.util.ArrayList;

/**
 * Downloads a frame into Paths.borderThemeDir(). isCanceled() turns true once the task has
 * stopped, by cancel() or by finishing, which it does before it closes its dialog.
 */
public class FrameDownloadTask extends AsyncTask<Void, Integer, Boolean> {
    private final ImageView downloadIcon;
    private final Dialog dialog;
    private final DownloadProgressView view;
    private final String url, path;
    private volatile boolean stopped;

    public FrameDownloadTask(Context context, ArrayList<FrameItem> items, int position, ImageView downloadIcon, Dialog dialog, DownloadProgressView view, String url, String path) {
        this.downloadIcon = downloadIcon;
        this.dialog = dialog;
        this.view = view;
        this.url = url;
        this.path = path;
    }

    public boolean isCanceled() {
        return stopped;
    }

    public void cancel() {
        stopped = true;
        cancel(true);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The callback runs on the worker thread, and stopped is volatile so it sees a cancel()
        // made on the main thread.
        return AppUtils.download(url, new File(Paths.borderThemeDir(), path), percent -> {
            publishProgress(percent);
            return !stopped;
        });
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        view.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean done) {
        // A failed download leaves stopped false and the icon visible. The dialog closes either
        // way.
        if (done) {
            stopped = true;
            downloadIcon.setVisibility(View.GONE);
        }
        dialog.dismiss();
    }
}
