/*
 * Builds every storage path and server URL of the app by joining fixed names onto two bases: the
 * app folder under external storage and AppConfig.serverUrl. Both bases are read at each call, so
 * a change to serverUrl shows in the next URL built. Names are joined as given, with no escaping.
 */
package com.ralvenia;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders under external storage, and every content server URL, built from
 * AppConfig.serverUrl.
 */
public class Paths {

    public static String root() {
        return Environment.getExternalStorageDirectory().getPath() + "/Ralvenia";
    }

    public static void createAppDirs() {
        // mkdirs() also makes missing parents and leaves an existing folder alone, so this can run
        // at every start.
        for (String dir : new String[]{borderThemeDir(), aniThemeDir(), styleIconDir(), musicDir(), videoDir(), photoDir()}) {
            new File(dir).mkdirs();
        }
    }

    /** Frames, their previews and download markers; bundled frames are copied here. */
    public static String borderThemeDir() {
        return borderThemeFile("bother");
    }

    /** A file under the app folder, named with its folder: "bother/bother1.png". */
    public static String borderThemeFile(String name) {
        // Sits directly under root(), not under borderThemeDir(); borderThemeDir() itself is
        // borderThemeFile("bother").
        return root() + "/" + name;
    }

    public static String aniThemeDir() {
        return root() + "/theme";
    }

    public static String aniThemeFile(String name) {
        return aniThemeDir() + "/" + name;
    }

    public static String styleIconDir() {
        return root() + "/style_icon";
    }

    public static String stickerFile(String name) {
        // Stickers share the frame folder, so stickerFile("s.png") is root()/bother/s.png.
        return borderThemeDir() + "/" + name;
    }

    /** The folder of a downloaded part. */
    public static String ipDir(String name) {
        // ipDir("x") is root()/ip/x.
        return root() + "/ip/" + name;
    }

    public static String musicDir() {
        return root() + "/music";
    }

    public static String musicFile(String name) {
        // Adds ".wav", so musicFile("rain") is root()/music/rain.wav, the same name that
        // soundUrl("rain") fetches from the server.
        return musicDir() + "/" + name + ".wav";
    }

    public static String videoDir() {
        return root() + "/video";
    }

    public static String photoDir() {
        return root() + "/photo";
    }

    public static String styleListUrl() {
        return AppConfig.serverUrl + "/styles.txt";
    }

    public static String frameListUrl(String name) {
        return AppConfig.serverUrl + "/frames/" + name;
    }

    /** The frame list of the default video frame style. */
    public static String themeCreateSongListUrl() {
        return frameListUrl("video_frame.txt");
    }

    public static String styleFrameUrl(String image) {
        return AppConfig.serverUrl + "/styles/" + image;
    }

    public static String videoFrameFileUrl(String path) {
        return AppConfig.serverUrl + "/video_frame/" + path;
    }

    public static String photoFrameFileUrl(String path) {
        return AppConfig.serverUrl + "/photo_frame/" + path;
    }

    public static String videoFramePreviewUrl(String thumbnail) {
        // videoFramePreviewUrl("a.jpg") is serverUrl/video_frame/preview/a.jpg, and photo previews
        // follow the same form under photo_frame.
        return videoFrameFileUrl("preview/" + thumbnail);
    }

    public static String photoFramePreviewUrl(String thumbnail) {
        return photoFrameFileUrl("preview/" + thumbnail);
    }

    public static String partListUrl() {
        return AppConfig.serverUrl + "/parts.txt";
    }

    /** A file of a part; the part's theme is its preview, "files.txt" lists the rest. */
    public static String partUrl(String name, String file) {
        return AppConfig.serverUrl + "/parts/" + name + "/" + file;
    }

    public static String categoryListUrl() {
        return AppConfig.serverUrl + "/categories.txt";
    }

    public static String groupStickerUrl(String icon) {
        return AppConfig.serverUrl + "/categories/" + icon;
    }

    public static String musicListUrl() {
        return AppConfig.serverUrl + "/music.txt";
    }

    public static String soundUrl(String name) {
        return AppConfig.serverUrl + "/music/" + name + ".wav";
    }
}
