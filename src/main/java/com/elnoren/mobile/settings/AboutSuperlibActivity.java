/*
 * Shows the installed version and, on a button press, starts an AboutSuperlibTask that checks for
 * a newer one. The result is read into Global by setUpdateInfo, and the static methods below act
 * on it. Those methods take the activity as an argument and read its private fields, so code
 * outside the class can drive the screen. showUpdateDialog compares Global.verName with the
 * installed version and with the version the user skipped. showQrCode turns Global.downloadUrl
 * into a bitmap, so both expect setUpdateInfo to have run first.
 */
package com.elnoren.mobile.settings;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.mobile.module.sync.prefs.ResourceTimeStore;
import app.settings.ui.AboutSuperlibCancelListener;
import app.settings.ui.AboutSuperlibHandler;
import app.settings.ui.AboutSuperlibIgnoreListener;
import app.settings.ui.AboutSuperlibTask;
import app.settings.ui.AboutSuperlibUpdateListener;
import app.study.main.update.check.UpdateChecker;

import com.elnoren.document.Global;
import com.elnoren.mobile.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;

/**
 * About the app: its version, a check for a newer one (offered in a dialog unless skipped), and a
 * code of the download address to pass the app on.
 */
public class AboutSuperlibActivity extends BaseProtectionActivity implements View.OnClickListener {
    /**
     * Built once per activity and handed out through getHandler, so every message sent to it goes
     * to this same instance.
     */
    private final Handler handler = new AboutSuperlibHandler(this);
    private View loadingView;
    private ImageView qrCodeView;
    private TextView versionView;
    private AlertDialog updateDialog;
    /**
     * True only when the last press was the share button; the check-update button sets it back to
     * false.
     */
    private boolean manualMode;
    /**
     * Set in onDestroy so that code still running after the screen closes can ask isCancelled and
     * stop touching views.
     */
    private boolean cancelled;
    /**
     * Stays empty when the package lookup fails, and isNewer then compares against an empty
     * version.
     */
    private String installedVersion = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        loadingView = findViewById(R.id.loading_view);
        qrCodeView = findViewById(R.id.iv_qr_code);
        versionView = findViewById(R.id.tv_version);
        try {
            // The versionName of this app's own package, read with flags 0, which asks for no
            // extra package details.
            installedVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            installedVersion = "";
        }
        versionView.setText(getString(R.string.about_version, installedVersion));
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.btn_check_update).setOnClickListener(this);
        findViewById(R.id.btn_share_app).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        cancelled = true;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The back arrow closes the screen; every other registered view falls through and starts a
        // check.
        if (v.getId() == R.id.tv_left) {
            finish();
            return;
        }
        // Both buttons share one task; this flag is what tells the task's later steps which button
        // was pressed.
        manualMode = v.getId() == R.id.btn_share_app;
        new AboutSuperlibTask(this, this).load();
    }

    /**
     * Reads the update information the app service returned into Global.
     */
    public static void setUpdateInfo(String json) {
        try {
            // optString gives "" and optInt gives 0 for a missing key, so an answer without
            // "forced" counts as not forced.
            JSONObject info = new JSONObject(json);
            Global.verName = info.optString("verName");
            Global.downloadUrl = info.optString("downloadUrl");
            Global.updateInfo = info.optString("updateInfo");
            Global.isForcedUpdate = info.optInt("forced") == 1;
        } catch (Exception e) {
            // A parse failure empties the three strings but leaves isForcedUpdate at whatever
            // value an earlier call gave it.
            Global.verName = "";
            Global.downloadUrl = "";
            Global.updateInfo = "";
        }
    }

    public static Handler getHandler(AboutSuperlibActivity activity) {
        return activity.handler;
    }

    public static View getLoadingView(AboutSuperlibActivity activity) {
        return activity.loadingView;
    }

    public static AlertDialog getUpdateDialog(AboutSuperlibActivity activity) {
        return activity.updateDialog;
    }

    public static boolean isCancelled(AboutSuperlibActivity activity) {
        return activity.cancelled;
    }

    public static boolean isManualMode(AboutSuperlibActivity activity) {
        return activity.manualMode;
    }

    public static void onVersionChecked(AboutSuperlibActivity activity) {
        // Writes "new version X" into the label when the server's version is newer, otherwise
        // "latest" with the installed version.
        boolean newer = UpdateChecker.isNewer(Global.verName, activity.installedVersion);
        activity.versionView.setText(activity.getString(newer ? R.string.about_new_version : R.string.about_latest,
                newer ? Global.verName : activity.installedVersion));
    }

    /**
     * Offers the newer version, unless there is none or the user skipped it (a forced update is
     * offered anyway).
     */
    public static void showUpdateDialog(AboutSuperlibActivity activity) {
        boolean newer = UpdateChecker.isNewer(Global.verName, activity.installedVersion);
        // The skipped version is matched by exact string equality against the version the store
        // returns.
        boolean skipped = Global.verName.equals(ResourceTimeStore.getIgnoredVersion(activity));
        // Example: with server 2.1, installed 2.0, skipped 2.1 and not forced, this returns. If
        // forced, the dialog is still shown.
        if (!newer || (skipped && !Global.isForcedUpdate)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.about_new_version, Global.verName))
                .setMessage(Global.updateInfo)
                .setPositiveButton(R.string.about_update, new AboutSuperlibUpdateListener(activity))
                .setCancelable(!Global.isForcedUpdate);
        // Ignore and Cancel exist only for optional updates, so a forced dialog offers the update
        // button alone.
        if (!Global.isForcedUpdate) {
            builder.setNegativeButton(R.string.about_ignore, new AboutSuperlibIgnoreListener(activity))
                    .setNeutralButton(R.string.account_menu_cancel, new AboutSuperlibCancelListener(activity));
        }
        // Kept so other code can reach the open dialog through getUpdateDialog.
        activity.updateDialog = builder.show();
    }

    /**
     * Shows the download address as a QR code.
     */
    public static void showQrCode(AboutSuperlibActivity activity) {
        try {
            // The code is 240 pixels square, not scaled by screen density.
            activity.qrCodeView.setImageBitmap(encodeQrCode(Global.downloadUrl, 240));
            activity.qrCodeView.setVisibility(View.VISIBLE);
        } catch (WriterException e) {
            // A failed encoding hides the view instead of showing an empty or stale image.
            activity.qrCodeView.setVisibility(View.GONE);
        }
    }

    /** The text as a black-on-white QR code of size × size pixels (also the person profile's card). */
    public static Bitmap encodeQrCode(String text, int size) throws WriterException {
        // The matrix's own width and height are used below, not size, so the bitmap always matches
        // what the writer produced.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                // Walks every cell once: a set cell becomes a black pixel and a clear cell a white
                // one.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }
}
