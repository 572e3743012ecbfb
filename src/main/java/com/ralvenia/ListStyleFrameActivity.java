/*
 * Builds a full-screen list of style entries under a fixed header, with a loading spinner centred
 * over it and a banner ad placed just below the header. One items list feeds the adapter and is
 * filled in stages: a fixed first entry, then entries rebuilt from icon and sidecar files in the
 * style icon folder, then the activity and the list are handed to LoadItemsTask. When the banner
 * loads, the list is shrunk and moved down so the ad no longer covers its top. Both ad views are
 * destroyed with the activity.
 */
package com.ralvenia;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.ralvenia.adapter.StyleAdapter;
import com.ralvenia.download.AppUtils;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.util.ArrayList;

public class ListStyleFrameActivity extends Activity {

    GridView lvItemList;
    public StyleAdapter adapter;
    com.google.android.gms.ads.AdView adViewGoogle;
    AdView adViewFacebook;

    FrameLayout layoutRoot;
    int scaleHeight, scaleWidth;
    /**
     * Shared by reference with the adapter and LoadItemsTask, so entries appended to it show up
     * once the adapter is notified.
     */
    ArrayList<StyleItem> items = new ArrayList<StyleItem>();

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 2.0, 80 dp gives
     * 160.5, which becomes 160.
     */
    public int dpToPx(float dp) {
        return (int) (dp * this.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.list_frame_layout);
        layoutRoot = (FrameLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColor(Color.parseColor("#d5d5d5"));
        Display display = getWindowManager().getDefaultDisplay();
        scaleWidth = display.getWidth();
        scaleHeight = display.getHeight();
        // header
        FrameLayout frameHeader = AppUtils.createLayout(ListStyleFrameActivity.this, 0, 0, scaleWidth, scaleWidth*189 / 960);
        // The header height comes from the width at a 960:189 ratio; a 1080-pixel-wide screen
        // gives 1080*189/960 = 212 pixels after integer division, and the same expression recurs
        // below wherever the header height is needed.
        frameHeader.setBackgroundResource(R.drawable.top_ground_frame);
        layoutRoot.addView(frameHeader);
        // list frame
        lvItemList = new GridView(this);
        // The list fills the height left below the header and is pushed down by the same amount;
        // on a 1080x1920 screen that is 1920 - 212 = 1708 pixels tall with a 212-pixel top margin.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, scaleHeight - scaleWidth*189 / 960);
        lp.gravity = Gravity.TOP;
        lp.topMargin = scaleWidth*189 / 960;
        lvItemList.setLayoutParams(lp);
        lvItemList.setNumColumns(1);
        // Row spacing is 1% of the screen height, 19 pixels on a 1920-pixel screen.
        lvItemList.setVerticalSpacing((int) (scaleHeight * 0.01));
        layoutRoot.addView(lvItemList);
        com.github.b.a.a.b_2 loadingView = new com.github.b.a.a.b_2(this);
        // The spinner is a square 10% of the screen height on a side, centred over the whole
        // layout, and is handed to the adapter below.
        FrameLayout.LayoutParams lpParams = new FrameLayout.LayoutParams( (int) (scaleHeight * 0.1),  (int) (scaleHeight * 0.1));
        lpParams.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(lpParams);
        loadingView.setIndeterminateDrawable(new com.github.b.a.a.c.m());
        layoutRoot.addView(loadingView);
        // The adapter gets the full screen width and half of it as its size arguments.
        adapter = new StyleAdapter(this, loadingView, items, scaleWidth, scaleWidth / 2);
        lvItemList.setAdapter(adapter);
        // The default entry is added before the cached ones so it sits ahead of every cached
        // entry.
        addDefaultItem();
        loadCachedItems();
        // Started only once the list already holds the default and cached entries.
        new LoadItemsTask(this, items).execute();
        adViewGoogle = new com.google.android.gms.ads.AdView(this);
        // The 80 here matches the dpToPx(80) shift applied to the list once the ad loads.
        adViewGoogle.setAdSize(new AdSize(FrameLayout.LayoutParams.MATCH_PARENT, 80));
        adViewGoogle.setAdUnitId(AppConfig.adMobUnitId);
        FrameLayout.LayoutParams adsParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adsParams.gravity = Gravity.TOP;
        // The banner's top margin equals the header height, so it sits right under the header and
        // over the top of the list until it loads.
        adsParams.topMargin = scaleWidth*189 / 960;
        adViewGoogle.setLayoutParams(adsParams);
        layoutRoot.addView(adViewGoogle);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adViewGoogle.loadAd(adRequest);
        adViewGoogle.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("Ads", "onAdLoaded");
                // Shrinks the list by the banner height and moves its top below the banner; at
                // density 2.0 on 1080x1920 that is 1920 - 212 - 160 = 1548 pixels tall with a
                // 372-pixel top margin.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, scaleHeight - scaleWidth*189 / 960 - dpToPx(80));
                lp.gravity = Gravity.TOP;
                lp.topMargin = scaleWidth*189 / 960 + dpToPx(80);
                lvItemList.setLayoutParams(lp);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("Ads", "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                Log.i("Ads", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.i("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.i("Ads", "onAdClosed");
            }
        });
    }

    /**
     * Each "_icon.jpg" file is paired with a sidecar whose name replaces every "jpg" with "_ts".
     * For example, "a_icon.jpg" pairs with "a_icon._ts". A sidecar with fewer than three
     * "::"-separated fields is skipped.
     */
    public void loadCachedItems() {
        String styleIconDir = Paths.styleIconDir();
        File f = new File(styleIconDir);
        // The folder is created if absent so listFiles can return an array; a null or empty
        // listing leaves the list unchanged.
        f.mkdir();
        File[] files = f.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                String fileName = files[i].getName();
                if(fileName.contains("_icon.jpg")) {
                    String sidecarName = fileName.replace("jpg", "_ts");
                    if( AppUtils.fileExists(Paths.styleIconDir() + "/" + sidecarName) ) {
                        String sidecar = AppUtils.readFile(ListStyleFrameActivity.this, Paths.styleIconDir() + "/" + sidecarName);
                        // Fields are read in order as style, link and image; anything after the
                        // third field is ignored.
                        String[] fields = sidecar.split("::");
                        if (fields.length < 3) continue;
                        String style = fields[0];
                        String link = fields[1];
                        String image = fields[2];
                        items.add(new StyleItem(style, link, image));
                        // The adapter is notified after each appended entry rather than once at
                        // the end.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    public void addDefaultItem() {
        items.add(new StyleItem("video_frame", Paths.themeCreateSongListUrl(), "video_frame_icon.jpg"));
    }

    @Override
    protected void onDestroy() {
        // Each ad view is destroyed only if it was created, so either one may be absent.
        if (adViewGoogle != null) {
            adViewGoogle.destroy();
        }
        if (adViewFacebook != null) {
            adViewFacebook.destroy();
        }
        super.onDestroy();
    }
}
