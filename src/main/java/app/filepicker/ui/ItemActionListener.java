/*
 * Per-item click handler that passes its stored item to onItemAction on the adapter reached
 * through an ItemAdapter.ItemCallback.
 */
package app.filepicker.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 每个表项的动作回调
 */
@NBSInstrumented
public class ItemActionListener implements View.OnClickListener {

    public final ItemAdapter.ItemCallback owner;
    /**
     * Captured at construction, so each row's listener reports its own item object.
     */
    public final Object item;

    public ItemActionListener(ItemAdapter.ItemCallback host, Object object) {
        this.owner = host;
        this.item = object;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        owner.adapter.onItemAction(item);
        NBSActionInstrumentation.onClickEventExit();
    }

}
