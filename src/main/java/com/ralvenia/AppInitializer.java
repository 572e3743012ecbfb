/*
 * Starts the Mobile Ads library once, giving it the application context so that no activity is
 * held.
 */
package com.ralvenia;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

/**
 * Start-up work of the app, run once the menu is created.
 */
public class AppInitializer {
    public static void init(Activity activity) {
        MobileAds.initialize(activity.getApplicationContext());
    }
}
