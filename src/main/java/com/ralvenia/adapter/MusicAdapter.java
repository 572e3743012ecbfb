/*
 * Shows a list of track names, each with a thumbnail and a download button, reusing row views
 * through a ViewHolder kept in each row's tag. A row whose track already exists at Paths.musicFile
 * gets a zero-sized button; the other rows get one shared touch listener. On release, that
 * listener finds the row's list position from the view hierarchy and builds the download URL with
 * spaces encoded. It then runs a MusicDownloadTask that reports through a ProgressDialog, and
 * dismissing the dialog cancels the task if it has not been cancelled yet.
 */
package com.ralvenia.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvenia.ListMusicActivity;
import com.ralvenia.R;
import com.ralvenia.Paths;
import com.ralvenia.download.AppUtils;

import java.util.ArrayList;

public class MusicAdapter extends BaseAdapter {
    private Context context;
    private final ArrayList<String> names;
    private LayoutInflater inflater;
    boolean selectable;
    AssetManager assets;

    public MusicAdapter(Context context, ArrayList<String> names, boolean selectable) {
        this.context = context;
        this.selectable = selectable;
        this.names = names;
        assets = this.context.getAssets();
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Caches the three child views of a row, so a recycled row needs no findViewById lookups.
     */
    protected class ViewHolder {
        public ImageView thumbnail;
        public ImageView downloadButton;
        public TextView titleView;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final ViewHolder viewHolder;

            // A null view means there is no row to recycle. One is inflated with the parent's
            // layout params but not attached (false), its thumbnail is sized at 10% and its button
            // at 7% of screen width, and the holder is stored in the tag.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(
                        R.layout.music_online_item_list, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.thumbnail = (ImageView) view.findViewById(
                        R.id.grid_image);
                viewHolder.downloadButton = (ImageView) view.findViewById(
                        R.id.download_online_btn);
                viewHolder.titleView = (TextView) view.findViewById(
                        R.id.grid_text);
                viewHolder.thumbnail.getLayoutParams().width = (int) (ListMusicActivity.screenWidth * .1);
                viewHolder.thumbnail.getLayoutParams().height = (int) (ListMusicActivity.screenWidth * .1);
                viewHolder.downloadButton.getLayoutParams().width = (int) (ListMusicActivity.screenWidth * .07);
                viewHolder.downloadButton.getLayoutParams().height = (int) (ListMusicActivity.screenWidth * .07);
                viewHolder.titleView.setText(names.get(position));
                view.setTag(viewHolder);
            } else {
                // A recycled row only resets the thumbnail size and the title; the button size is
                // set below for every row in either case.
                viewHolder = (ViewHolder) view.getTag();
                viewHolder.thumbnail.getLayoutParams().width = (int) (ListMusicActivity.screenWidth * .1);
                viewHolder.thumbnail.getLayoutParams().height = (int) (ListMusicActivity.screenWidth * .1);
                viewHolder.titleView.setText(names.get(position));
            }
            // Hide the download button once the track is stored locally
            if (AppUtils.fileExists(Paths.musicFile(names.get(position)))) {
                viewHolder.downloadButton.getLayoutParams().width = 0;
                viewHolder.downloadButton.getLayoutParams().height = 0;
            } else {
                // A missing track shows the button at 10% of screen width, larger than the 7% set
                // at inflation: 108 px rather than 75 px on a 1080 px wide screen.
                viewHolder.downloadButton.getLayoutParams().width = (int) (ListMusicActivity.screenWidth * .1);
                viewHolder.downloadButton.getLayoutParams().height = (int) (ListMusicActivity.screenWidth * .1);
                viewHolder.downloadButton.setOnTouchListener(touchListener);
            }
        return view;
    }

    /**
     * Shared by every download button. The row's position is worked out at touch time rather than
     * when the listener is attached, so recycled rows need no listener per position.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Pressing tints the button yellow. Releasing clears the colour and then
                    // restores the download icon as the background.
                    v.setBackgroundColor(Color.parseColor("#e6f131"));
                    break;
                case MotionEvent.ACTION_UP:
                    v.setBackgroundColor(Color.TRANSPARENT);
                    v.setBackgroundResource(R.drawable.icon_download_online);
                    // Takes the button's parent as the row view and that row's parent as the
                    // ListView, so the button must stay a direct child of the row root for this
                    // cast and lookup to hold.
                    View vParent = (View) v.getParent();
                    int position = ((ListView)vParent.getParent()).getPositionForView(vParent);
                    final ProgressDialog progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("Downloading file. Please wait...");
                    progressDialog.setIndeterminate(false);
                    progressDialog.setMax(100);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setCancelable(true);
                    // Every space in the built URL, including any that come from the track name,
                    // becomes %20; the task still receives the raw name.
                    String url = Paths.soundUrl(names.get(position)).replace(" ", "%20");
                    final MusicDownloadTask downloadTask = new MusicDownloadTask(context, MusicAdapter.this, progressDialog, url, names.get(position));
                    downloadTask.execute();
                    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // A dismissal while the task is not yet cancelled is treated as a user
                            // cancel: the task is cancelled and a toast is shown.
                            if (!downloadTask.isCanceled()) {
                                downloadTask.cancel();
                                Toast.makeText(context, "Download is canceled", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
            // Returning true consumes every touch on the button, so the button's own click
            // handling does not run.
            return true;
        }
    };
}
