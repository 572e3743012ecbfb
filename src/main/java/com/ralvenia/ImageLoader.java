/*
 * Wraps Glide so that callers pass a plain path and a size. A new loader is made for each call and
 * holds only the context.
 */
package com.ralvenia;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads an image file (an absolute path) or a bundled asset (a path inside assets) into a view,
 * decoded at the given size.
 */
public class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public void load(String path, ImageView view, int size) {
        // A leading "/" marks a file path; anything else, such as "bother/a.png", is looked up
        // inside the app's assets.
        Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse("file:///android_asset/" + path);
        Glide.with(context).load(uri).override(size, size).fitCenter().into(view);
    }
}
