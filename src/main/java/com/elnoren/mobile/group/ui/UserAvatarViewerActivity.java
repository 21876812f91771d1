/*
 * Shows one avatar filling the screen and lets a long press save it. onCreate passes the address
 * from the extras through ServerUrlInterceptor.rewrite and loads it as a bitmap. The long-press
 * listener is attached only when that bitmap arrives, and it receives the bitmap, which
 * saveToGallery then writes out as a new gallery image.
 */
package com.elnoren.mobile.group.ui;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.group.listener.AvatarLongClickListener;
import app.protect.network.ServerUrlInterceptor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elnoren.mobile.R;

import java.io.OutputStream;

/**
 * The avatar at full size; the extra "args" bundle names it under "imageUrl". A long press saves
 * it to the gallery.
 */
public class UserAvatarViewerActivity extends BaseProtectionActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image);
        Bundle args = getIntent().getBundleExtra("args");
        // Without the bundle or the key, the screen stays blank and nothing can be saved.
        String url = args == null ? null : args.getString("imageUrl");
        if (url != null) {
            Glide.with(this).asBitmap().load(ServerUrlInterceptor.rewrite(url)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap avatar, Transition<? super Bitmap> transition) {
                    image.setImageBitmap(avatar);
                    // Attached here rather than in onCreate, so a long press before the image has
                    // loaded does nothing.
                    image.setOnLongClickListener(new AvatarLongClickListener(UserAvatarViewerActivity.this, avatar));
                }
            });
        }
    }

    /** Puts a copy of the avatar into the gallery. */
    public static void saveToGallery(UserAvatarViewerActivity activity, Bitmap avatar) {
        ContentValues values = new ContentValues();
        // The time in milliseconds gives each save its own file name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "avatar_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Quality 100 keeps the JPEG as close to the bitmap as the format allows. Any exception
        // while opening or writing the stream shows the failure toast instead of the saved one.
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            avatar.compress(Bitmap.CompressFormat.JPEG, 100, out);
            ToastUtils.show(activity, R.string.preview_image_save);
        } catch (Exception e) {
            ToastUtils.show(activity, R.string.avatar_save_failed);
        }
    }
}
