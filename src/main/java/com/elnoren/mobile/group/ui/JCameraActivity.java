package com.elnoren.mobile.group.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import a.f.n.base.BaseProtectionActivity;

import com.elnoren.mobile.group.bean.JCameraConfig;
import com.elnoren.mobile.group.bean.JCameraResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/**
 * Takes a photo with the device's camera and hands it back cropped as the config asks (extra
 * "data", a JCameraResult).
 */
public class JCameraActivity extends BaseProtectionActivity {
    private static final String EXTRA_CONFIG = "config";
    private static final int REQUEST_CAPTURE = 1;

    public static void startForResult(Fragment fragment, JCameraConfig config, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), JCameraActivity.class).putExtra(EXTRA_CONFIG, config);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, JCameraConfig config, int requestCode) {
        activity.startActivityForResult(new Intent(activity, JCameraActivity.class).putExtra(EXTRA_CONFIG, config), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK || photo == null) {
            finish();
            return;
        }
        JCameraConfig config = (JCameraConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        File file = new File(getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            AlbumActivity.crop(photo, config.getCutImageConfig()).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            finish();
            return;
        }
        JCameraResult result = new JCameraResult(config.getOptMode(), Collections.singletonList(Uri.fromFile(file)));
        setResult(RESULT_OK, new Intent().putExtra("data", result));
        finish();
    }
}
