/*
 * Covers the sticker button, menu button 5, which starts a content pick for result with request
 * code 100. A cancelled pick ends there. A picked image goes to CropImageActivity, and the cropped
 * result starts EditNewPhotoActivity on a saved file. The test delivers each result to the menu
 * itself with receiveResult.
 */
package com.ralvenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

public class StickerTest extends AppTesting {

    @Test
    public void stickerPicksCropsAndOpensThePhotoAndCancelOpensNothing() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Cleared so the pick is the next activity started for result.
        shadowOf(menu).clearNextStartedActivities();
        release(menu.menuLayout.getChildAt(5));
        ShadowActivity.IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(100, pick.requestCode);
        shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick starts nothing further.
        assertNull(shadowOf(menu).getNextStartedActivityForResult());

        release(menu.menuLayout.getChildAt(5));
        pick = shadowOf(menu).getNextStartedActivityForResult();
        // Any readable PNG serves as the picked image.
        Uri picked = Uri.fromFile(new File("stubs/server/content/parts/part1/part1_theme.png").getAbsoluteFile());
        shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent cropIntent = shadowOf(menu).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        // After setup the crop activity already holds RESULT_OK and a result intent, which are
        // passed back to the menu as they are.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Cleared so the next started activity is the one the crop result triggers.
        shadowOf(menu).clearNextStartedActivities();
        shadowOf(menu).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        Intent edit = shadowOf(menu).getNextStartedActivity();
        // "final" is true, and "link" names a file that exists.
        assertTrue(edit.getBooleanExtra("final", false));
        assertTrue(new File(edit.getStringExtra("link")).exists());
        EditNewPhotoActivity photo = Robolectric.buildActivity(EditNewPhotoActivity.class, edit).setup().get();
        // The photo loads asynchronously, hence the wait.
        waitFor(() -> ((ImageView) content(photo)).getDrawable() != null);
        assertNotNull(((ImageView) content(photo)).getDrawable());
    }
}
