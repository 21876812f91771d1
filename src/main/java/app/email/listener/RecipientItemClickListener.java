/*
 * Item-click handler for the recipient picker list: each tap calls toggleSelection for that row in
 * the adapter, then has the activity refresh what appears as selected.
 */
package app.email.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.email.activity.RecipientSelectActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RecipientItemClickListener implements AdapterView.OnItemClickListener {

    final RecipientSelectActivity activity;

    public RecipientItemClickListener(RecipientSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // An empty adapter is skipped, so toggleSelection is never called when there is no item
        // behind the position.
        if (RecipientSelectActivity.getRecipientAdapter(activity).getCount() > 0) {
            RecipientSelectActivity.getRecipientAdapter(activity).toggleSelection(position);
            // The refresh comes after the adapter change, so it reads the new selection.
            RecipientSelectActivity.refreshSelection(activity);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
