/*
 * Closes the note type screen on confirm. RESULT_OK and the result intent are set only if the
 * selection changed; otherwise the activity finishes with no result set, which Android delivers to
 * the caller as RESULT_CANCELED.
 */
package app.garvotor.listener;

import android.app.Activity;
import android.view.View;

import com.selnevio.garvotor.activity.SelectNoteTypeActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SelectTypeConfirmListener implements View.OnClickListener {

    public final SelectNoteTypeActivity activity;

    public SelectTypeConfirmListener(SelectNoteTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(SelectNoteTypeActivity.isChanged(activity)){//是否有变更
            activity.setResult(Activity.RESULT_OK, SelectNoteTypeActivity.getResultIntent(activity));
        }
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
