package app.course.listener;

import app.base.util.ToastUtils;

import j.b_2;
import j.d_2;
import j.u_2;

import org.json.JSONObject;

/**
 * Handles the reply from adding a resource and shows a toast chosen by the status field.
 */
public class AddToCallback implements d_2<String> {

    public final ResourceFragment owner;

    public AddToCallback(ResourceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(b_2<String> call, u_2<String> response) {
        try {
            JSONObject result = new JSONObject(response.a());
            // getBoolean throws if "status" is missing or not a boolean. The catch below then
            // swallows it and skips refreshList.
            if (result.getBoolean("status")) {
                ToastUtils.show(ResourceFragment.getFragment(owner).getContext(), "添加成功");
            } else {
                ToastUtils.show(ResourceFragment.getFragment(owner).getContext(), "添加失败");
            }
            // The list refreshes whether status is true or false.
            ResourceFragment.refreshList(owner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {

    }
}
