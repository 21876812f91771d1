/*
 * Passes a FolderApi result to ResourceShareHelper.share for MyClassFragment's activity, but only
 * after ImageLoader.isDestroyed reports that activity still alive. The check is needed because
 * this runnable is posted to a Handler and may run after the screen is gone.
 */
package app.course.list;

import app.base.util.ImageLoader;

import org.json.JSONObject;

import app.course.helper.ResourceShareHelper;

public class ShowResultRunnable implements Runnable {
    public final ResponseCallback owner;
    public final JSONObject result;
    public final boolean flag;

    public ShowResultRunnable(ResponseCallback owner, JSONObject result, boolean flag) {
        this.owner = owner;
        this.result = result;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (ImageLoader.isDestroyed(owner.owner.getActivity())) {
            return;
        }
        ResourceShareHelper.share(owner.owner.getActivity(), result, flag);
    }
}
