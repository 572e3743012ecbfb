/*
 * Shows a grid of video files. Each cell is a square half the screen width, holding a picture of
 * the file loaded by Glide inside a padded frame. The file list comes from the caller and is only
 * read.
 */
package com.ralvenia.adapter;

import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvenia.MyVideoActivity;
import com.ralvenia.R;
import com.ralvenia.download.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends BaseAdapter {

    private MyVideoActivity activity;
    private final ArrayList<File> files;
    private LayoutInflater inflater;
    Placeholder placeholder = null;
    boolean multiSelect;

    public VideoAdapter(MyVideoActivity activity, ArrayList<File> files, boolean multiSelect) {
        this.activity = activity;
        this.multiSelect = multiSelect;
        this.files = files;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = inflater.inflate(R.layout.item_list_frame, null);
        FrameLayout layoutRoot = (FrameLayout) vi.findViewById(R.id.layoutRoot);
        // Cells are square at half of MyVideoActivity.screenWidth: 540 px on a 1080 px screen,
        // with the picture at 86%, or 464 px.
        int itemWidth = MyVideoActivity.screenWidth / 2;
        int itemHeight = MyVideoActivity.screenWidth / 2;
        layoutRoot.getLayoutParams().width = MyVideoActivity.screenWidth / 2;
        layoutRoot.getLayoutParams().height = MyVideoActivity.screenWidth / 2;

        FrameLayout frameImage = AppUtils.createFrameLayout(activity, 0, 0, itemWidth, itemHeight);
        layoutRoot.addView(frameImage);
        frameImage.setPadding(1, 1, 1, 1);

        layoutRoot.setBackgroundResource(R.drawable.item_background_photo);

        final ImageView imgIcon = new ImageView(activity);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams((int)(itemWidth * .86), (int) (itemHeight * .86));
        iconParams.gravity = Gravity.CENTER;

        imgIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgIcon.setLayoutParams(iconParams);
        frameImage.addView(imgIcon);


        // Glide receives a file Uri built from the file's path. No click listener is attached to
        // the cell here.
        Glide.with(activity)
                .load(Uri.fromFile(new File(files.get(position).getPath())))
                .into(imgIcon);

        return vi;
    }

    protected class Placeholder {

    }
}
