/*
 * Reads the style list off the main thread, then merges it into the screen's items on the main
 * thread and refreshes the activity's adapter. A style counts as listed when its name equals
 * row[0].
 */
package com.ralvenia;

import android.os.AsyncTask;

import com.ralvenia.download.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the server's style list ("style::frame list::image" a line) and adds each style that
 * the screen does not list yet.
 */
public class LoadItemsTask extends AsyncTask<Void, Void, List<String[]>> {
    private final ListStyleFrameActivity activity;
    private final ArrayList<StyleItem> items;

    public LoadItemsTask(ListStyleFrameActivity activity, ArrayList<StyleItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    protected List<String[]> doInBackground(Void... params) {
        return AppUtils.readList(Paths.styleListUrl());
    }

    @Override
    protected void onPostExecute(List<String[]> rows) {
        for (String[] row : rows) {
            boolean listed = false;
            // Checks every item, including those added earlier in this loop. With "retro" listed
            // and rows retro, neon, neon, only one neon is added.
            for (StyleItem item : items) {
                listed |= item.style.equals(row[0]);
            }
            if (!listed) {
                items.add(new StyleItem(row[0], Paths.frameListUrl(row[1]), row[2]));
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}
