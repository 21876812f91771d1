/*
 * Feeds flower results into RewardUserListActivity. Loaded flowers are appended to the activity's
 * list and the adapter is notified; a failure shows a toast.
 */
package app.group.listener;

import com.elnoren.mobile.group.ui.RewardUserListActivity;
import com.elnoren.mobile.resource.flower.UserFlower;

import app.client.mobile.resource.flower.FlowerManager;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import java.util.List;

public class UserFlowerLoadCallback implements FlowerManager.FlowerCallback {
    public final RewardUserListActivity activity;

    public UserFlowerLoadCallback(RewardUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFlowersLoaded(List<UserFlower> flowers) {
        // A null or empty result leaves the list unchanged and skips the notify.
        if (flowers != null && !flowers.isEmpty()) {
            RewardUserListActivity.getFlowerList(this.activity).addAll(flowers);
            RewardUserListActivity.getAdapter(this.activity).notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadFailed(String msg) {
        // An empty message is replaced by a fixed fallback text, so the toast is never blank.
        if (StringUtils.isEmpty(msg)) {
            msg="加载失败";
        }
        ToastUtils.show(this.activity, msg);
    }
}
