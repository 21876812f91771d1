/*
 * Click listener for one group row in the category list. It forwards the row's position and Group
 * to the adapter's group-click listener, if one is set.
 */
package app.filepicker.ui;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final Group group;
    /**
     * The position and group are captured when the listener is created, so they describe the row
     * as it was bound.
     */
    public final int position;

    public GroupClickListener(CategoryAdapter adapter, int position, Group group) {
        this.adapter = adapter;
        this.position = position;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The adapter's listener is read again at click time, so a listener set or cleared after
        // binding is respected.
        if (CategoryAdapter.getOnGroupClickListener(this.adapter) != null) {
            CategoryAdapter.getOnGroupClickListener(this.adapter).onGroupClick(this.position, this.group);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
