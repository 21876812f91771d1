/*
 * Binds loaded flower data into the other-readers fragment's read-list holder and then refreshes
 * the fragment's adapter.
 */
package app.notice.ui;

import app.mobile.contacts.friend.NoteFolderLoader;

import com.elnoren.mobile.resource.flower.FriendFlowerData;

import java.util.List;

public class UserFlowerListener extends NoteFolderLoader.SimpleOnFlowerLoadListener {

    public final NoticeOtherReadersFragment owner;

    public UserFlowerListener(NoticeOtherReadersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFlowerLoadSuccess(List<FriendFlowerData> flowers) {
        // A null or empty list skips both the binding and the refresh, so earlier rows stay as
        // they were.
        if (flowers != null && !flowers.isEmpty()) {
            owner.bindFlowers(
                    NoticeOtherReadersFragment.getReadListHolder(owner),
                    flowers
            );
            NoticeOtherReadersFragment.getAdapter(owner).notifyDataSetChanged();
        }
    }

    public void onFlowersError(String error) {

    }
}
