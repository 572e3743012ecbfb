/*
 * Covers music. ListMusicActivity lists the server's tracks, each with a download button, and
 * returns a stored track to its caller. MenuActivity plays a picked track in a dialog (request
 * code 1) and sends a chosen audio file to CutMusicActivity (request code 3). playable registers a
 * path with ShadowMediaPlayer, so a MediaPlayer can load it with the given length.
 */
package com.ralvenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class MusicTest extends AppTesting {

    static void playable(String path, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    @Test
    public void tracksDownloadUnlessDismissedAndAStoredOneIsPicked() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        // The second track's download is held at the server until cancelHeld.
        hold("/music/Evening Piano.wav", latch);
        ListMusicActivity screen = Robolectric.buildActivity(ListMusicActivity.class).setup().get();
        settle();
        ListView list = content(screen);
        // Two rows are laid out, one per stub track.
        assertEquals(2, list.getChildCount());

        release(list.getChildAt(1).findViewById(R.id.download_online_btn));
        // Cancelling the held download leaves no file for that track.
        cancelHeld(latch);
        assertFalse(new File(Paths.musicFile("Evening Piano")).exists());

        View button = list.getChildAt(0).findViewById(R.id.download_online_btn);
        release(button);
        // The dialog closing marks the end of the first track's download.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new File(Paths.musicFile("Happy Morning")).exists());
        // The one toast is the cancel's; the finished download adds none.
        assertEquals(1, ShadowToast.shownToastCount());
        // A stored track's download button is hidden by a zero width.
        assertEquals(0, list.getChildAt(0).findViewById(R.id.download_online_btn).getLayoutParams().width);

        // Clicking a stored track finishes the screen with RESULT_OK and returns its path and
        // name.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(Paths.musicFile("Happy Morning"), shadowOf(screen).getResultIntent().getStringExtra("link_audio"));
        assertEquals("Happy Morning", shadowOf(screen).getResultIntent().getStringExtra("name_audio"));
    }

    @Test
    public void pickedTrackPlaysInTheDialogUntilClosed() throws Exception {
        String path = Paths.musicFile("A track with a long name");
        // 3725000 ms is 3725 s, that is 1 h, 2 min and 5 s, which the dialog shows unpadded as
        // "1:2:5".
        playable(path, 3725000);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("link_audio", path).putExtra("name_audio", "A track with a long name"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup layout = dialog.findViewById(R.id.layout_root_dialog);
        // The 24-character name is cut to its first 19 characters plus "..".
        assertEquals("Name: A track with a long..", ((TextView) layout.getChildAt(3)).getText().toString());
        assertEquals("Duration: 1:2:5", ((TextView) layout.getChildAt(4)).getText().toString());
        assertTrue(menu.mediaPlayer.isPlaying());
        // Child 2 toggles: the first touch pauses, the second plays again.
        release(layout.getChildAt(2));
        assertFalse(menu.mediaPlayer.isPlaying());
        release(layout.getChildAt(2));
        assertTrue(menu.mediaPlayer.isPlaying());

        // Child 0 closes the dialog and releases the player, which leaves it in state END.
        layout.getChildAt(0).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(menu.mediaPlayer).getState());

        // A second pick opens a new dialog; its child 1 closes it and releases the player the same
        // way.
        menu.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("link_audio", path).putExtra("name_audio", "Short"));
        dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.layout_root_dialog)).getChildAt(1).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(menu.mediaPlayer).getState());

        String unreadable = Paths.musicFile("Unreadable");
        // The shadow player throws IOException for this path, so no new dialog opens and a toast
        // is shown instead.
        ShadowMediaPlayer.addException(DataSource.toDataSource(unreadable), new IOException());
        menu.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("link_audio", unreadable).putExtra("name_audio", "Unreadable"));
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("Music can't be played", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audioResultOpensCutMusicPlayingIt() throws Exception {
        // Absolute, so the path inside the file URI matches the one registered with playable.
        File track = new File("stubs/server/content/music/Happy Morning.wav").getAbsoluteFile();
        playable(track.getPath(), 2000);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Request code 3 with a file URI starts CutMusicActivity with the file's path in "audio";
        // that screen shows the file name and starts playing.
        menu.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(track)));
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(track.getPath(), intent.getStringExtra("audio"));
        CutMusicActivity cut = Robolectric.buildActivity(CutMusicActivity.class, intent).setup().get();
        assertEquals("Happy Morning.wav", ((TextView) content(cut)).getText().toString());
        assertTrue(cut.mediaPlayer.isPlaying());
    }
}
