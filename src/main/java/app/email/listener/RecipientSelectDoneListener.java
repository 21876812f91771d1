/*
 * Done-button handler of the recipient picker: it returns the adapter's selected recipients to the
 * caller under the select_data extra with RESULT_OK, then closes the picker.
 */
package app.email.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elnoren.email.activity.RecipientSelectActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;

/**
 * 完成
 *
 */
@NBSInstrumented
public class RecipientSelectDoneListener implements View.OnClickListener {

    final RecipientSelectActivity activity;

    public RecipientSelectDoneListener(RecipientSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent();
        // The cast to Serializable must hold at runtime; if the returned collection is not
        // serializable, it throws ClassCastException.
        intent.putExtra("select_data",
                (Serializable) RecipientSelectActivity.getRecipientAdapter(activity).getSelectedRecipients());
        // setResult is called before finish so that the caller receives this intent.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
