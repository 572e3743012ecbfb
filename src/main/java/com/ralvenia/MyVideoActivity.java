/*
 * Lists the video folder once at creation and shows the files in a two-column grid. screenWidth is
 * stored in a static field before the adapter is made.
 */
package com.ralvenia;

import android.app.Activity;
import android.os.Bundle;

import com.ralvenia.adapter.VideoAdapter;
import com.ralvenia.collagephoto.CollageViews;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The saved videos of Paths.videoDir(), two a row.
 */
public class MyVideoActivity extends Activity {
    public static int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        File[] files = new File(Paths.videoDir()).listFiles();
        // A missing folder yields null, which is read as no videos.
        ArrayList<File> videos = new ArrayList<File>(Arrays.asList(files == null ? new File[0] : files));
        CollageViews.createGridScreen(this, 2).setAdapter(new VideoAdapter(this, videos, false));
    }
}
