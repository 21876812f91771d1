/*
 * Uploads one image file as a multipart POST and turns the server's JSON reply into a TMsg result.
 * doInBackground takes a user id and a file path, builds the upload address, and wraps the file in
 * a progress-reporting multipart entity. That entity's ProgressListener feeds percentages back
 * into onProgressUpdate, and the raw reply goes to parseResult. Listener callbacks frame the work:
 * onPreExecute before, onUpdateProgress during, and onPostExecute once at the end, after which the
 * listener is dropped.
 */
package app.profile;

import app.base.task.AsyncTaskListener;
import app.base.util.NetworkUtils2;
import app.ApiUrls;
import app.main.module.upload.ProgressMultipartEntity;

import android.content.Context;

import com.elnoren.mobile.R;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TMsg;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

@NBSInstrumented
public class AvatarUploadTask extends MyAsyncTask<String, Integer, TMsg<String>> {

    public Context context;

    public AvatarUploadTask(Context context) {
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        if (listener != null) {
            listener.onPreExecute();
        }
    }

    @Override
    public TMsg<String> doInBackground(String... params) {
        // params must hold at least two entries: the user id first, then the local file path.
        String uid = params[0];
        String path = params[1];

        String url = ApiUrls.getUploadPhotoUrl(uid);
        if (url == null || path == null) {
            // Returns null rather than a TMsg here and for a missing file, so onPostExecute can
            // receive null.
            return null;
        }

        File file = new File(path);
        if (!file.exists()) return null;

        long totalLength = file.length();
        String result = null;
        try {
            // totalLength is the file size taken before the upload starts, and ProgressListener
            // divides by it to get percentages.
            MultipartEntity reqEntity = new ProgressMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, new ProgressListener(this, totalLength));
            reqEntity.addPart("file", new FileBody(file));

            result = NetworkUtils2.post(url, reqEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseResult(result);
    }

    /**
     * Example: {"result":1,"msg":"a.jpg"} yields result 1 and msg a.jpg, while {"result":3} yields
     * result 3 with the default network error text. A reply without a result key counts as 0 and
     * fails. A blank or null reply, or one whose result is not an integer, yields 0 with the
     * default message.
     */
    private TMsg<String> parseResult(String result) {
        TMsg<String> uploadResult = new TMsg<>();
        try {
            if (result != null && !result.trim().equals("")) {

                JSONObject jo = NBSJSONObjectInstrumentation.init(result);

                int returnState = 0;
                if (jo.has("result")) {
                    returnState = jo.getInt("result");
                }

                if (returnState != 1) {
                    uploadResult.setResult(returnState);
                    String error = jo.optString("errorMsg",
                            context.getString(R.string.upload_photo_faild_with_net_error));
                    uploadResult.setErrorMsg(error);
                    return uploadResult;
                }

                String msg = null;
                if (jo.has("msg")) {
                    msg = jo.optString("msg");
                }

                // Result 1 without a msg key still fails: the code keeps 1 but sets the error text
                // instead of msg.
                if (msg == null) {
                    uploadResult.setResult(returnState);
                    uploadResult.setErrorMsg(context.getString(R.string.upload_photo_faild_with_net_error));
                    return uploadResult;
                }

                uploadResult.setResult(returnState);
                uploadResult.setMsg(msg);
                return uploadResult;
            } else {
                uploadResult.setResult(0);
                uploadResult.setErrorMsg(context.getString(R.string.upload_photo_faild_with_net_error));
                return uploadResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
            uploadResult.setResult(0);
            uploadResult.setErrorMsg(context.getString(R.string.upload_photo_faild_with_net_error));
            return uploadResult;
        }
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        if (listener != null) {
            // ProgressListener calls this directly with a percentage already clamped to at most
            // 100, and only the first argument is read.
            listener.onUpdateProgress(progress[0]);
        }
    }

    @Override
    public void onPostExecute(TMsg<String> result) {
        if (listener != null) {
            listener.onPostExecute(result);
        }
        // Cleared after delivery so the task stops referencing the caller once the result is out.
        listener = null;
    }

    @Override
    public AsyncTaskListener getListener() {
        return listener;
    }

    public void setListener(AsyncTaskListener listener) {
        this.listener = listener;
    }
}
