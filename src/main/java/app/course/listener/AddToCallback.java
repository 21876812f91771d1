package app.course.listener;

import app.base.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

/**
 * Handles the reply from adding a resource and shows a toast chosen by the status field.
 */
public class AddToCallback implements Callback<String> {

    public final TopicController owner;

    public AddToCallback(TopicController owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            String body = response.body();
            JSONObject result = new JSONObject(body != null ? body : "{}");
            // optBoolean treats a missing body or a missing or non-boolean "status" as failure,
            // so the failure toast is shown and refreshList still runs.
            if (result.optBoolean("status", false)) {
                ToastUtils.show(TopicController.getFragment(owner).getContext(), "添加成功");
            } else {
                ToastUtils.show(TopicController.getFragment(owner).getContext(), "添加失败");
            }
            // The list refreshes whether status is true or false.
            TopicController.refreshList(owner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

    }
}
