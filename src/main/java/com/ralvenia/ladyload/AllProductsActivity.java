/*
 * Shows the server's product categories in a one-column grid. onCreate hands the shared items list
 * to a CategoryAdapter before anything is loaded, so the grid starts empty. AppUtils.loadList then
 * fetches the category list URL, and its callback appends one CategoryItem per row.
 */
package com.ralvenia.ladyload;

import android.app.Activity;
import android.os.Bundle;

import com.ralvenia.Paths;
import com.ralvenia.adapter.CategoryAdapter;
import com.ralvenia.adapter.CategoryItem;
import com.ralvenia.collagephoto.CollageViews;
import com.ralvenia.download.AppUtils;

import java.util.ArrayList;

/**
 * The product categories that the server lists ("name::icon" a line).
 */
public class AllProductsActivity extends Activity {
    ArrayList<CategoryItem> items = new ArrayList<CategoryItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CategoryAdapter adapter = new CategoryAdapter(this, items);
        CollageViews.createGridScreen(this, 1).setAdapter(adapter);
        AppUtils.loadList(Paths.categoryListUrl(), rows -> {
            for (String[] row : rows) {
                items.add(new CategoryItem(row[0], row[1]));
            }
            // The adapter holds this same list object, so the appended rows show only after this
            // notification.
            adapter.notifyDataSetChanged();
        });
    }
}
