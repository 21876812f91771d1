/*
 * Meant to run off the main thread. It decodes the file into a Bitmap, copies its ARGB pixels into
 * an array and asks ZXing's MultiFormatReader for a code. The outcome is posted to the
 * controller's main handler, which dismisses the progress dialog and stops if the viewer is
 * finishing. Otherwise it shows a not-found toast or passes the text to setRecognizedText.
 */
package app.group.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elnoren.mobile.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import app.base.util.ToastUtils;

/**
 * Reads a QR code from the picture file off the main thread; the text is then shown, or a toast
 * says there is none.
 */
public class QrCodeRecognizeRunnable implements Runnable {
    public final ImagePreviewController controller;
    public final String path;

    public QrCodeRecognizeRunnable(ImagePreviewController controller, String path) {
        this.controller = controller;
        this.path = path;
    }

    @Override
    public void run() {
        String text = null;
        // decodeFile gives null for a missing or unreadable file, which leads straight to the
        // not-found toast.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            // One int per pixel; for example, a 1000 by 800 picture needs 800,000 ints.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            try {
                text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
            } catch (Exception e) {
                // Any decode failure, including no code in the picture, becomes null and so the
                // not-found toast.
                text = null;
            }
        }
        // A final copy so the posted lambda can capture the outcome.
        final String result = text;
        ImagePreviewController.getMainHandler(controller).post(() -> {
            // The dialog is dismissed before the finishing check, so it closes whatever the
            // outcome.
            if (ImagePreviewController.getProgressDialog(controller) != null) {
                ImagePreviewController.getProgressDialog(controller).dismiss();
            }
            if (controller.isFinishing()) {
                return;
            }
            if (result == null) {
                ToastUtils.show(ImagePreviewController.getHostActivity(controller), R.string.qrcode_not_found);
            } else {
                controller.setRecognizedText(result);
            }
        });
    }
}
