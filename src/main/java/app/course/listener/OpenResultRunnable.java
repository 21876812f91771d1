/*
 * Carries one FolderApi result into ResourceShareHelper.share on the fragment's handler, doing
 * nothing once ImageLoader.isDestroyed reports the fragment's activity gone.
 */
package app.course.listener;

import app.course.helper.ResourceShareHelper;
import app.base.util.ImageLoader;

import org.json.JSONObject;

public class OpenResultRunnable implements Runnable {
    public final KnowledgeResultCallback owner;
    public final JSONObject json;
    public final boolean flag;

    public OpenResultRunnable(KnowledgeResultCallback owner, JSONObject json, boolean flag) {
        this.owner = owner;
        this.json = json;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Checked at run time, since a posted runnable can run after the activity is destroyed.
        if (ImageLoader.isDestroyed(owner.fragment.getActivity()))
            return;
        ResourceShareHelper.share(owner.fragment.getActivity(), json, flag);
    }
}
