package app.notice.ui;

import app.resource.flower.UserFlowerLoader;

import com.elnoren.mobile.resource.flower.UserFlower;

import java.util.List;

public class UserFlowerListener implements UserFlowerLoader.Callback {

    public final ExternalReadListFragment owner;

    public UserFlowerListener(ExternalReadListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFlowersLoaded(List<UserFlower> flowers) {
        // A null or empty list leaves the existing bindings and the adapter as they are.
        if (flowers != null && !flowers.isEmpty()) {
            owner.bindFlowers(
                    ExternalReadListFragment.getReadListHolder(owner),
                    flowers
            );
            ExternalReadListFragment.getAdapter(owner).notifyDataSetChanged();
        }
    }

    /**
     * Errors are ignored, so the view keeps whatever it showed before.
     */
    @Override
    public void onFlowersError(String error) {

    }
}
