/*
 * Lists the photo folder once, when the screen is created, and shows each file in a two-column
 * grid of square cells half the screen wide.
 */
package com.ralvenia;

import android.app.Activity;
import android.os.Bundle;

import com.ralvenia.adapter.FrameItem;
import com.ralvenia.adapter.PhotoAdapter;
import com.ralvenia.collagephoto.CollageViews;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved photos of Paths.photoDir(), two a row; a tap opens one.
 */
public class MyPhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<FrameItem> items = new ArrayList<FrameItem>();
        File[] files = new File(Paths.photoDir()).listFiles();
        // listFiles() gives null when the folder is missing or unreadable, and the grid is then
        // empty. The file order is whatever the file system returns.
        for (File file : files == null ? new File[0] : files) {
            FrameItem item = new FrameItem();
            item.path = file.getPath();
            items.add(item);
        }
        int itemWidth = getResources().getDisplayMetrics().widthPixels / 2;
        CollageViews.createGridScreen(this, 2).setAdapter(new PhotoAdapter(this, items, itemWidth, itemWidth));
    }
}
