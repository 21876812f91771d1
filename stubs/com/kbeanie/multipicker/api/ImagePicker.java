/*
 * Opens the system image picker and, in submit, passes each returned Uri's raw path to the
 * callback, while the real multipicker library copies each picked file locally first.
 */
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media picker library (not served): asks the system's picker for images and
 * hands the chosen files (file Uris) to the callback.
 */
public class ImagePicker {
    public static final int PICK_IMAGE = 3111;

    private final Activity activity;
    private ImagePickerCallback callback;
    private boolean multiple;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setImagePickerCallback(ImagePickerCallback callback) {
        this.callback = callback;
    }

    public void allowMultiple() {
        multiple = true;
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        activity.startActivityForResult(intent, PICK_IMAGE);
    }

    /** The picker's answer. */
    public void submit(Intent data) {
        List<ChosenImage> images = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                add(images, clip.getItemAt(i).getUri());
            }
        } else if (data != null) {
            add(images, data.getData());
        }
        if (images.isEmpty()) {
            callback.onError("no image");
        } else {
            callback.onImagesChosen(images);
        }
    }

    private static void add(List<ChosenImage> images, Uri uri) {
        if (uri != null && uri.getPath() != null) {
            images.add(new ChosenImage(uri.getPath()));
        }
    }
}
