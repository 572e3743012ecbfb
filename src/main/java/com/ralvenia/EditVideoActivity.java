/*
 * One static VideoConfig is shared by the whole process, and its musicPath stays null until
 * something sets it.
 */
package com.ralvenia;

import android.app.Activity;

/**
 * Holds the settings of the video being made; the music dialog reads its track.
 */
public class EditVideoActivity extends Activity {
    public static VideoConfig videoConfig = new VideoConfig();

    public static class VideoConfig {
        public String musicPath;
    }
}
