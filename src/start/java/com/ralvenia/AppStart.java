/*
 * Launches the app once under Robolectric on the build host and dumps the result to standard
 * output. start() points AppConfig.serverUrl at a local ContentServer before the launcher exists,
 * and builds the activity. It grants storage on the shadow application, then delivers the matching
 * result to the activity. It polls the main looper until the copied theme icon appears, then
 * prints the view tree through the recursive print().
 */
package com.ralvenia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The app's start on its host: serves the content server stand-in, launches the manifest's
 * launcher, answers the storage request as Allow, waits for the bundled assets to be copied and
 * prints what is on screen. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ContentServer server = new ContentServer(new File("stubs/server/content"), 0);
        // Set before the launcher is built, so no app code runs with a different server URL.
        AppConfig.serverUrl = server.url();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(AppConfig.packageName);
        // The launcher class comes from the manifest, not from a name in this code. asSubclass
        // throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Granted on the shadow application first, so any permission check in the result handler
        // agrees with the result delivered next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 289 is the same request code that MenuActivityTest passes with this answer.
        activity.onRequestPermissionsResult(289, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // At most 100 rounds of 50 ms, about five seconds. Each round idles the main looper so
        // posted work runs. If the file never appears, the run goes on and prints whatever is
        // there.
        for (int i = 0; i < 100 && !new File(Paths.aniThemeFile("theme1/icon_theme.png")).exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle runs whatever was posted after the file appeared.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Launched " + launcher.getName() + " with the content server at " + server.url());
        print(activity.getWindow().getDecorView(), "");
        // list() returns null for a missing directory, so these two lines need the copy to have
        // created both directories.
        System.out.println("Bundled frames: " + new File(Paths.borderThemeDir()).list().length + " in " + Paths.borderThemeDir());
        System.out.println("Bundled themes: " + new File(Paths.aniThemeDir()).list().length + " in " + Paths.aniThemeDir());
        server.stop();
    }

    /**
     * Prints one line per view, depth first, indenting each level two more spaces and visiting
     * children in index order.
     */
    static void print(View view, String indent) {
        // Views without an id (NO_ID is -1) get no "#name"; positive ids are printed by their
        // resource entry name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        String what = "";
        if (view instanceof TextView) {
            what = " text=\"" + ((TextView) view).getText() + "\"";
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // Only an ImageView that holds a drawable is described. getIntrinsicWidth and
            // getIntrinsicHeight return -1 for a drawable with no intrinsic size.
            Drawable image = ((ImageView) view).getDrawable();
            what = " image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight();
        }
        System.out.println(indent + view.getClass().getSimpleName() + id + " at " + at[0] + "," + at[1] + " size " + view.getWidth() + "x" + view.getHeight() + what);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
