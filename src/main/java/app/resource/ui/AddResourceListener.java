/*
 * Finishes an add request on the loader's background thread. It parses the status and, on status
 * 1, turns the JSON content the caller sent into a Resource, stamps it with the folder's cfid and
 * stores it as the result data. It then posts the caller's LoadCallback to ResourceOperations'
 * handler.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import app.common.json.GsonHolder;

/**
 * Ends an add: on success the result holds the added resource, placed in the folder; the caller
 * hears of it on the UI thread, under the content it sent.
 */
public class AddResourceListener implements DataLoadThread.OnCompleteListener {
    public final Resource folder;
    public final ResourceOperations.LoadCallback callback;
    public final String content;

    public AddResourceListener(Resource folder, ResourceOperations.LoadCallback callback, String content) {
        this.folder = folder;
        this.callback = callback;
        this.content = content;
    }

    @Override
    public void onCompleteInBackground(Context context, boolean isParseData, int id, final Result result) {
        // The status is parsed here only when the loader asks for it; otherwise the status already
        // on the result stands.
        if (isParseData) {
            DataParser.parseResultStatus(context, result);
        }
        if (result.getStatus() == 1) {
            try {
                Resource resource = GsonHolder.get().fromJson(content, Resource.class);
                // folder.getContents() must be a FolderInfo. A failed cast, like a JSON parse
                // error, is caught and passed to processError, and the callback still fires.
                resource.setCfid(((FolderInfo) folder.getContents()).getCfid());
                result.setData(resource);
            } catch (Exception e) {
                DataParser.processError(context, result, e, null);
            }
        }
        if (callback != null) {
            ResourceOperations.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onResultData(content, result);
                }
            });
        }
    }
}
