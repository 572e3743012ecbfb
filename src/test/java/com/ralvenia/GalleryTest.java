/*
 * Covers the parts gallery reached from menu button 1. openParts follows the menu's started intent
 * into GalleryActivity and settles until the parts are listed; tapPart taps one part's cell. A
 * tapped part downloads its images into Paths.ipDir(part) and its theme into the frame directory,
 * and dismissing midway removes both.
 */
package com.ralvenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public class GalleryTest extends AppTesting {

    static GalleryActivity openParts() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Button 1 acts on touch, so it gets a down and an up rather than a click.
        release(menu.menuLayout.getChildAt(1));
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        settle();
        return gallery;
    }

    static void tapPart(GalleryActivity gallery, int position) {
        // Child 1 of the cell's layout_item is the tap target; the grid is passed as the parent.
        GridView grid = content(gallery);
        ((ViewGroup) grid.getAdapter().getView(position, null, grid).findViewById(R.id.layout_item)).getChildAt(1).performClick();
    }

    @Test
    public void videoButtonListsPartsAndTapDownloadsOne() throws Exception {
        GalleryActivity gallery = openParts();
        assertEquals(2, gallery.items.size());
        tapPart(gallery, 0);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new File(Paths.ipDir("part1"), "image1.png").exists());
        assertTrue(new File(Paths.ipDir("part1"), "image2.png").exists());
        assertTrue(new File(Paths.borderThemeFile("part1_theme.png")).exists());
        // No toast at all on a finished download.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void dismissalMidwayRemovesThePartAndItsTheme() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        // Only the second image is held, so image1 arrives and the dismissal lands between the
        // two.
        hold("/parts/part2/image2.png", latch);
        GalleryActivity gallery = openParts();
        tapPart(gallery, 1);
        waitFor(() -> new File(Paths.ipDir("part2"), "image1.png").exists());
        cancelHeld(latch);
        // The whole part directory goes, not just the unfinished file.
        assertFalse(new File(Paths.ipDir("part2")).exists());
        assertFalse(new File(Paths.borderThemeFile("part2_theme.png")).exists());
    }
}
