/*
 * Supplies one cell per FrameItem for a list or grid, and lets the user download an item by
 * tapping it. Each cell is a FrameLayout of itemWidth by itemHeight that stacks three children: a
 * square image loaded by Glide from Paths.partUrl, a full-size overlay that takes taps, and a
 * progress view. A tap opens a dialog and starts a DownloadTask. If the dialog is dismissed before
 * the task finishes, the download is cancelled and its directory and theme file are deleted.
 * Otherwise the adapter calls notifyDataSetChanged so the cells are rebuilt.
 */
package com.ralvenia.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.ralvenia.MenuActivity;
import com.ralvenia.Paths;
import com.ralvenia.R;
import com.ralvenia.widget.DownloadProgressView;
import com.ralvenia.download.AppUtils;
import com.github.b.a.a.b_2;

import java.io.File;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter
{
	private Context context;

	private LayoutInflater inflater = null;
    private ArrayList<FrameItem> items;
    /**
     * One drawable is created in the constructor and is given to the progress view of every cell.
     */
    com.github.b.a.a.c.m loadingDrawable;
    int itemWidth;
	int itemHeight;

	public GalleryAdapter( Context context, ArrayList<FrameItem> items, int itemWidth, int itemHeight )
	{
		super();
		loadingDrawable = new com.github.b.a.a.c.m();
		this.context = context;
		this.items = items;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		inflater = ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem( int position )
	{
		// Returns the boxed position, not the FrameItem, so callers must index items themselves.
		return position;
	}

	@Override
	public long getItemId( int position )
	{
		return position;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent )
	{
		// A new view is inflated on every call and convertView is never reused, so each call also
		// starts a fresh Glide load.
		View rowView = inflater.inflate( R.layout.item_frame1, null );

		final FrameLayout fl = ( FrameLayout )rowView.findViewById( R.id.layout_item );
		fl.setBackgroundColor( Color.WHITE );
		fl.getLayoutParams().width = itemWidth;
		fl.getLayoutParams().height = itemHeight;
		fl.setBackgroundColor( Color.parseColor( "#e6e6e6" ) );
		final ImageView frame = new ImageView( context );
		// The image is a square sized from the width alone. For example, itemWidth 200 gives a 170
		// by 170 image.
		FrameLayout.LayoutParams frame_params = new FrameLayout.LayoutParams( ( int )( itemWidth * 0.85 ), ( int )( itemWidth * 0.85 ) );
		// A negative top margin lifts the centered image, by 20 px when itemWidth is 200.
		frame_params.topMargin = - ( int )( itemWidth * 0.1 );
		frame_params.gravity = Gravity.CENTER;
		frame.setLayoutParams( frame_params );

		fl.addView( frame );
		final  ImageView overlay = new ImageView( context );
		FrameLayout.LayoutParams overlay_params = new FrameLayout.LayoutParams( itemWidth, itemHeight );
		overlay.setLayoutParams( overlay_params );
		// Gravity is set after setLayoutParams but still applies, because the same params object
		// is changed before addView.
		overlay_params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		overlay.setBackgroundResource( R.drawable.item_background1 );
		fl.addView( overlay );
		final b_2 progress = new b_2( context );
		// The spinner is a square a fifth of the cell width, 40 by 40 when itemWidth is 200.
		FrameLayout.LayoutParams bar_params = new FrameLayout.LayoutParams( ( int )( itemWidth * 0.2 ), ( int )( itemWidth * 0.2 ) );
		bar_params.gravity = Gravity.CENTER;
		progress.setLayoutParams( bar_params );
		progress.setIndeterminateDrawable( loadingDrawable );
		fl.addView( progress );
		final String url = Paths.partUrl( items.get( position ).name, items.get( position ).theme );
		Glide.with(context).load( url ).centerCrop().placeholder( R.drawable.image_placeholder2 )
				.dontAnimate().into( frame );
		overlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadProgressView downloadView=new DownloadProgressView(context);
				// The dialog is 90% of the screen width, and its height is two thirds of that. A
				// 1080 px screen gives 972 by 648.
				Dialog downloadDialog= DialogFactory.create(context,downloadView,(int)(MenuActivity.screenWidth*0.9),(int)(MenuActivity.screenWidth*0.9*3/4.5));
				downloadDialog.show();
				downloadView.setProgress(0);
				final String ipDir=Paths.ipDir(items.get(position).name);
				// The task receives the overlay, dialog and progress view so it can update them
				// while it runs. Position is final so the listener can capture it.
				final DownloadTask task=new DownloadTask(context,items,position,overlay,downloadDialog,downloadView,ipDir,items.get(position).name);
				task.execute();
				downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Dismissed before the download finished: stop it and remove partial files
						if(!task.isFinished()){
							task.cancelDownload();
							Toast.makeText(context,"Download is canceled",Toast.LENGTH_SHORT).show();

							AppUtils.deleteFile(new File(ipDir));
							AppUtils.deleteFile(new File(Paths.borderThemeFile(items.get(position).theme)));
						}else{
							// After a finished download, the cells are rebuilt so they reflect the
							// new state.
							notifyDataSetChanged();
						}
					}
				});
			}
		});

		return rowView;
	}
}
