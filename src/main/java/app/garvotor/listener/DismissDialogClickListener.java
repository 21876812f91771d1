/*
 * Dismisses the dialog handed in at construction when its view is clicked, between the
 * instrumentation agent's enter and exit hooks.
 */
package app.garvotor.listener;

import android.view.View;

import android.app.Dialog;

import com.selnevio.garvotor.activity.SearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DismissDialogClickListener implements View.OnClickListener {
    private final SearchActivity searchActivity;
    private final Dialog dialog;

    public DismissDialogClickListener(SearchActivity searchActivity, Dialog dialog) {
        this.searchActivity = searchActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null dialog makes the click do nothing beyond the instrumentation calls.
        if(dialog != null){
            dialog.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
