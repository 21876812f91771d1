/*
 * Runnable that shares a JSON payload through ResourceShareHelper with the holder's context and
 * the flag. It returns early without sharing if ImageLoader reports that context as destroyed.
 */
package app.resource.folder.listener;

import org.json.JSONObject;

import app.course.helper.ResourceShareHelper;
import app.base.util.ImageLoader;

public class JsonCallbackRunnable implements Runnable {
    public final FolderMoveCallback holder;
    public final JSONObject json;
    public final boolean flag;

    public JsonCallbackRunnable(FolderMoveCallback holder, JSONObject json, boolean flag) {
        this.holder = holder;
        this.json = json;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (ImageLoader.isDestroyed(this.holder.context)) {
            return;
        }
        ResourceShareHelper.share(this.holder.context, this.json, this.flag);
    }
}
