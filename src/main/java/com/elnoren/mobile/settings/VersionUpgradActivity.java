/*
 * Shows the app's version and runs a VersionUpgradTask as soon as the screen opens. In parallel it
 * asks UserRepository for the app-service entry under APK_ID, which handleResult turns into a
 * "name version" line. The toolbar's right action calls startUpgrade, which marks the check as
 * manual and replaces the running task with a new one. A long press on the version text can toggle
 * debug mode through enableDebugMode, which flips the flag and shows a toast.
 */
package com.elnoren.mobile.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.util.ContextTask;
import app.settings.ui.VersionLongClickListener;
import app.settings.ui.VersionResultObserver;
import app.settings.ui.VersionToolbarListener;
import app.settings.ui.VersionUpgradTask;
import app.user.remote.UserRepository;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.main.branch.model.ResponseResult;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The app's version and what the app service says about it; the toolbar's right action checks
 * for a newer one.
 */
public class VersionUpgradActivity extends BaseProtectionActivity {
    /**
     * The id passed to getApkInfos when asking for this app's entry.
     */
    public static final String APK_ID = "1";

    private View loadingView;
    private TextView versionText;
    private TextView apkInfoView;
    private ContextTask upgradeTask;
    /**
     * False for the check started in onCreate and true once startUpgrade has run; it is never set
     * back to false in this class.
     */
    private boolean manualCheck;
    /**
     * Flipped by each enableDebugMode call; this class only uses it to pick the toast text.
     */
    private boolean debugMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_upgrade);
        CToolbar toolbar = findViewById(R.id.topBar);
        toolbar.getTitleView().setText(R.string.version_title);
        toolbar.getLeftAction().setText(R.string.account_back);
        toolbar.getLeftAction().setVisibility(View.VISIBLE);
        toolbar.getRightAction().setText(R.string.version_check);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener(new VersionToolbarListener(this));
        loadingView = findViewById(R.id.loading_view);
        versionText = findViewById(R.id.tv_version);
        apkInfoView = findViewById(R.id.tv_apk_info);
        versionText.setOnLongClickListener(new VersionLongClickListener(this));
        // The first check runs without manualCheck, so it counts as automatic.
        upgradeTask = new VersionUpgradTask(this, this);
        upgradeTask.load();
        // The observer is tied to this activity's lifecycle, so results arriving after destroy are
        // not delivered. false marks this lookup as not user-started.
        new UserRepository().getApkInfos(APK_ID).observe(this, new VersionResultObserver(this, false));
    }

    public static View getLoadingView(VersionUpgradActivity activity) {
        return activity.loadingView;
    }

    public static TextView getVersionText(VersionUpgradActivity activity) {
        return activity.versionText;
    }

    public static ContextTask getUpgradeTask(VersionUpgradActivity activity) {
        return activity.upgradeTask;
    }

    public static boolean isManualCheck(VersionUpgradActivity activity) {
        return activity.manualCheck;
    }

    public static void setManualCheck(VersionUpgradActivity activity, boolean manualCheck) {
        activity.manualCheck = manualCheck;
    }

    /**
     * The old task is replaced, not cancelled here; after this call getUpgradeTask returns the new
     * one.
     */
    public static void startUpgrade(VersionUpgradActivity activity) {
        setManualCheck(activity, true);
        activity.upgradeTask = new VersionUpgradTask(activity, activity);
        activity.upgradeTask.load();
    }

    public static void enableDebugMode(VersionUpgradActivity activity) {
        activity.debugMode = !activity.debugMode;
        // Example: the first call turns the flag on and shows the "on" text; a second call turns
        // it off again.
        ToastUtils.show(activity, activity.getString(activity.debugMode ? R.string.version_debug_on : R.string.version_debug_off));
    }

    /**
     * Shows the app's entry of the app service: its name and version.
     */
    public static void handleResult(VersionUpgradActivity activity, ResponseResult response, boolean manual) {
        // Any answer other than a non-null response with result 1 and data counts as no
        // information.
        if (response == null || response.getResult() != 1 || response.getData() == null) {
            activity.apkInfoView.setText(R.string.version_no_info);
            return;
        }
        try {
            // Round-trips the data through Gson into a JSONObject, so fields can be read by name
            // whatever class the data is.
            JSONObject apk = new JSONObject(new Gson().toJson(response.getData()));
            // Example: data with name "Reader" and version "3.2" shows "Reader 3.2"; a missing
            // field gives an empty string.
            activity.apkInfoView.setText(apk.optString("name") + " " + apk.optString("version"));
        } catch (Exception e) {
            activity.apkInfoView.setText(R.string.version_no_info);
        }
    }
}
