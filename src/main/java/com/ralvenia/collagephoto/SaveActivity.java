/*
 * Fills the screen with the image at the "linksave" path, scaled to fit a square of screen width.
 */
package com.ralvenia.collagephoto;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the saved photo at the "linksave" extra.
 */
public class SaveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CollageViews.createImageScreen(this, getIntent().getStringExtra("linksave"));
    }
}
