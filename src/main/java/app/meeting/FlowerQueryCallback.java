/*
 * Handles the result of one flower query for a member row: a non-empty result is bound to the row
 * through MeetingMemberAdapter, and a failure re-issues the query a limited number of times. The
 * holder's infoHandler, captured at construction, serves as a token, so results arriving after the
 * row was rebound to another member are dropped.
 */
package app.meeting;

import app.common.util.StringUtils;

import app.client.mobile.resource.flower.FlowerManager;

import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.mobile.resource.flower.UserFlowerData;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 鲜花查询回调
 */
public class FlowerQueryCallback implements FlowerManager.FlowerCallback {
    /**
     * Retry counts keyed by uid, shared by every callback instance in a synchronized map; rows
     * showing the same uid share one counter.
     */
    private static final Map<String, Integer> RETRIES = Collections.synchronizedMap(new HashMap<String, Integer>());

    public final MeetingMemberAdapter adapter;
    public final MeetingMemberAdapter.ViewHolder holder;
    public final String uid;
    public final MeetingMemberAdapter.UserInfoHandler handler;

    public FlowerQueryCallback(MeetingMemberAdapter adapter, MeetingMemberAdapter.ViewHolder holder, String uid) {
        this.adapter = adapter;
        this.holder = holder;
        this.uid = uid;
        this.handler = holder.infoHandler;
    }

    @Override
    public void onFlowersLoaded(List<UserFlower> flowerList) {
        // Success clears the counter even when the row is stale, so a later query for this uid
        // starts from zero.
        RETRIES.remove(uid);
        if (holder.infoHandler != handler) {
            return;
        }
        if (flowerList != null && !flowerList.isEmpty()) {
            // Only the first entry of the list is bound.
            UserFlower flower = flowerList.get(0);
            UserFlowerData flowerData = flower.getCount();
            MeetingMemberAdapter.bindFlowerDataFor(adapter, holder, flowerData);
        }
    }

    @Override
    public void onLoadFailed(String reason) {
        StringUtils.isNotEmpty(reason);
        // 尝试重新加载
        Integer tries = RETRIES.get(uid);
        // Example: the first failure reads null as 0, stores 1 and re-queries; failures at 1 and 2
        // store 2 and 3; at 3 the counter is removed, so a uid gets at most three retries after
        // the first query.
        int count = tries == null ? 0 : tries;
        if (count < 3 && holder.infoHandler == handler) {
            RETRIES.put(uid, count + 1);
            MeetingMemberAdapter.requestFlowersFor(adapter, holder, uid);
        } else {
            RETRIES.remove(uid);
        }
    }
}
