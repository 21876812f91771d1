/*
 * Flower load callback for a CourseHost: loaded flowers are appended to the host's list and its
 * adapter is refreshed, while a failure shows a toast.
 */
package app.group.listener;

import app.common.util.StringUtils;
import app.base.util.ToastUtils;
import app.client.mobile.resource.flower.FlowerManager;

import com.elnoren.mobile.resource.flower.UserFlower;

import java.util.List;

public class UserFlowerCallback implements FlowerManager.FlowerCallback {
    public final CourseHost owner;

    public UserFlowerCallback(CourseHost owner) {
        this.owner = owner;
    }

    @Override
    public void onFlowersLoaded(List<UserFlower> list) {
        // A null or empty list changes nothing, so the adapter is not refreshed needlessly.
        if (list != null && !list.isEmpty()) {
            CourseHost.getFlowers(this.owner).addAll(list);
            CourseHost.getFlowerAdapter(this.owner).notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadFailed(String error) {
        if (StringUtils.isEmpty(error)) {
            // An empty error text is replaced with a fixed default message before the toast.
            error = "加载失败";
        }
        ToastUtils.show(CourseHost.getContext(this.owner), error);
    }
}
