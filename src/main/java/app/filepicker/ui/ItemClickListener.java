/*
 * Row click listener built with a fixed position. On click it hands that position and the
 * adapter's item at it to the adapter's action listener, if one is set.
 */
package app.filepicker.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemClickListener implements View.OnClickListener {

    public final CategoryAdapter owner;
    public final int position;

    public ItemClickListener(CategoryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener set, the click does nothing beyond instrumentation. The position is the
        // one captured at construction, while getItem is evaluated at click time.
        if (CategoryAdapter.getOnItemActionListener(owner) != null) {
            CategoryAdapter.OnItemActionListener listener = CategoryAdapter.getOnItemActionListener(owner);
            listener.onItemAction(position, owner.getItem(position));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
