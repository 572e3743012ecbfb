/*
 * Base class for the Robolectric tests. startServer gives each test its own ContentServer over
 * stubs/server/content and points AppConfig.serverUrl at it; stopServer shuts it down afterwards.
 * The helpers drive the app's asynchronous work from the test thread: waitFor and settle run the
 * main looper and drain background tasks. hold makes the server keep one path's answer back, so a
 * test can act while a download is in flight, and cancelHeld then dismisses that download. hold
 * must be registered before the request it targets is made.
 */
package com.ralvenia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the content server stand-in for each test, and waits for the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTesting {
    protected ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = new ContentServer(new File("stubs/server/content"), 0);
        AppConfig.serverUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, ten seconds at most. */
    protected static void waitFor(BooleanSupplier condition) throws Exception {
        // Returns without failing on timeout; the caller's next assertion then reports the
        // problem.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the AsyncTasks started so far, and what they post, to their end. */
    protected static void settle() throws Exception {
        // AsyncTask.SERIAL_EXECUTOR runs tasks one at a time in order, so this empty task finishes
        // only after every task queued before it; the idles then deliver those tasks' results.
        // Three rounds cover a task whose result starts another, up to three deep.
        for (int i = 0; i < 3; i++) {
            idle();
            FutureTask<Void> queued = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(queued);
            queued.get(10, TimeUnit.SECONDS);
            idle();
        }
    }

    /** The view that a screen built in code shows. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T content(Activity activity) {
        // android.R.id.content holds the view passed to setContentView. The cast to T is
        // unchecked, so a wrong type fails at the caller.
        return (T) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Has the server hold its answer for path until the latch opens, ten seconds at most. */
    protected void hold(String path, CountDownLatch latch) {
        // HttpServer picks the context with the longest matching path prefix, so this handler
        // takes requests for path over the server's broader contexts.
        server.http.createContext(path, exchange -> {
            try {
                // On timeout or interruption the answer is sent anyway.
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            // Answers with the stub file's bytes, so after release the download completes as
            // normal. path must start with "/".
            byte[] body = Files.readAllBytes(new File("stubs/server/content" + path).toPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    /** Dismisses the download dialog while the server holds its answer, then lets the server go. */
    protected static void cancelHeld(CountDownLatch latch) throws Exception {
        // The latest dialog is taken to be the download dialog; the idle runs the cancel toast.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals("Download is canceled", ShadowToast.getTextOfLatestToast());
        // Released only after the cancel, so the app gets the held answer late; settle then lets
        // its download task end.
        latch.countDown();
        settle();
    }

    protected static void release(View view) {
        // A down then an up at (1,1) with zero times, for views that act on touch rather than on
        // click.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
