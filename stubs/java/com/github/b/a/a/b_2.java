/*
 * Stand-in for the loading spinner library's view: a plain indeterminate ProgressBar.
 */
package com.github.b.a.a;

import android.content.Context;
import android.widget.ProgressBar;

public class b_2 extends ProgressBar {
    public b_2(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
