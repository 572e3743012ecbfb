/*
 * Builds a two-column grid of frames for one style, then fills it from the list at the "link"
 * extra, fetched in the background. The adapter gets the "style" extra and the same items list
 * before any row arrives, so notifyDataSetChanged alone is enough to show the new rows.
 */
package com.ralvenia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.ralvenia.adapter.FrameDownloadAdapter;
import com.ralvenia.adapter.FrameItem;
import com.ralvenia.collagephoto.CollageViews;
import com.ralvenia.download.AppUtils;

import java.util.ArrayList;

/**
 * The frames of a style, listed at the "link" extra as
 * "path::thumbnail::category id::category name::title" a line, in a two-column grid.
 */
public class ListFrameActivity extends Activity {
    ArrayList<FrameItem> items = new ArrayList<FrameItem>();
    FrameDownloadAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String style = getIntent().getStringExtra("style");
        // Cells are squares half the screen wide.
        int itemSize = getResources().getDisplayMetrics().widthPixels / 2;
        GridView grid = CollageViews.createGridScreen(this, 2);
        adapter = new FrameDownloadAdapter(this, style, items, itemSize, itemSize);
        grid.setAdapter(adapter);
        AppUtils.loadList(getIntent().getStringExtra("link"), rows -> {
            // Every row needs five fields, and the screen's style is copied into each item.
            for (String[] row : rows) {
                FrameItem item = new FrameItem();
                item.path = row[0];
                item.thumbnail = row[1];
                item.categoryId = row[2];
                item.categoryName = row[3];
                item.title = row[4];
                item.style = style;
                items.add(item);
            }
            adapter.notifyDataSetChanged();
        });
    }
}
