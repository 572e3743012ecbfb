/*
 * Covers MenuActivity: its full-screen layout of a header, six image buttons and an AdView, the
 * storage permission request that guards copying the bundled assets, and the rate button. launch()
 * is shared with CollageTest. It builds a fresh menu, checks that storage was the permission asked
 * for, answers with request code 289 and settles the copy.
 */
package com.ralvenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class MenuActivityTest extends AppTesting {
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static MenuActivity launch(int answer) throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
        menu.onRequestPermissionsResult(289, STORAGE, new int[]{answer});
        settle();
        return menu;
    }

    @Test
    public void menuIsFullScreenWithHeaderSixButtonsAndAd() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Tests the FLAG_FULLSCREEN bit by mask, since other window flags may also be set.
        assertTrue((menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Child 0 of rootLayout is the header image, and child 2 is the AdView.
        assertNotNull(((ImageView) menu.rootLayout.getChildAt(0)).getDrawable());
        assertEquals(6, menu.menuLayout.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertNotNull(((ImageView) menu.menuLayout.getChildAt(i)).getDrawable());
        }
        assertTrue(menu.rootLayout.getChildAt(2) instanceof AdView);
    }

    @Test
    public void grantedStorageCopiesAssetsOnceAndDeniedCopiesNothing() throws Exception {
        launch(PackageManager.PERMISSION_DENIED);
        assertEquals("Storege Permission Denied", ShadowToast.getTextOfLatestToast());
        // A denial shows a toast and copies nothing.
        assertFalse(new File(Paths.borderThemeFile("bother/bother1.png")).exists());

        launch(PackageManager.PERMISSION_GRANTED);
        File frame = new File(Paths.borderThemeFile("bother/bother1.png"));
        File theme = new File(Paths.aniThemeFile("theme1/icon_theme.png"));
        // Non-empty files show that real content was copied for both frames and themes.
        assertTrue(frame.length() > 0 && theme.length() > 0);

        // Each file is cut to one byte, then a new granted start runs. The lengths staying at 1
        // show that a file already present is not copied over again.
        Files.write(frame.toPath(), new byte[]{1});
        Files.write(theme.toPath(), new byte[]{1});
        launch(PackageManager.PERMISSION_GRANTED);
        assertEquals(1, frame.length());
        assertEquals(1, theme.length());
    }

    @Test
    public void rateOpensStorePage() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Button 3 acts on touch and starts an ACTION_VIEW on the app's store page.
        release(menu.menuLayout.getChildAt(3));
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ralvenia", intent.getDataString());
    }
}
