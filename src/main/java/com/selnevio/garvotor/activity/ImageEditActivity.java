/*
 * Edits one image. onCreate reads path and itemId, shows a loading dialog and starts a background
 * thread. If path names an existing file, the thread loads that file. Otherwise path goes through
 * ServerUrlInterceptor.rewrite and is loaded as a Glide model. Each loader task gets the activity
 * and a callback method reference, and the callbacks and the save and discard listeners use the
 * static setters and getters below for the bitmaps, path and dialog. rotate replaces bitmap with a
 * copy turned 90 degrees clockwise and shows it. The on-screen back button and the system back key
 * both go through askToSave.
 */
package com.selnevio.garvotor.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.bumptech.glide.load.model.GlideUrl;
import com.selnevio.garvotor.R;

import java.io.File;

import a.f.n.base.BaseProtectionActivity;
import app.garvotor.listener.ImageEditCallback;
import app.garvotor.listener.ImageEditCallback2;
import app.garvotor.listener.ImageEditCancelListener;
import app.garvotor.listener.ImageFileLoadTask;
import app.garvotor.listener.ImageModelLoadTask;
import app.garvotor.listener.ImageSaveDialogListener;
import app.protect.network.ServerUrlInterceptor;

/**
 * Edits a note's image (extras path, a local file or the image's address, and itemId): the image
 * is loaded off the main thread, turned a quarter at a time, and on leaving saved (result 2 with
 * itemId and savePath) or dropped.
 */
public class ImageEditActivity extends BaseProtectionActivity {

    /**
     * Has a single method, so a method reference such as shown::onBitmapLoaded can stand in for
     * it.
     */
    public interface OnBitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Same shape as OnBitmapLoadedListener: one method that takes the bitmap.
     */
    public interface OnBitmapReadyListener {
        void onBitmapReady(Bitmap bitmap);
    }

    public interface OnImageLoadListener {
        void onImageLoaded(Bitmap bitmap);
    }

    private ImageView imageView;
    private ProgressDialog loadingDialog;
    /**
     * The image being edited. It stays null until setBitmap is called, and rotate ignores taps
     * until then.
     */
    private Bitmap bitmap;
    private Bitmap sourceBitmap;
    /**
     * Written by rotate after each turn, and by setPreviewBitmap or setDisplayBitmap.
     */
    private Bitmap displayBitmap;
    private String imagePath;
    private String itemId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        imageView = findViewById(R.id.note_image_edit_picture);
        loadingDialog = new ProgressDialog(this);
        imagePath = getIntent().getStringExtra("path");
        itemId = getIntent().getStringExtra("itemId");
        findViewById(R.id.note_image_edit_rotate).setOnClickListener(v -> rotate());
        findViewById(R.id.note_image_edit_back).setOnClickListener(v -> askToSave());
        // Shown before loading starts. Nothing in this class dismisses it, so it is handed out
        // through getLoadingDialog and getProgressDialog.
        loadingDialog.show();
        // new File throws on a null path, so the path extra is required.
        File file = new File(imagePath);
        if (file.exists()) {
            ImageEditCallback shown = new ImageEditCallback(this);
            // Decoding runs on a plain thread so it stays off the main thread.
            new Thread(new ImageFileLoadTask(this, file, shown::onBitmapLoaded)).start();
        } else {
            // A remote image is kept as a local copy once loaded.
            ImageEditCallback2 shown = new ImageEditCallback2(this);
            // Any path that is not an existing file is treated as an address here.
            GlideUrl model = new GlideUrl(ServerUrlInterceptor.rewrite(imagePath));
            new Thread(new ImageModelLoadTask(this, model, shown::onBitmapReady)).start();
        }
    }

    /**
     * Catches the system back key so leaving always goes through the save question.
     */
    @Override
    public void onBackPressed() {
        askToSave();
    }

    private void rotate() {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        // Adds 90 degrees per tap; four taps bring the image back to where it started.
        matrix.postRotate(90);
        // Builds a new bitmap with width and height swapped, e.g. 800×600 becomes 600×800, with
        // filtering on. The field then points at the new bitmap.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        setDisplayBitmap(this, bitmap);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Builds a new dialog on every call. Save goes to ImageSaveDialogListener and discard to
     * ImageEditCancelListener, each given the activity.
     */
    private void askToSave() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.note_image_save_ask)
                .setPositiveButton(R.string.note_editor_save, new ImageSaveDialogListener(this))
                .setNegativeButton(R.string.note_discard, new ImageEditCancelListener(this))
                .show();
    }

    public static Bitmap getBitmap(ImageEditActivity activity) {
        return activity.bitmap;
    }

    public static void setBitmap(ImageEditActivity activity, Bitmap bitmap) {
        activity.bitmap = bitmap;
    }

    /**
     * Writes the same field as setSourceBitmap.
     */
    public static void setOriginalBitmap(ImageEditActivity activity, Bitmap bitmap) {
        activity.sourceBitmap = bitmap;
    }

    public static void setSourceBitmap(ImageEditActivity activity, Bitmap bitmap) {
        activity.sourceBitmap = bitmap;
    }

    /**
     * Writes the same field as setDisplayBitmap.
     */
    public static void setPreviewBitmap(ImageEditActivity activity, Bitmap bitmap) {
        activity.displayBitmap = bitmap;
    }

    public static void setDisplayBitmap(ImageEditActivity activity, Bitmap bitmap) {
        activity.displayBitmap = bitmap;
    }

    public static void setImagePath(ImageEditActivity activity, String path) {
        activity.imagePath = path;
    }

    public static ImageView getImageView(ImageEditActivity activity) {
        return activity.imageView;
    }

    public static String getItemId(ImageEditActivity activity) {
        return activity.itemId;
    }

    public static ProgressDialog getLoadingDialog(ImageEditActivity activity) {
        return activity.loadingDialog;
    }

    /**
     * Same dialog as getLoadingDialog.
     */
    public static ProgressDialog getProgressDialog(ImageEditActivity activity) {
        return activity.loadingDialog;
    }
}
