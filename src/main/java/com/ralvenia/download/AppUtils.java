/*
 * Gathers static helpers for files, bitmaps, views and the content server. Server access goes
 * through open(), which fails on any status but 200. readList() and download() build on open(),
 * and loadList() wraps readList() in an AsyncTask so that callers get rows on the main thread.
 * Most file helpers swallow IOException and report failure through the return value or not at all.
 */
package com.ralvenia.download;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvenia.collagephoto.CollageViews;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * File, view and download helpers.
 */
public class AppUtils {

    /** Told the percent done while a download runs; answers false to stop it. */
    public interface Progress {
        /**
         * Called on the download's worker thread after each chunk is written.
         */
        boolean update(int percent);
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static boolean assetExists(Context context, String path) {
        // Opening the asset is the test, and the stream is closed again at once.
        try (InputStream in = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String readFile(Context context, String path) {
        try {
            // Reads as UTF-8. A missing or unreadable file gives empty text, the same as an empty
            // file.
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeToFile(Context context, String path, String data) {
        try {
            // Creates the parent folders first. An IOException is dropped, so a caller cannot tell
            // that a write failed.
            new File(path).getParentFile().mkdirs();
            Files.write(new File(path).toPath(), data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
        }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteFile(File file) {
        // listFiles() is null for a plain file, which ends the recursion. Children go first
        // because File.delete() does not remove a folder that still holds files.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** Saves as JPEG when the name ends in "jpg", else as PNG. */
    public static void saveBitmap(Bitmap bitmap, String dir, String name) {
        new File(dir).mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG ignores the quality of 90. The test is on the end of the name, so "a.jpeg" is
            // written as PNG.
            bitmap.compress(name.endsWith("jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
        } catch (IOException e) {
        }
    }

    /** What the view draws now, at its size. */
    public static Bitmap bitmapFromView(View view) {
        // createBitmap rejects a zero size, so a view not yet laid out gives a 1 x 1 bitmap
        // instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The file path behind a file Uri, or behind a media Uri of a content provider. */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Reads the DATA column of the first row; only file Uris skip the query.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    public static TextView createTextView(Context context, int x, int y, int w, int h) {
        TextView view = new TextView(context);
        view.setLayoutParams(CollageViews.createParams(x, y, w, h));
        return view;
    }

    /**
     * Gives the same result as createFrameLayout below, since both delegate to CollageViews.
     */
    public static FrameLayout createLayout(Context context, int x, int y, int w, int h) {
        return CollageViews.createFrameLayout(context, x, y, w, h);
    }

    public static FrameLayout createFrameLayout(Context context, int x, int y, int w, int h) {
        return CollageViews.createFrameLayout(context, x, y, w, h);
    }

    /** The lines of a server list, each split at "::"; none when the list can't be read. */
    public static List<String[]> readList(String url) {
        List<String[]> rows = new ArrayList<>();
        try {
            HttpURLConnection connection = open(url);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Blank lines are skipped and each line is trimmed. split() drops empty fields
                    // at the end, so "a::b::" gives two fields.
                    if (!line.trim().isEmpty()) {
                        rows.add(line.trim().split("::"));
                    }
                }
            }
        } catch (IOException e) {
        }
        // Any IOException, including a non-200 reply, ends reading and returns the rows read so
        // far.
        return rows;
    }

    /** Reads a server list in the background and hands its rows to the main thread. */
    public static void loadList(String url, Consumer<List<String[]>> onLoaded) {
        new AsyncTask<Void, Void, List<String[]>>() {
            @Override
            protected List<String[]> doInBackground(Void... params) {
                return readList(url);
            }

            @Override
            protected void onPostExecute(List<String[]> rows) {
                // Runs on the main thread, so the consumer may touch views and adapters.
                onLoaded.accept(rows);
            }
        }.execute();
    }

    /**
     * Downloads url to dest through a ".part" file that is renamed only once whole, so a stopped
     * or failed download leaves nothing at dest. Returns whether dest was written.
     */
    public static boolean download(String url, File dest, Progress progress) {
        File part = new File(dest.getPath() + ".part");
        dest.getParentFile().mkdirs();
        try {
            HttpURLConnection connection = open(url);
            // This is -1 when the server sends no length, and the percent then stays at 0 until
            // the end.
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    done += read;
                    // With 2000 bytes in all and 500 written, the percent is 25. A false answer
                    // stops the download as a failure.
                    if (!progress.update(total > 0 ? (int) (done * 100 / total) : 0)) {
                        throw new IOException("stopped");
                    }
                }
            }
            // Returns the rename's own result, so dest counts as written only if the rename
            // succeeds.
            return part.renameTo(dest);
        } catch (IOException e) {
            // Removes the partial file on every failure, including a stop.
            part.delete();
            return false;
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both connecting and each read give up after 15 seconds.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        // getResponseCode() sends the request, so open() returns only after the server has
        // answered with 200.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        return connection;
    }
}
