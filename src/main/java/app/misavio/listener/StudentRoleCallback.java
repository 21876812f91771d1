package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import com.elnoren.mobile.misavio.model.ClassManageStudent;

import org.json.JSONObject;

import app.base.util.ToastUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentRoleCallback implements Callback<String> {

    public final ClassManageFragment adapter;
    public final ClassManageStudent student;

    public StudentRoleCallback(ClassManageFragment adapter, ClassManageStudent student) {
        this.adapter = adapter;
        this.student = student;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            JSONObject object = new JSONObject(response.body());
            boolean status = object.optBoolean("status", false);
            String msg = object.optString("msg");
            if (status) {
                student.setRole(4);
                ClassManageFragment.getAdapter(adapter).notifyDataSetChanged();
            } else {
                ToastUtils.show(adapter.getContext(), "无权限操作");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(adapter.getContext(), "操作失败");
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

    }
}
