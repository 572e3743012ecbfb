/*
 * Stand-in for the loading spinner library's drawable: a plain grey dot.
 */
package com.github.b.a.a.c;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class m extends ShapeDrawable {
    public m() {
        super(new OvalShape());
        getPaint().setColor(0xFF9E9E9E);
    }
}
