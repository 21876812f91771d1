/*
 * Runs on a worker thread to collect one resource into a destination folder. It builds a UTF-8
 * multipart form from the signed-in uid, the resource's cataid, key and content, and the folder's
 * cfid, then posts it to the collect URL and parses the status into the shared Result. On status 1
 * it sets the cfid on the resource and stores the resource as data. Any exception goes through
 * processError, and a non-null callback gets onResult on ResourceOperations' handler.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

import java.nio.charset.Charset;

import app.ApiUrls;
import app.base.util.NetworkUtils2;

/**
 * Posts one resource to the collect endpoint, into the target folder, and hands the result to the
 * caller on the UI thread; on success it holds the resource, now in that folder.
 */
public class CollectResourceTask implements Runnable {
    public final Resource resource;
    public final Resource destFolder;
    public final Context context;
    public final ResourceOperations.OperationCallback callback;
    public final Result result;

    public CollectResourceTask(Resource resource, Resource destFolder, Context context,
                               ResourceOperations.OperationCallback callback, Result result) {
        this.resource = resource;
        this.destFolder = destFolder;
        this.context = context;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            // destFolder's contents must be a FolderInfo; otherwise the cast throws before any
            // request is sent, and the catch below reports it.
            long cfid = ((FolderInfo) destFolder.getContents()).getCfid();
            Charset utf8 = Charset.forName("UTF-8");
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("uid", new StringBody(AccountManager.getInstance().getAccount().getUid(), utf8));
            entity.addPart("cataid", new StringBody(resource.getCataid(), utf8));
            entity.addPart("key", new StringBody(resource.getKey(), utf8));
            entity.addPart("cfid", new StringBody("" + cfid, utf8));
            // A null content is sent as an empty string, so the form always carries a content
            // part.
            entity.addPart("content", new StringBody(resource.getContent() == null ? "" : resource.getContent(), utf8));
            result.setRawData(NetworkUtils2.post(ApiUrls.getCollectResourceUrl(), entity));
            DataParser.parseResultStatus(context, result);
            if (result.getStatus() == 1) {
                resource.setCfid(cfid);
                result.setData(resource);
            }
        } catch (Exception e) {
            DataParser.processError(context, result, e, null);
        }
        // Posted whether the request succeeded or failed, so the caller always learns the outcome
        // on the handler's thread.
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
