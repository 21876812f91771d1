/*
 * Handles the reply to a student role change for a ClassManageFragment. The body is read as JSON,
 * and a true status sets the captured student's role to 4 and refreshes the list. A false or
 * missing status, or any parse failure, shows a toast.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import com.elnoren.mobile.misavio.model.ClassManageStudent;

import org.json.JSONObject;

import app.base.util.ToastUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentRoleCallback implements Callback<String> {

    public final ClassManageFragment fragment;
    public final ClassManageStudent student;

    public StudentRoleCallback(ClassManageFragment fragment, ClassManageStudent student) {
        this.fragment = fragment;
        this.student = student;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            // A null or non-JSON body throws here and lands in the catch, which gives the general
            // failure toast instead of the permission one.
            JSONObject object = new JSONObject(response.body());
            boolean status = object.optBoolean("status", false);
            String msg = object.optString("msg");
            if (status) {
                // The role changes locally only after the server reports success, and
                // notifyDataSetChanged redraws the rows with the new value.
                student.setRole(4);
                ClassManageFragment.getAdapter(fragment).notifyDataSetChanged();
            } else {
                ToastUtils.show(fragment.getContext(), "无权限操作");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(fragment.getContext(), "操作失败");
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

    }
}
