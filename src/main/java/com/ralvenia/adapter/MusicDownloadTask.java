/*
 * Downloads one track to its .wav file in the background. A ProgressDialog is shown before the
 * work starts and closed after it ends. When the task ends, the adapter is told its data changed.
 * cancel() marks the task stopped, so the transfer quits at its next chunk.
 */
package com.ralvenia.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.ralvenia.Paths;
import com.ralvenia.download.AppUtils;

import java.io.File;

/**
 * Downloads a track to Paths.musicFile(name) with the progress dialog open. isCanceled() turns
 * true once the task has stopped, by cancel() or by finishing, which it does before it closes the
 * dialog.
 */
public class MusicDownloadTask extends AsyncTask<Void, Integer, Boolean> {
    private final MusicAdapter adapter;
    private final ProgressDialog dialog;
    private final String url, name;
    private volatile boolean stopped;

    public MusicDownloadTask(Context context, MusicAdapter adapter, ProgressDialog dialog, String url, String name) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.url = url;
        this.name = name;
    }

    public boolean isCanceled() {
        return stopped;
    }

    public void cancel() {
        stopped = true;
        cancel(true);
    }

    @Override
    protected void onPreExecute() {
        dialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return AppUtils.download(url, new File(Paths.musicFile(name)), percent -> {
            publishProgress(percent);
            return !stopped;
        });
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        dialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean done) {
        // Runs only when the task was not cancelled, so stopped becomes true on success and false
        // on failure.
        stopped = done;
        dialog.dismiss();
        adapter.notifyDataSetChanged();
    }
}
