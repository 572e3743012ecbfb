/*
 * Builds a grid of saved photos: each cell shows a local image file through Glide inside a padded
 * square, and a tap opens SaveActivity with that file's path. Cells take the width and height
 * given to the constructor.
 */
package com.ralvenia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvenia.R;
import com.ralvenia.collagephoto.SaveActivity;
import com.ralvenia.download.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater = null;
    ArrayList<FrameItem> items;
    /**
     * Cell size in pixels. The inner square uses itemWidth for both of its sides.
     */
    int itemWidth, itemHeight;
    ImageView thumbnailView = null;

    public PhotoAdapter(Context context, ArrayList<FrameItem> items, int itemWidth, int itemHeight) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself as a boxed Integer, not the FrameItem stored there.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = inflater.inflate(R.layout.item_list_frame, null);
        FrameLayout layoutRoot = (FrameLayout) vi.findViewById(R.id.layoutRoot);
        layoutRoot.getLayoutParams().width = itemWidth;
        layoutRoot.getLayoutParams().height = itemHeight;

        // The inner frame is an itemWidth square at offset 0,0 with 1 px padding. The picture is a
        // centred 86% square, so for itemWidth 300 it is 258 px.
        FrameLayout frameImage = AppUtils.createFrameLayout(context, 0, 0, itemWidth, itemWidth);
        layoutRoot.addView(frameImage);
        frameImage.setPadding(1, 1, 1, 1);

        layoutRoot.setBackgroundResource(R.drawable.item_background_photo);

        final ImageView imgIcon = new ImageView(context);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams((int)(itemWidth * .86), (int) (itemWidth * .86));
        iconParams.gravity = Gravity.CENTER;

        imgIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgIcon.setLayoutParams(iconParams);
        frameImage.addView(imgIcon);

        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(context.getApplicationContext(), SaveActivity.class);
                // The "linksave" extra carries the item's path exactly as stored, which is the
                // same string used as the file path below.
                intent.putExtra("linksave", items.get(position).path);
                context.startActivity(intent);
            }
        });

        // When the file is missing the picture stays empty, but a tap on it still opens
        // SaveActivity.
        if (AppUtils.fileExists(items.get(position).path)) {
            Glide.with(context)
                    .load(Uri.fromFile(new File(items.get(position).path)))
                    .into(imgIcon);
        }

        return vi;
    }
}
