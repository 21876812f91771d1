/*
 * Opens the class group at the clicked position by looking it up in the activity's adapter.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.ui.ClassGroupListActivity;

import app.widget.recycler.ItemClickListener;

public class GroupItemClickListener implements ItemClickListener {
    
    private final ClassGroupListActivity activity;

    public GroupItemClickListener(ClassGroupListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(View view, int position) {
        // Only the position is used, not the view, and it must be valid for the adapter's current
        // items.
        ClassManageGroup group = ClassGroupListActivity.getAdapter(activity).getItem(position);
        ClassGroupListActivity.openGroup(activity, group);
    }
}
