/*
 * Creates views and layout params for screens that place their views in code, copies asset folders
 * to storage, and turns an activity into a full-screen grid or image. The position helpers all
 * rely on FrameLayout params, so their views land where intended only inside a FrameLayout.
 */
package com.ralvenia.collagephoto;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralvenia.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * View and asset helpers of the screens, which lay their views out in code.
 */
public class CollageViews {

    /** Params of a view of size w x h whose top left corner stands at (x, y). */
    public static FrameLayout.LayoutParams createParams(int x, int y, int w, int h) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        // Top-left gravity makes the margins act as absolute x and y inside a FrameLayout, so (30,
        // 40) sits 30 right and 40 down from the parent's corner.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = x;
        params.topMargin = y;
        return params;
    }

    public static ImageView createImageView(Context context, int x, int y, int w, int h) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(createParams(x, y, w, h));
        return view;
    }

    public static FrameLayout createFrameLayout(Context context, int x, int y, int w, int h) {
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(createParams(x, y, w, h));
        return layout;
    }

    /** A view of size w x h centred in its parent, then moved by (dx, dy). */
    public static ImageView createOffsetImageView(Context context, int dx, int dy, int w, int h) {
        ImageView view = new ImageView(context);
        FrameLayout.LayoutParams params = createParams(dx, dy, w, h);
        // With centred gravity, a FrameLayout adds leftMargin and topMargin to the centred
        // position, which turns x and y into offsets.
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        return view;
    }

    public static Bitmap loadAssetBitmap(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            // Returns null for a missing asset, and decodeStream also returns null for data it
            // cannot decode.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Copies what the asset folder holds, sub-folders too, into the folder dest. */
    public static void copyAssetFolder(Context context, AssetManager assets, String folder, String dest) throws IOException {
        for (String name : assets.list(folder)) {
            String asset = folder + "/" + name;
            // An asset path that lists children is treated as a folder. A path that lists none,
            // whether a file or an empty folder, is copied as a file.
            String[] children = assets.list(asset);
            if (children != null && children.length > 0) {
                copyAssetFolder(context, assets, asset, dest + "/" + name);
                continue;
            }
            File file = new File(dest, name);
            // Parents are made here because dest itself may not exist yet.
            file.getParentFile().mkdirs();
            try (InputStream in = assets.open(asset); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                // read() returns -1 at the end of the stream, which ends the loop. An IOException
                // stops the copy and leaves the files already written.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }

    /** Makes a grid of the given columns the whole screen of the activity. */
    public static GridView createGridScreen(Activity activity, int columns) {
        GridView grid = new GridView(activity);
        grid.setNumColumns(columns);
        grid.setBackgroundColor(Color.parseColor("#d5d5d5"));
        // Replaces whatever content the activity had.
        activity.setContentView(grid);
        return grid;
    }

    /** Makes the image file at path the whole screen of the activity. */
    public static ImageView createImageScreen(Activity activity, String path) {
        ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        activity.setContentView(view);
        // Glide fits the image within a square as wide as the screen.
        ImageLoader.with(activity).load(path, view, activity.getResources().getDisplayMetrics().widthPixels);
        return view;
    }
}
