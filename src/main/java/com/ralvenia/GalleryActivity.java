/*
 * Fills a two-column grid from the server's part list, which is fetched in the background. The
 * adapter is bound to the items list first, and rows are appended to that same list when they
 * arrive.
 */
package com.ralvenia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.ralvenia.adapter.FrameItem;
import com.ralvenia.adapter.GalleryAdapter;
import com.ralvenia.collagephoto.CollageViews;
import com.ralvenia.download.AppUtils;

import java.util.ArrayList;

/**
 * The parts that the server lists ("name::theme" a line), in a two-column grid; a tap downloads
 * one.
 */
public class GalleryActivity extends Activity {
    ArrayList<FrameItem> items = new ArrayList<FrameItem>();
    GalleryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each cell is a square half the screen wide, so a 1080-pixel screen gives 540 by 540.
        int itemWidth = getResources().getDisplayMetrics().widthPixels / 2;
        GridView grid = CollageViews.createGridScreen(this, 2);
        adapter = new GalleryAdapter(this, items, itemWidth, itemWidth);
        grid.setAdapter(adapter);
        AppUtils.loadList(Paths.partListUrl(), rows -> {
            // Runs on the main thread, and each row must hold at least two fields.
            for (String[] row : rows) {
                FrameItem item = new FrameItem();
                item.name = row[0];
                item.theme = row[1];
                items.add(item);
            }
            adapter.notifyDataSetChanged();
        });
    }
}
