/*
 * Lays out a grid of frame cells, each with a spinner under a preview image, and either opens a
 * frame in the editor or downloads it. A preview comes from app assets, from local storage, or
 * from a remote URL chosen by whether style contains "video_frame"; only the remote case adds the
 * download badge. Tapping a cell whose frame file exists in Paths.borderThemeDir() starts
 * MainMagazineActivity. Otherwise, when the badge is shown, the tap writes a marker file, runs a
 * FrameDownloadTask behind a progress dialog and saves the shown preview as the thumbnail.
 * Dismissing the dialog either cancels and removes files or refreshes the grid.
 */
package com.ralvenia.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralvenia.DialogFactory;
import com.ralvenia.ImageLoader;
import com.ralvenia.MenuActivity;
import com.ralvenia.Paths;
import com.ralvenia.R;
import com.ralvenia.collagephoto.MainMagazineActivity;
import com.ralvenia.download.AppUtils;
import com.ralvenia.widget.DownloadProgressView;
import com.github.b.a.a.b_2;

import java.io.File;
import java.util.ArrayList;

public class FrameDownloadAdapter extends BaseAdapter {
    /**
     * Cell width and height in pixels; the spinner, preview and badge are all sized as fractions
     * of itemSize.
     */
    int itemSize, itemHeight;
    private Context context;
    private LayoutInflater inflater = null;
    ArrayList<FrameItem> items;
    /**
     * Style key for the whole grid. It is forwarded to the editor and decides between the video
     * and photo frame URLs.
     */
    String style;

    public FrameDownloadAdapter(Context context, String style, ArrayList<FrameItem> items, int itemSize, int itemHeight) {
        this.context = context;
        this.itemSize = itemSize;
        this.style = style;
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
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * A single drawable instance shared by the spinners of every cell this adapter builds.
     */
    com.github.b.a.a.c.m loadingDrawable = new com.github.b.a.a.c.m();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = inflater.inflate(R.layout.item_list_frame, null);
        FrameLayout layoutRoot = (FrameLayout) vi.findViewById(R.id.layoutRoot);
        layoutRoot.getLayoutParams().width = itemSize;
        layoutRoot.getLayoutParams().height = itemHeight;

        b_2 progressBar = new b_2(context);
        // With itemSize 400 the spinner is 120 px square and the preview 360 px square, both
        // centred. The preview is added later, so it draws over the spinner.
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams((int) (itemSize * 0.3), (int) (itemSize * 0.3));
        lp2.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(lp2);
        progressBar.setIndeterminateDrawable(loadingDrawable);
        layoutRoot.addView(progressBar);
        layoutRoot.setBackgroundColor(Color.parseColor("#efefef"));

        final ImageView img = new ImageView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (itemSize * .9), (int) (itemSize * .9));
        lp.gravity = Gravity.CENTER;
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setLayoutParams(lp);

