/*
 * Builds one list row per category: a square icon fetched over the network with Glide, the
 * category name in black text, and a badge image at the right edge. Every size is a fraction of
 * MenuActivity.screenHeight, so rows scale with the screen height. The adapter only reads the list
 * it was given.
 */
package com.ralvenia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvenia.MenuActivity;
import com.ralvenia.Paths;
import com.ralvenia.R;
import com.ralvenia.download.AppUtils;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater = null;
    ArrayList<CategoryItem> items;
    ImageView iconView = null;

    /**
     * Keeps a reference to the caller's list rather than a copy, so rows reflect that list
     * whenever the list view asks for them again.
     */
    public CategoryAdapter(Context context, ArrayList<CategoryItem> items) {
        this.context = context;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and adds new child views to it, so row content never
        // carries over from a previous position.
        View vi = inflater.inflate(R.layout.item_list_frame, null);
        FrameLayout layoutRoot = (FrameLayout) vi.findViewById(R.id.layoutRoot);
        // The row is 20% of screen height and the icon a 16% square, so with screenHeight 1000 the
        // row is 200 px tall and the icon 160 px, centred vertically on the left.
        layoutRoot.getLayoutParams().height = (int) (MenuActivity.screenHeight*.2f);
        final ImageView imageView = new ImageView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (MenuActivity.screenHeight*.16f), (int) (MenuActivity.screenHeight*.16f));
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(lp);
        layoutRoot.addView(imageView);

        ImageView isNewCategoryIcon = new ImageView(context);
        // The badge keeps a 400:150 width-to-height ratio. With screenHeight 1000 it is 60 px high
        // and 60*400/150 = 160 px wide, inset 10 px from the right edge. Every row gets this
        // badge.
        FrameLayout.LayoutParams lpNew = new FrameLayout.LayoutParams((int) (MenuActivity.screenHeight*.06f *400/150), (int) (MenuActivity.screenHeight*.06f));
        lpNew.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lpNew.rightMargin = (int) (MenuActivity.screenHeight*.01);
        isNewCategoryIcon.setLayoutParams(lpNew);
        layoutRoot.addView(isNewCategoryIcon);
        isNewCategoryIcon.setBackgroundResource(R.drawable.icon_download_new);

        // The title view wraps its content and is given 17% and 0% of screen height as its first
        // two numeric arguments.
        TextView titleView = AppUtils.createTextView(context, (int) (MenuActivity.screenHeight*.17f), (int) (MenuActivity.screenHeight*.0), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setText(items.get(position).name);
        titleView.setTextColor(Color.parseColor("#000000"));
        layoutRoot.addView(titleView);

        // Paths.groupStickerUrl turns the item's icon name into a URL, and Glide fills imageView
        // once that image arrives.
        Glide.with(context)
            .load(Paths.groupStickerUrl(items.get(position).icon))
                .into(imageView);

        return vi;
    }
}
