package app.meeting;

import app.common.util.StringUtils;

import app.client.mobile.resource.flower.FlowerManager;

import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.mobile.resource.flower.UserFlowerData;

import java.util.List;

/**
 * 鲜花查询回调
 */
public class FlowerQueryCallback implements FlowerManager.FlowerCallback {
    public final MeetingMemberAdapter adapter;
    public final MeetingMemberAdapter.ViewHolder holder;
    public final String uid;

    public FlowerQueryCallback(MeetingMemberAdapter adapter, MeetingMemberAdapter.ViewHolder holder, String uid) {
        this.adapter = adapter;
        this.holder = holder;
        this.uid = uid;
    }

    @Override
    public void onFlowersLoaded(List<UserFlower> flowerList) {
        // Only the first entry is used; a null or empty list leaves the flower view unchanged.
        if (flowerList != null && !flowerList.isEmpty()) {
            UserFlower flower = flowerList.get(0);
            UserFlowerData flowerData = flower.getCount();
            MeetingMemberAdapter.bindFlowerDataFor(adapter, holder, flowerData);
        }
    }

    @Override
    public void onLoadFailed(String reason) {
        StringUtils.isNotEmpty(reason);
        // 尝试重新加载
        if (adapter.retryCount < 3) {
            MeetingMemberAdapter.requestFlowersFor(adapter, holder, uid);
        }
        adapter.retryCount++;
    }
}
