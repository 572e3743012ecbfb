/*
 * Fills the screen with the file or asset path from the "current_index_frame" extra, scaled to fit
 * the screen width.
 */
package com.ralvenia.collagephoto;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the frame at the "current_index_frame" extra.
 */
public class MainMagazineActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CollageViews.createImageScreen(this, getIntent().getStringExtra("current_index_frame"));
    }
}
