/*
 * Forwards each FolderApi result for TeacherClassActivity onto that activity's Handler as a
 * ShowTeacherResultRunnable, moving the sharing step onto the handler's thread.
 */
package app.course.list;

import com.elnoren.misavio.aphone.ui.courselist.TeacherClassActivity;

import org.json.JSONObject;

import app.core.course.api.data.FolderApi;

public class TeacherResponseCallback implements FolderApi.ResultCallback {

    public final TeacherClassActivity activity;

    public TeacherResponseCallback(TeacherClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject result, boolean flag) {
        TeacherClassActivity.getHandler(activity).post(new ShowTeacherResultRunnable(this, result, flag));
    }
}
