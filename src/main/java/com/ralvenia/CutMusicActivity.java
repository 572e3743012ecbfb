/*
 * Plays one local audio file while a text view shows its file name. The player lives exactly as
 * long as the activity.
 */
package com.ralvenia;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * Plays the track at the "audio" extra and shows its name.
 */
public class CutMusicActivity extends Activity {
    MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("audio");
        TextView name = new TextView(this);
        name.setText(new File(path).getName());
        setContentView(name);
        // prepare() works synchronously before start(). An IOException from an unreadable path
        // leaves the name on screen with nothing playing.
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player's resources whether or not playback ever began.
        mediaPlayer.release();
        super.onDestroy();
    }
}
