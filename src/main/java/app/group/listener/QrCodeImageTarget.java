/*
 * Glide target for the group QR code dialog that switches the dialog between loading, failed and
 * shown states and keeps the cached image file in step with the result. filePath is the cache path
 * that the dialog checks before each load.
 */
package app.group.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.R;

import java.io.File;

import app.base.util.ImageLoader;
import app.common.util.StringUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 二维码图片下载回调
 */
public class QrCodeImageTarget extends SimpleTarget<Bitmap> {
    public final String filePath;
    public final GroupQrCodeDialog dialog;

    public QrCodeImageTarget(GroupQrCodeDialog dialog, String filePath) {
        this.dialog = dialog;
        this.filePath = filePath;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Each start resets the image to the default drawable and shows the spinner with the
        // reload link hidden, so a reload begins from a clean state.
        GroupQrCodeDialog.getQrCodeView(dialog).setImageResource(R.drawable.ic_default_image);
        GroupQrCodeDialog.getProgressBar(dialog).setVisibility(View.VISIBLE);
        GroupQrCodeDialog.getReloadView(dialog).setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        GroupQrCodeDialog.getProgressBar(dialog).setVisibility(View.GONE);
        GroupQrCodeDialog.getReloadView(dialog).setVisibility(View.VISIBLE);
        // After a failure the cached file is deleted when it exists, so the dialog's next load
        // sees no local copy and fetches the remote address again.
        if (!StringUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        GroupQrCodeDialog.getProgressBar(dialog).setVisibility(View.GONE);
        if (bitmap == null) {
            GroupQrCodeDialog.getReloadView(dialog).setVisibility(View.VISIBLE);
        } else {
            GroupQrCodeDialog.getQrCodeView(dialog).setImageBitmap(bitmap);
            // The shown bitmap is written to the cache path, so the next load of this group reads
            // the local file.
            ImageLoader.saveBitmap(bitmap, filePath);
        }
    }
}
