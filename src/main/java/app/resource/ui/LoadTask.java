/*
 * Loads a URL with a multipart entity on the calling thread, then posts a ResultDispatchTask to
 * the ResourceManager2 handler, which gives the callback the resource and the result.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.LoaderHelper;
import com.fanzhou.loader.Result;

import org.apache.http.entity.mime.MultipartEntity;

import app.common.util.StringUtils;

public class LoadTask implements Runnable {

    public final ResourceManager2           owner;
    public final Context                    context;
    public final String                     url;
    public final MultipartEntity            entity;
    public final ResourceManager2.ResultCallback callback;
    public final Resource                   resource;


    public LoadTask(ResourceManager2 owner, Context context, String url, MultipartEntity entity,
                    ResourceManager2.ResultCallback callback, Resource resource) {
        this.owner = owner;
        this.context = context;
        this.url = url;
        this.entity = entity;
        this.callback = callback;
        this.resource = resource;
    }

    @Override
    public void run() {
        LoaderHelper loaderHelper = new LoaderHelper();
        Result result = loaderHelper.load(context, url, entity);
        String rawData = result.getRawData();
        // Status parsing is skipped when the raw data is empty, but the result is still
        // dispatched.
        if (!StringUtils.isEmpty(rawData)) {
            DataParser.parseResultStatus(context, result);
        }
        // The callback runs on the owner's handler thread, not on the thread that did the load.
        ResourceManager2.getHandler(owner).post(new ResultDispatchTask(this, result));
    }
}
