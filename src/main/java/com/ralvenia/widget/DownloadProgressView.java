/*
 * A horizontal bar built from code: it takes no AttributeSet and uses the platform horizontal
 * style as its default style attribute.
 */
package com.ralvenia.widget;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The bar of a download dialog, from 0 to 100.
 */
public class DownloadProgressView extends ProgressBar {
    public DownloadProgressView(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
