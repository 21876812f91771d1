package app.resource.ui;

import android.content.Context;

import com.fanzhou.loader.Result;

/** On the main thread: a move's result to its callback; a done move reloads the user's tree. */
public class FolderSaveResultTask implements Runnable {
    private final ResourceSaveListener listener;
    private final Result result;
    private final Context context;

    public FolderSaveResultTask(ResourceSaveListener listener, Result result, Context context) {
        this.listener = listener;
        this.result = result;
        this.context = context;
    }

    @Override
    public void run() {
        if (result.getStatus() == 1) {
            ResourceManager2.getInstance().addResources(listener.folderResource, listener.resources);
        }
        if (listener.callback != null) {
            listener.callback.onSaved(context, result);
        }
    }
}
