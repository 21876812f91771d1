/*
 * Checks for an app update off the main thread and reports whether the advertised version is
 * higher than the installed one. check() calls onCheckStart on the caller's thread. A new thread
 * then fetches the update info through ApiUrls and hands it to AboutSuperlibActivity. It compares
 * Global.verName with the package's versionName using isNewer, and posts the answer with
 * Global.updateInfo to the main looper for onCheckFinished.
 */
package app.study.main.update.check;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import app.ApiUrls;

import com.elnoren.document.Global;
import com.elnoren.mobile.StudyBuildConfig;
import com.elnoren.mobile.settings.AboutSuperlibActivity;

/**
 * Fetches the update information in the background and tells whether it names a newer version
 * than the installed one.
 */
public class UpdateChecker {
    public interface Callback {
        void onCheckStart();

        void onCheckFinished(boolean newVersionAvailable, String updateInfo);
    }

    private final Context context;
    private final String url;

    public UpdateChecker(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void check(final Callback callback) {
        // Runs synchronously before the thread starts, so the caller can show a busy state first.
        callback.onCheckStart();
        new Thread() {
            @Override
            public void run() {
                AboutSuperlibActivity.setUpdateInfo(ApiUrls.getUpdateInfo(StudyBuildConfig.APPLICATION_ID, url));
                final boolean newer = isNewer(Global.verName, installedVersion());
                // Callback UI work must happen on the main thread, so the result is posted to the
                // main looper rather than delivered from the worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCheckFinished(newer, Global.updateInfo);
                    }
                });
            }
        }.start();
    }

    private String installedVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version string parses to a single 0 part in isNewer, so any remote version
            // with a nonzero part counts as newer.
            return "";
        }
    }

    /**
     * Compares dotted versions number by number.
     */
    public static boolean isNewer(String version, String installed) {
        // A missing remote version is never newer, whatever is installed; a null installed version
        // is treated as all zeros.
        if (version == null || version.isEmpty()) {
            return false;
        }
        String[] a = version.split("\\.");
        String[] b = installed == null ? new String[0] : installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Shorter versions are padded with 0: "2.10" against "2.9" gives 10 > 9, so true;
            // "1.2" against "1.2.0" ends equal, so false.
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int parse(String s) {
        try {
            // A part that is not a whole number, such as "beta", counts as 0.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
