/*
 * Walks the app from its launcher entry to the main tab screen, printing each screen's class name
 * and visible texts and saving a PNG of the final screen. It resolves the launcher activity
 * through the package manager and opens it. It then repeatedly idles for the splash delay and
 * opens whatever the current screen started. When a screen starts nothing but has a skip view, its
 * texts are printed and the skip view is tapped. The loop ends only at MainTabActivity and fails
 * on a screen that neither starts a next screen nor offers a skip.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.activity.SplashActivity;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (README): launches the launcher activity with the stand-in server up, follows the
 * screens it starts to the main screen, prints the texts on screen and writes
 * target/app-start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = getLauncherIntent();
        Activity screen = open(launch);
        while (!(screen instanceof MainTabActivity)) {
            System.out.println("screen: " + screen.getClass().getSimpleName());
            // Advances the main looper by the splash delay, so a screen that starts its successor
            // after that delay has done so before the check.
            idle(SplashActivity.SPLASH_DELAY_MS);
            Intent next = nextStarted(screen);
            View skip = screen.findViewById(R.id.jump_view);
            // A null next with no skip view falls through to the assertion below, which names the
            // screen that got stuck.
            if (next == null && skip != null) {
                // The promotion pages wait for the user: tap "跳过" as the user would.
                printTexts(screen.getWindow().getDecorView());
                System.out.println("tap: " + ((TextView) skip).getText());
                skip.performClick();
                next = nextStarted(screen);
            }
            assertTrue("no next screen after " + screen.getClass().getName(), next != null);
            // Each pass opens a fresh activity; the earlier screens are not finished or destroyed
            // here.
            screen = open(next);
        }
        System.out.println("screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        printTexts(screen.getWindow().getDecorView());
        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw. Native graphics mode on the class makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; FileOutputStream throws if the
        // target directory does not exist.
        File png = new File("target/app-start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 does not affect the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * resolveActivity returns null when the package has no launcher activity, and
     * info.activityInfo would then throw.
     */
    private static Intent getLauncherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage("com.elnoren.mobile");
        android.content.pm.ResolveInfo info = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /**
     * Depth-first and in child order; an invisible view hides its whole subtree, and empty texts
     * are skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
