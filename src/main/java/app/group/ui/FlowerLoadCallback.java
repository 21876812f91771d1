/*
 * Handles flower-load results: success stores the first flower's count and re-lays the name, and
 * failure retries the profile load a bounded number of times.
 */
package app.group.ui;

import com.elnoren.mobile.resource.flower.UserFlower;

import java.util.List;

import app.client.mobile.resource.flower.FlowerManager;
import app.common.util.StringUtils;

public class FlowerLoadCallback implements FlowerManager.FlowerCallback {
    public final MineFragment fragment;

    public FlowerLoadCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFlowersLoaded(List<UserFlower> result) {
        // A null or empty list changes nothing, and elements after the first are ignored.
        if (result != null && !result.isEmpty()) {
            MineFragment.setFlowerCount(fragment, result.get(0).getCount());
            MineFragment.invokeAdjustNameLayout(fragment);
        }
    }

    @Override
    public void onLoadFailed(String err) {
        StringUtils.isEmpty(err);
        // Reload the profile while fewer than three failures have been counted
        if (fragment.state < 3) {
            MineFragment.invokeLoadProfile(fragment);
        }
        // Counts every failure; e.g. at state 2 this one reloads and leaves 3, which stops later
        // reloads.
        fragment.state++;
    }
}
