/*
 * Runnable meant for a background thread: it serialises the resources, posts them, parses the
 * reply into the supplied Result and posts the callback to ResourceOperations' handler. The Result
 * object is shared with the caller, which reads status, message and data from it once onResult
 * arrives.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.List;

import app.ApiUrls;
import app.base.util.NetworkUtils2;

/**
 * Uploads the resources (cataid, key, content) to the user's collection in one request and hands
 * the result, holding the list, to the caller on the UI thread.
 */
public class UploadResourcesTask implements Runnable {
    public final Context context;
    public final List<Resource> resources;
    public final ResourceOperations.OperationCallback callback;
    public final Result result;

    public UploadResourcesTask(Context context, List<Resource> resources, ResourceOperations.OperationCallback callback,
                               Result result) {
        this.context = context;
        this.resources = resources;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            JSONArray array = new JSONArray();
            // Each resource becomes one object; two resources give an array of two objects, each
            // with cataid, key and content.
            for (Resource resource : resources) {
                JSONObject object = new JSONObject();
                object.put("cataid", resource.getCataid());
                object.put("key", resource.getKey());
                object.put("content", resource.getContent());
                array.put(object);
            }
            MultipartEntity entity = new MultipartEntity();
            // The whole array is sent as one multipart field named data, encoded as UTF-8.
            entity.addPart("data", new StringBody(array.toString(), Charset.forName("UTF-8")));
            String url = ApiUrls.getUploadResourcesUrl(AccountManager.getInstance().getAccount().getUid());
            // The raw reply is stored before parsing so the status parser can read it from the
            // result.
            result.setRawData(NetworkUtils2.post(url, entity));
            DataParser.parseResultStatus(context, result);
            // The list is attached only when every step above succeeded; after an exception the
            // data is not set here.
            result.setData(resources);
        } catch (Exception e) {
            // Any failure, from building the JSON to the network call or parsing, is recorded in
            // the result by processError.
            DataParser.processError(context, result, e, null);
        }
        // The callback is posted on success and failure alike.
        if (callback != null) {
            ResourceOperations.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }
    }
}
