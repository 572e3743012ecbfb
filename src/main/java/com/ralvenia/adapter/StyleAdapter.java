/*
 * Fills a grid of style previews; tapping one opens ListFrameActivity with that style's link and
 * style key. Each preview is looked up in three places in turn: bundled assets under "style/", the
 * local style icon directory, then a remote URL. A remote preview is saved into the icon directory
 * together with a sidecar text file holding its style data, so later builds take the local branch.
 * Whichever preview arrives hides the loading view passed in by the caller.
 */
package com.ralvenia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralvenia.ListFrameActivity;
import com.ralvenia.ListStyleFrameActivity;
import com.ralvenia.Paths;
import com.ralvenia.R;
import com.ralvenia.StyleItem;
import com.ralvenia.download.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class StyleAdapter extends BaseAdapter {
    private ListStyleFrameActivity activity;

    ArrayList<StyleItem> styles;
    /**
     * One view shared by all cells; every branch sets it invisible once its bitmap is ready.
     */
    View loadingView;
    int itemWidth, itemHeight;


    public StyleAdapter(ListStyleFrameActivity activity, View loadingView, ArrayList<StyleItem> styles, int itemWidth, int itemHeight) {
        this.activity = activity;
        this.loadingView = loadingView;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.styles = styles;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return styles.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    ImageView overlayView = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each cell is white and exactly itemWidth by itemHeight. The image fills the cell, and
        // FIT_CENTER keeps its aspect ratio.
        View vi = inflater.inflate(R.layout.item_list_frame, null);
        FrameLayout layoutRoot = (FrameLayout) vi.findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColor(Color.WHITE);
        layoutRoot.getLayoutParams().width = itemWidth;
        layoutRoot.getLayoutParams().height = itemHeight;

        final ImageView imageView = new ImageView(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(itemWidth, itemHeight);
        lp.gravity = Gravity.CENTER;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(lp);
        layoutRoot.addView(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ListFrameActivity.class);
                intent.putExtra("link", styles.get(position).link);
                intent.putExtra("style", styles.get(position).style);
                activity.startActivity(intent);
            }
        });

        // Images load as Bitmaps into SimpleTargets rather than straight into the view, so each
        // branch can hide loadingView and the remote branch can save the bitmap.
        if (AppUtils.assetExists(activity, "style/" + styles.get(position).image)) {
            Glide.with(activity)
                    .load(Uri.parse("file:///android_asset/style/" + styles.get(position).image))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap b, GlideAnimation<? super Bitmap> animation) {
                            imageView.setImageBitmap(b);
                            loadingView.setVisibility(View.INVISIBLE);

                        }
                    });
        } else if (AppUtils.fileExists(Paths.styleIconDir() + "/" + styles.get(position).image)) {
            Glide.with(activity)
                    .load(new File(Paths.styleIconDir() + "/" + styles.get(position).image))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap b, GlideAnimation<? super Bitmap> animation) {
                            imageView.setImageBitmap(b);
                            loadingView.setVisibility(View.INVISIBLE);
                        }
                    });
        } else {
            // No asset and no local file: the preview is downloaded from Paths.styleFrameUrl and
            // then written to local storage.
            Glide.with(activity).load(Paths.styleFrameUrl(styles.get(position).image))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap b, GlideAnimation<? super Bitmap> animation) {
                            imageView.setImageBitmap(b);
                            // Keep a local copy of the preview together with its style data
                            String name = styles.get(position).image;
                            // The sidecar holds style, link and image name joined by "::". Its
                            // name removes every "jpg" from the image name and adds "_ts", so
                            // "s3.jpg" becomes "s3._ts".
                            String data = styles.get(position).style + "::" + styles.get(position).link + "::" + styles.get(position).image;
                            String sidecarName = name.replace("jpg", "") + "_ts";
                            // Deleting both files first makes the new sidecar and image replace
                            // any earlier copies.
                            AppUtils.deleteFile(new File(Paths.styleIconDir() + "/" + sidecarName));
                            AppUtils.deleteFile(new File(Paths.styleIconDir() + "/" + name));
                            AppUtils.writeToFile(activity, Paths.styleIconDir() + "/" + sidecarName, data);
                            // Once this image exists, the next getView for the style takes the
                            // local file branch instead of downloading it again.
                            AppUtils.saveBitmap(b, Paths.styleIconDir(), styles.get(position).image);
                            loadingView.setVisibility(View.INVISIBLE);
                        }
                    });
        }
        return vi;
    }

    /**
     * Declared after the methods, but assigned in the constructor before any getView call can use
     * it.
     */
    private LayoutInflater inflater = null;
}
