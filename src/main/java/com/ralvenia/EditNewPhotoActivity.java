/*
 * Fills the screen with the image at the "link" path, decoded to fit a square as wide as the
 * screen.
 */
package com.ralvenia;

import android.app.Activity;
import android.os.Bundle;

import com.ralvenia.collagephoto.CollageViews;

/**
 * Shows the cropped photo at the "link" extra.
 */
public class EditNewPhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CollageViews.createImageScreen(this, getIntent().getStringExtra("link"));
    }
}
