/*
 * Row click handler for CategoryAdapter that reports its position and the item now at that
 * position to the adapter's listener, and ignores the click when no listener is set.
 */
package app.filepicker.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击回调
 */
@NBSInstrumented
public class ItemClickListener2 implements View.OnClickListener {

    public final CategoryAdapter owner;
    /**
     * Position is fixed when the listener is built, but getItem runs at click time, so the item
     * reported is whatever sits at that index then.
     */
    public final int position;

    public ItemClickListener2(CategoryAdapter adapter, int pos) {
        this.owner = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CategoryAdapter.getListener(owner) != null) {
            CategoryAdapter.getListener(owner).onItemClick(position, owner.getItem(position));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
