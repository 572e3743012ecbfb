/*
 * Pressing back on the menu starts AllProductsActivity instead of finishing, and settle then lets
 * the category list load.
 */
package com.ralvenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ralvenia.ladyload.AllProductsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProductsTest extends AppTesting {

    @Test
    public void backOnMenuListsTheCategories() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        AllProductsActivity products = Robolectric.buildActivity(AllProductsActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        settle();
        GridView list = content(products);
        // Three categories come from the stub list; the label is child 2 of the second row's
        // layoutRoot.
        assertEquals(3, list.getCount());
        ViewGroup row = (ViewGroup) list.getAdapter().getView(1, null, list).findViewById(R.id.layoutRoot);
        assertEquals("Birthday", ((TextView) row.getChildAt(2)).getText().toString());
    }
}
