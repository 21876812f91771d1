package app.group.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.group.Group;
import com.fanzhou.to.TData;

/**
 * Binds the group only when data loaded.
 */
public class GroupDataObserver implements Observer<TData<Group>> {
    public final DialogController owner;

    public GroupDataObserver(DialogController owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable TData<Group> group) {

        // A result of 1 on a non-null wrapper binds the group and refreshes the views. A null
        // wrapper or any other result calls reloadGroup instead.
        if (null != group) {
            if (group.getResult() == 1) {
                DialogController.bindGroup(this.owner, group.getData());
                DialogController.refreshViews(this.owner);
            } else {
                DialogController.reloadGroup(this.owner);
            }
        } else {
            DialogController.reloadGroup(this.owner);
        }
    }
}
