/*
 * Completion hook for an upload run by DataLoadThread. It parses the status when asked, attaches
 * the uploaded list to the result and posts the callback to ResourceOperations' handler. The
 * second constructor adapts a ResourceManager.UploadCallback to an OperationCallback, so one
 * listener serves both kinds of caller.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.util.List;

/**
 * Ends an upload of a list: the result carries the uploaded list; the caller hears of it on the
 * UI thread.
 */
public class UploadCompleteListener implements DataLoadThread.OnCompleteListener {
    public final List<Resource> resources;
    public final ResourceOperations.OperationCallback callback;

    public UploadCompleteListener(List<Resource> resources, ResourceOperations.OperationCallback callback) {
        this.resources = resources;
        this.callback = callback;
    }

    /** One resource uploaded through ResourceManager: its caller hears the result. */
    public UploadCompleteListener(ResourceManager manager, final ResourceManager.UploadCallback callback) {
        // No list is kept on this path, so the result's data becomes null; onStart does nothing
        // and onResult forwards to onComplete. A null callback stays null, so nothing is posted.
        this(null, callback == null ? null : new ResourceOperations.OperationCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(Result result) {
                callback.onComplete(result);
            }
        });
    }

    @Override
    public void onCompleteInBackground(Context context, boolean isParseData, int id, final Result result) {
        if (isParseData) {
            DataParser.parseResultStatus(context, result);
        }
        // The data is set after parsing and regardless of status, replacing anything the loader
        // put there.
        result.setData(resources);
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
