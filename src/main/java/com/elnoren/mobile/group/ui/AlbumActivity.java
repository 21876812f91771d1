/*
 * Opens the system content picker for images once and copies the chosen image into the app's cache
 * directory as a JPEG, returning the file's path. With the "crop" extra, the image is first cut to
 * a centred square no longer than 1024 px on a side. Any failure while reading, decoding or
 * writing sets RESULT_CANCELED. A cancelled pick finishes without setting a result, which Android
 * reports as RESULT_CANCELED. crop is public and static, so it can be used without this activity.
 */
package com.elnoren.mobile.group.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import a.f.n.base.BaseProtectionActivity;

import com.elnoren.mobile.group.bean.JCameraConfig;
import com.fanzhou.common.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Picks an image from the device's gallery; with "crop" it is cut square. The file's path comes
 * back as "cutImagePath" (and as the one picture of "selectedBmp").
 */
public class AlbumActivity extends BaseProtectionActivity {
    private static final int REQUEST_PICK = 1;
    /**
     * Longest side, in pixels, of a cropped image.
     */
    private static final int MAX_PX = 1024;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: a recreated activity (e.g. after rotation) is still waiting for
        // the first picker's result and must not open a second one.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        // The millisecond timestamp keeps successive picks from overwriting each other's file.
        File file = new File(getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             FileOutputStream out = new FileOutputStream(file)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            if (getIntent().getBooleanExtra("crop", false)) {
                JCameraConfig.CutImageConfig square = new JCameraConfig.CutImageConfig();
                square.aspectX = 1;
                square.aspectY = 1;
                square.maxPx = MAX_PX;
                image = crop(image, square);
            }
            // JPEG at quality 90, written to the cache file whose path is returned.
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // the cloud disk's album reads the picked pictures as "selectedBmp"
            ImageItem picked = new ImageItem();
            picked.setImagePath(file.getAbsolutePath());
            setResult(RESULT_OK, new Intent().putExtra("cutImagePath", file.getAbsolutePath())
                    .putExtra("selectedBmp", new ArrayList<>(Collections.singletonList(picked))));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * The middle of the image in the config's aspect, scaled down to its longest side.
     */
    public static Bitmap crop(Bitmap image, JCameraConfig.CutImageConfig config) {
        // A missing config or a non-positive aspect returns the image unchanged.
        if (config == null || config.aspectX <= 0 || config.aspectY <= 0) {
            return image;
        }
        int width = image.getWidth();
        // Takes the full width and derives the height; if that is too tall, it takes the full
        // height instead. E.g. 4000x3000 at 1:1 gives height 4000 > 3000, so 3000x3000 at offset
        // (500, 0). Integer division truncates.
        int height = width * config.aspectY / config.aspectX;
        if (height > image.getHeight()) {
            height = image.getHeight();
            width = height * config.aspectX / config.aspectY;
        }
        Bitmap cut = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
        int longest = Math.max(width, height);
        // A maxPx of zero or less means no scaling. Otherwise both sides scale by maxPx/longest,
        // so the 3000x3000 cut becomes 1024x1024.
        if (config.maxPx > 0 && longest > config.maxPx) {
            cut = Bitmap.createScaledBitmap(cut, width * config.maxPx / longest, height * config.maxPx / longest, true);
        }
        return cut;
    }
}
