/*
 * Background task that downloads image bytes from a path and decodes them into a bitmap off the
 * main thread. Back on the main thread, it either shows the image or hides it and shows a failure
 * hint in the preview controller's views. An exception from the download and a null byte array
 * both end as a null bitmap, which selects the failure branch.
 */
package app.course.listener;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.base.util.NetworkUtils2;

@NBSInstrumented
public class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {


    private final ImagePreviewController host;
    private final String path;

    public BitmapLoadTask(ImagePreviewController host, String path) {
        this.host = host;
        this.path = path;
    }

    @Override
    public Bitmap doInBackground(Void... voids) {
        Bitmap bitmap ;
        byte[] data;
        try {
            data = NetworkUtils2.downloadBytes(path);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (data != null) {
            bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
            return bitmap;
        }
        return null;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        // Image and hint visibility are switched together in both branches, so only one of the two
        // views shows at a time.
        if (bitmap != null) {
            ImagePreviewController.getImageView(host).setVisibility(View.VISIBLE);
            ImagePreviewController.getHintView(host).setVisibility(View.GONE);
            ImagePreviewController.getImageView(host).setImageBitmap(bitmap);
        } else {
            ImagePreviewController.getImageView(host).setVisibility(View.GONE);
            ImagePreviewController.getHintView(host).setVisibility(View.VISIBLE);
            ImagePreviewController.getHintView(host).setText("图片获取失败，\n请稍后再试");
        }
    }
}
