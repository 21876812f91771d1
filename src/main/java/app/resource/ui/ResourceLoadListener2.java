/*
 * When a folder load finishes, re-runs HomeworkAdapter.loadItems with the context, list, position
 * and item listener captured at construction, plus the subscribeId reported by the load.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.mobile.study.resource.folder.FolderListener;

public class ResourceLoadListener2 implements FolderListener.LoadListener {

    public final HomeworkAdapter presenter;
    public final Context context;
    public final List list;
    public final int position;
    public final HomeworkAdapter.HomeworkItemListener callback;

    public ResourceLoadListener2(HomeworkAdapter presenter, Context context, List list, int position, HomeworkAdapter.HomeworkItemListener callback) {
        this.presenter = presenter;
        this.context = context;
        this.list = list;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public void onLoaded(long subscribeId, Resource resource) {
        // The loaded Resource itself is not used; only subscribeId is passed on.
        HomeworkAdapter.loadItems(presenter, context, subscribeId, list, position, callback);
    }
}
