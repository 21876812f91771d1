/*
 * Toggles the selection of a tapped network resource and keeps the activity's collection of
 * selected resources in step with each item's flag.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.NetResourceActivity;
import com.selnevio.garvotor.entity.NetResource;

import app.note.adapter.NetResourceAdapter;

public class NetResourceSelectListener implements NetResourceAdapter.ResourceItemListener {

    public final NetResourceActivity activity;

    public NetResourceSelectListener(final NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final int position) {
        final NetResource resource = NetResourceActivity.getResourceList(activity).get(position);
        // The flag flips first and the branch below reads the new value: an unselected item
        // becomes selected and is added, a selected one is cleared and removed.
        resource.setSelected(!resource.isSelected());
        // Only the tapped row is redrawn.
        NetResourceActivity.getResourceAdapter(activity).notifyItemChanged(position);
        if (resource.isSelected()) {
            NetResourceActivity.getSelectedResources(activity).add(resource);
        } else {
            NetResourceActivity.getSelectedResources(activity).remove(resource);
        }
    }
}
