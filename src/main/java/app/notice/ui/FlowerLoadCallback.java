/*
 * Receives the flowers fetched for the unreaders list. Each flower goes into the shared
 * FlowerCache under its uid and puid, whether or not the list is ready. The rows are updated only
 * once the fragment holds its contacts and adapter; a failed load changes nothing.
 */
package app.notice.ui;

import com.elnoren.mobile.resource.flower.UserFlower;

import java.util.List;

import app.client.mobile.resource.flower.FlowerManager;
import app.resource.flower.FlowerCache;
import social.contacts.FlowerKey;

/**
 * Keeps the fetched flowers in the flower cache and shows them on the readers' rows.
 */
public class FlowerLoadCallback implements FlowerManager.FlowerCallback {

    public final NoticeUnreadersFragment fragment;

    public FlowerLoadCallback(NoticeUnreadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFlowersLoaded(List<UserFlower> flowers) {
        // The cache is filled before the readiness check, so flowers that arrive before the list
        // exists are kept.
        for (UserFlower flower : flowers) {
            FlowerCache.getInstance().putFlower(new FlowerKey(flower.getUid(), flower.getPuid()), flower);
        }
        // Without contacts or an adapter there is nothing to draw on yet.
        if (fragment.contacts != null && NoticeUnreadersFragment.getAdapter(fragment) != null) {
            fragment.applyFlowers(fragment.contacts, flowers);
            NoticeUnreadersFragment.getAdapter(fragment).notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadFailed(String reason) {
    }
}
