package app.common.util;

import app.settings.ui.AboutSuperlibVersionThread;
import app.settings.ui.VersionCheckCallback;
import app.study.main.update.check.UpdateChecker;

import com.elnoren.mobile.settings.AboutSuperlibActivity;
import com.elnoren.mobile.settings.VersionUpgradActivity;

/**
 * Asks the app service for the newest version, for the about and the upgrade screens.
 */
public class VersionChecker {
    public static final String UPDATE_URL = "https://apps.studyapp.example/apis/apk/updateInfo";

    public static void checkVersion(AboutSuperlibActivity activity) {
        new AboutSuperlibVersionThread(activity, UPDATE_URL).start();
    }

    public static void checkVersion(VersionUpgradActivity activity) {
        new UpdateChecker(activity, UPDATE_URL).check(new VersionCheckCallback(activity));
    }
}
