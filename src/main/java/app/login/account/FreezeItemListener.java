/*
 * Maps the image list's add and delete events onto the activity's image handling; a plain item
 * click is ignored.
 */
package app.login.account;

import app.group.listener.ItemDeleteList;

import com.elnoren.mobile.login.ui.FreezePersonActivity;

public class FreezeItemListener implements ItemDeleteList.DeleteListener {
    public final FreezePersonActivity activity;

    public FreezeItemListener(FreezePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddClick() {
        // Called for the add slot, which starts adding an image.
        FreezePersonActivity.addImage(activity);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onDelete(int position) {
        // Forwards the position unchanged, so it must index the activity's current list.
        FreezePersonActivity.deleteItem(activity, position);
    }
}
