/*
 * Covers the frame screens. ListStyleFrameActivity loads frame styles from the server and caches
 * each style's icon in Paths.styleIconDir(), with a "._ts" file beside it. ListFrameActivity lists
 * a style's frames. Tapping a frame downloads it into Paths.borderThemeDir() under a dialog or,
 * once it is stored, opens MainMagazineActivity on it. The tests reach frames through cellChild
 * and openFrames, which settles so the list is loaded on return.
 */
package com.ralvenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvenia.collagephoto.MainMagazineActivity;
import com.ralvenia.download.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class CollageTest extends AppTesting {

    /** A child of the layoutRoot of the cell that the adapter builds for position. */
    static View cellChild(android.widget.BaseAdapter adapter, int position, int child) {
        // getView with no convertView builds a fresh cell on each call, and its click handlers act
        // on that cell's own views.
        return ((ViewGroup) adapter.getView(position, null, null).findViewById(R.id.layoutRoot)).getChildAt(child);
    }

    static ListFrameActivity openFrames(Intent intent) throws Exception {
        ListFrameActivity screen = Robolectric.buildActivity(ListFrameActivity.class, intent).setup().get();
        settle();
        return screen;
    }

    @Test
    public void stylesListDefaultThenServerStylesWhoseShownImagesStayCachedWithServerDown() throws Exception {
        ListStyleFrameActivity screen = Robolectric.buildActivity(ListStyleFrameActivity.class).setup().get();
        // The sidecar is written beside the cached icon, so its presence marks that style as
        // cached.
        File sidecar = new File(Paths.styleIconDir(), "love_frame_icon._ts");
        waitFor(() -> sidecar.exists() && new File(Paths.styleIconDir(), "photo_frame_icon.jpg").exists());
        assertEquals(4, screen.items.size());
        assertEquals("video_frame", screen.items.get(0).style);
        assertEquals("photo_frame", screen.items.get(1).style);
        assertEquals(View.INVISIBLE, screen.layoutRoot.getChildAt(2).getVisibility());
        // The sidecar holds the style, its frame list URL and its icon file name, joined by "::".
        assertEquals("love_frame::" + Paths.frameListUrl("love_frame.txt") + "::love_frame_icon.jpg", AppUtils.readFile(screen, sidecar.getPath()));

        // With the server down, the second screen can build its list only from the cached files.
        server.stop();
        // An empty icon whose sidecar has no "::" fields; the exact set below shows it yields no
        // style.
        Files.write(new File(Paths.styleIconDir(), "broken_icon.jpg").toPath(), new byte[0]);
        Files.write(new File(Paths.styleIconDir(), "broken_icon._ts").toPath(), "broken".getBytes());
        screen = Robolectric.buildActivity(ListStyleFrameActivity.class).setup().get();
        settle();
        // A set, because the offline order is not checked; each item becomes "style link image".
        Set<String> styles = new HashSet<>();
        for (StyleItem item : screen.items) {
            styles.add(item.style + " " + item.link + " " + item.image);
        }
        assertEquals(new HashSet<>(Arrays.asList("video_frame " + Paths.themeCreateSongListUrl() + " video_frame_icon.jpg",
                "photo_frame " + Paths.frameListUrl("photo_frame.txt") + " photo_frame_icon.jpg",
                "love_frame " + Paths.frameListUrl("love_frame.txt") + " love_frame_icon.jpg")), styles);
        cellChild(screen.adapter, 1, 0).performClick();
        // With the server down, the tapped style's frame list comes back empty.
        assertTrue(openFrames(shadowOf(screen).getNextStartedActivity()).items.isEmpty());
    }

    @Test
    public void styleTapListsItsFramesAndADownloadHidesTheTappedFramesBadgeOnly() throws Exception {
        ListStyleFrameActivity styles = Robolectric.buildActivity(ListStyleFrameActivity.class).setup().get();
        waitFor(() -> styles.items.size() == 4);
        cellChild(styles.adapter, 1, 0).performClick();
        ListFrameActivity frames = openFrames(shadowOf(styles).getNextStartedActivity());
        // photo_frame's list has two frames; each entry carries its file, thumbnail, title and
        // style.
        assertEquals(2, frames.items.size());
        assertEquals("photo2.png", frames.items.get(1).path);
        assertEquals("photo2_thumb.png", frames.items.get(1).thumbnail);
        assertEquals("Photo 2", frames.items.get(1).title);
        assertEquals("photo_frame", frames.items.get(1).style);

        // Both cells are built before the tap, so the badge checks show the download changes only
        // the tapped cell's child 2.
        ViewGroup first = frames.adapter.getView(0, null, null).findViewById(R.id.layoutRoot);
        ViewGroup second = frames.adapter.getView(1, null, null).findViewById(R.id.layoutRoot);
        first.getChildAt(1).performClick();
        // The dialog closing marks the end of the download.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new File(Paths.borderThemeDir(), "photo1.png").exists());
        assertEquals(View.GONE, first.getChildAt(2).getVisibility());
        assertEquals(View.VISIBLE, second.getChildAt(2).getVisibility());
    }

    @Test
    public void storedFrameOpensAndMissingFrameDownloadsUnlessDismissed() throws Exception {
        // Runs the menu's granted-storage start first, which copies the bundled assets.
        MenuActivityTest.launch(PackageManager.PERMISSION_GRANTED);
        CountDownLatch latch = new CountDownLatch(1);
        // Registered before the tap, so the first download of frame2 waits at the server.
        hold("/video_frame/frame2.png", latch);
        Intent intent = new Intent().putExtra("link", Paths.themeCreateSongListUrl()).putExtra("style", "video_frame");
        ListFrameActivity frames = openFrames(intent);
        File frame2 = new File(Paths.borderThemeDir(), "frame2.png");

        // Child 1 of the second cell starts the download.
        cellChild(frames.adapter, 1, 1).performClick();
        cancelHeld(latch);
        assertFalse(frame2.exists());
        // Neither the frame nor a ".part" file beside it remains after the cancel.
        assertFalse(new File(frame2.getPath() + ".part").exists());
        // The latch is already open, so this time the server answers at once.
        cellChild(frames.adapter, 1, 1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(frame2.exists());
        // The one toast is the cancel's; the finished download shows none.
        assertEquals(1, ShadowToast.shownToastCount());

        // Now that frame2 is stored, the tap opens it instead of downloading, and the extra holds
        // the file path.
        cellChild(frames.adapter, 1, 1).performClick();
        Intent open = shadowOf(frames).getNextStartedActivity();
        assertEquals(frame2.getPath(), open.getStringExtra("current_index_frame"));
        MainMagazineActivity magazine = Robolectric.buildActivity(MainMagazineActivity.class, open).setup().get();
        // The image loads asynchronously, hence the wait before the check.
        waitFor(() -> ((ImageView) content(magazine)).getDrawable() != null);
        assertTrue(((ImageView) content(magazine)).getDrawable() != null);
    }
}
