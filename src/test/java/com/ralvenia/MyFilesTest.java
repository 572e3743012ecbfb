/*
 * Covers the screens for the user's saved files, opened from menu buttons 2 (videos) and 4
 * (photos). open() presses the button by touch or by click and builds whatever activity the menu
 * started. It returns that activity's content as a GridView, whose count follows the files in
 * Paths.videoDir() or Paths.photoDir().
 */
package com.ralvenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralvenia.collagephoto.SaveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

public class MyFilesTest extends AppTesting {
    /**
     * A stub PNG copied in as saved photos, so the opened photo has a real image to decode.
     */
    static final File PHOTO = new File("stubs/server/content/categories/love.png");

    static GridView open(int button, boolean touch) throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        if (touch) {
            release(menu.menuLayout.getChildAt(button));
        } else {
            menu.menuLayout.getChildAt(button).performClick();
        }
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return content(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get());
    }

    @Test
    public void myGalleryButtonShowsSavedVideos() throws Exception {
        // Before createAppDirs nothing is saved, so the grid is empty.
        assertEquals(0, open(2, true).getCount());
        // The directories must exist before files are written into them.
        Paths.createAppDirs();
        Files.write(new File(Paths.videoDir(), "a.mp4").toPath(), new byte[]{1});
        Files.write(new File(Paths.videoDir(), "b.mp4").toPath(), new byte[]{2});
        // Two files give two cells; their one-byte content is not read for the count.
        assertEquals(2, open(2, true).getCount());
    }

    @Test
    public void photoButtonShowsSavedPhotosAndTapOpensOne() throws Exception {
        // Button 4 acts on a plain click.
        assertEquals(0, open(4, false).getCount());
        Paths.createAppDirs();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            Files.copy(PHOTO.toPath(), new File(Paths.photoDir(), name).toPath());
        }
        GridView grid = open(4, false);
        assertEquals(3, grid.getCount());
        // The tap target is child 0 of child 0 of the cell's layoutRoot.
        ViewGroup cell = (ViewGroup) grid.getAdapter().getView(1, null, grid).findViewById(R.id.layoutRoot);
        ((ViewGroup) cell.getChildAt(0)).getChildAt(0).performClick();
        Intent intent = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        File photo = new File(intent.getStringExtra("linksave"));
        // The linksave extra names a file directly inside Paths.photoDir().
        assertEquals(Paths.photoDir(), photo.getParent());
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        // SaveActivity loads the photo asynchronously, hence the wait.
        waitFor(() -> ((ImageView) content(save)).getDrawable() != null);
        assertNotNull(((ImageView) content(save)).getDrawable());
    }
}
