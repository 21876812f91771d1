/*
 * Close button handler for the word manage screen. It finishes the activity with no result set,
 * changes no phrase selection, and is wrapped in the instrumentation enter and exit calls.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.WordManageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WordManageCloseClick implements View.OnClickListener {

    public final WordManageActivity activity;

    public WordManageCloseClick(WordManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
