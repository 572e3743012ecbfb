/*
 * Builds a plain dialog but does not show it; the caller must call show().
 */
package com.ralvenia;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Builds a title-less dialog of the given size around a view.
 */
public class DialogFactory {
    public static Dialog create(Context context, View view, int width, int height) {
        Dialog dialog = new Dialog(context);
        // The title feature must be requested before content is set, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(width, height);
        return dialog;
    }
}
