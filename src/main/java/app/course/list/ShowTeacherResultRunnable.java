/*
 * Does the same handoff as the student path, but for TeacherClassActivity. The posted result and
 * flag go to ResourceShareHelper.share only while ImageLoader.isDestroyed reports the activity
 * alive.
 */
package app.course.list;

import app.base.util.ImageLoader;

import org.json.JSONObject;

import app.course.helper.ResourceShareHelper;

public class ShowTeacherResultRunnable implements Runnable {
    public final TeacherResponseCallback owner;
    public final JSONObject result;
    public final boolean flag;

    public ShowTeacherResultRunnable(TeacherResponseCallback owner, JSONObject result, boolean flag) {
        this.owner = owner;
        this.result = result;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (ImageLoader.isDestroyed(owner.activity)) {
            return;
        }
        ResourceShareHelper.share(owner.activity, result, flag);
    }
}