        layoutRoot.addView(img);
        // The cell's download badge; it is added below only for a remote preview, and a tap on a
        // missing frame starts a download only in a cell that shows it.
        final ImageView downloadIcon = new ImageView(context);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A frame counts as installed only when its file exists at borderThemeDir/path.
                // The editor then receives that full path and the grid's style.
                if (AppUtils.fileExists(Paths.borderThemeDir() + "/" + items.get(position).path)) {
                    String currentBackground = items.get(position).path;
                    Intent intent = new Intent(context, MainMagazineActivity.class);
                    intent.putExtra("current_index_frame", Paths.borderThemeDir() + "/" +currentBackground);
                    intent.putExtra("style", style);
                    context.startActivity(intent);
                } else {
                    if (downloadIcon.getParent() != null) {
                        DownloadProgressView view = new DownloadProgressView(context);
                        final Dialog dialog = DialogFactory.create(context, view, (int) (MenuActivity.screenWidth * .9), (int) (MenuActivity.screenWidth * .9 * 3 / 4.5));
                        dialog.show();
                        view.setProgress(0);
                        // The marker name replaces ".png" in the thumbnail name with "_tst", so
                        // "f12.png" becomes "f12_tst". Its contents join style, category id,
                        // category name and title with colons. Any old marker is deleted before
                        // the new one is written.
                        String markerName = items.get(position).thumbnail.replace(".png", "_tst");
                        final String markerData = items.get(position).style + ":" + items.get(position).categoryId + ":" + items.get(position).categoryName + ":" + items.get(position).title;
                        AppUtils.deleteFile(new File(Paths.stickerFile(markerName)));
                        AppUtils.writeToFile(context, Paths.stickerFile(markerName), markerData);
                        // Video frames start from the video frame URL; any style without
                        // "video_frame" switches to the photo frame URL.
                        String downloadPath = Paths.videoFrameFileUrl(items.get(position).path);
                        if (!style.contains("video_frame")) {
                            downloadPath = Paths.photoFrameFileUrl(items.get(position).path);
                        }
                        final FrameDownloadTask downloadTask = new FrameDownloadTask(context, items, position, downloadIcon, dialog, view, downloadPath, items.get(position).path);
                        downloadTask.execute();
                        // The task is already started when the thumbnail is captured from what img
                        // shows now, the remote preview. It is saved under the thumbnail name in
                        // borderThemeDir while the download runs.
                        Bitmap b = AppUtils.bitmapFromView(img);
                        String thumbnailName = items.get(position).thumbnail;
                        AppUtils.saveBitmap(b, Paths.borderThemeDir(), thumbnailName);
                        String originPath = Paths.borderThemeDir() + "/" + items.get(position).path;
                        // Dismissal while the task is not yet cancelled counts as a user cancel:
                        // the task is cancelled and the frame at originPath, the marker and the
                        // saved thumbnail are deleted. Otherwise the list is refreshed.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (!downloadTask.isCanceled()) {
                                    downloadTask.cancel();
                                    Toast.makeText(context, "Download is canceled", Toast.LENGTH_SHORT).show();
                                    AppUtils.deleteFile(new File(originPath));
                                    AppUtils.deleteFile(new File(Paths.stickerFile(markerName)));
                                    AppUtils.deleteFile(new File(Paths.stickerFile(items.get(position).thumbnail)));
                                } else {
                                    // Here the task was already cancelled, so notifyDataSetChanged
                                    // rebuilds every cell, re-running the asset and file checks in
                                    // getView.
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            }
        });

        // Preview source order: a bundled asset at "bother/<path>" loads the bundled thumbnail.
        // Next, an existing local stickerFile for the path loads the local thumbnail; both are
        // decoded at itemSize/2. Failing both, the preview is fetched remotely and the badge is
        // added.
        if (AppUtils.assetExists(context, "bother/" + items.get(position).path)) {
            ImageLoader.with(context).load("bother/" + items.get(position).thumbnail, img, itemSize / 2);
        } else {
            if (AppUtils.fileExists(Paths.stickerFile(items.get(position).path))) {
                ImageLoader.with(context).load(Paths.stickerFile(items.get(position).thumbnail), img, itemSize / 2);
            } else {
                if (style.contains("video_frame")) {
                    Glide.with(context).load(Paths.videoFramePreviewUrl(items.get(position).thumbnail))
                            .centerCrop()
                            .placeholder(R.drawable.image_placeholder2)
                            .dontAnimate()
                            .into(img);
                } else {
                    Glide.with(context).load(Paths.photoFramePreviewUrl(items.get(position).thumbnail))
                            .centerCrop()
                            .placeholder(R.drawable.image_placeholder2)
                            .dontAnimate()
                            .into(img);
                }
                // The badge is an itemSize/8 square at the top left. With itemSize 400 it is 50
                // px, with a 50 px top margin and a 30 px left margin.
                FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(itemSize / 8, itemSize / 8);
                lp3.topMargin = itemSize / 8;
                lp3.leftMargin = itemSize / 13;

                downloadIcon.setLayoutParams(lp3);
                // Setting gravity after setLayoutParams still takes effect, because lp3 is the
                // same object the view holds and the view is only added to its parent afterwards.
                lp3.gravity = Gravity.TOP | Gravity.LEFT;

                downloadIcon.setBackgroundResource(R.drawable.icon_download_2);

                layoutRoot.addView(downloadIcon);
            }
        }
        return vi;
    }
}
