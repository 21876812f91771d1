/*
 * Click handler that passes its stored list and position to ReplyListAdapter.selectItem for the
 * owning adapter.
 */
package app.filepicker.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class ItemSelectClickListener implements View.OnClickListener {

    public final ReplyListAdapter owner;
    /**
     * The list reference is kept as given, so selectItem sees the list as it is at click time, not
     * as it was at construction.
     */
    public final List items;
    public final int position;

    public ItemSelectClickListener(ReplyListAdapter adapter, List list, int pos) {
        owner = adapter;
        items = list;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ReplyListAdapter.selectItem(owner, items, position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
