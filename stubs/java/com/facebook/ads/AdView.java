/*
 * Stand-in for the Facebook Audience Network banner view: no ad SDK is served, and the app only
 * destroys it.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void destroy() {
    }
}
