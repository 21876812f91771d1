/*
 * A plain View.OnClickListener that, on an ordinary click, calls onItemLongClick on the
 * CategoryAdapter's listener with the stored position and the item now at that position; without a
 * listener the click is ignored.
 */
package app.filepicker.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemLongClickListener implements View.OnClickListener {

    public final CategoryAdapter owner;
    /**
     * Row index captured when the listener is built.
     */
    public final int position;

    public ItemLongClickListener(CategoryAdapter adapter, int pos) {
        this.owner = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CategoryAdapter.getListener(owner) != null) {
            CategoryAdapter.getListener(owner).onItemLongClick(position, owner.getItem(position));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
