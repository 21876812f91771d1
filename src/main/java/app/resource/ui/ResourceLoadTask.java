/*
 * Background job that loads a URL through the loader helper and parses the status when a raw body
 * came back. It then posts the result with the requested resource to the manager's handler, where
 * the result post passes both to the callback.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.LoaderHelper;
import com.fanzhou.loader.Result;

import app.common.util.StringUtils;

public class ResourceLoadTask implements Runnable {
    public final ResourceManager2 fetcher;
    public final Context context;
    public final String url;
    public final ResourceManager2.Callback callback;
    public final Resource resource;

    public ResourceLoadTask(ResourceManager2 fetcher, Context context, String url, ResourceManager2.Callback callback, Resource resource) {
        this.fetcher = fetcher;
        this.context = context;
        this.url = url;
        this.callback = callback;
        this.resource = resource;
    }

    @Override
    public void run() {
        LoaderHelper loader = new LoaderHelper();
        Result result = loader.load(context, url);
        // An empty body skips status parsing, leaving the result as the helper returned it.
        if (!StringUtils.isEmpty(result.getRawData())) {
            DataParser.parseResultStatus(context, result);
        }
        ResourceManager2.getHandler(fetcher).post(new ResultPostTask(this, result));
    }
}
