/*
 * Click listener bound at construction to one activity and one tag string. Each click passes both
 * to WordManageActivity.onTagClick, wrapped in the instrumentation enter and exit calls, and the
 * tag never changes after construction.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.WordManageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WordManageTagClick implements View.OnClickListener {

    public final WordManageActivity activity;
    public final String tag;

    public WordManageTagClick(WordManageActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        WordManageActivity.onTagClick(activity, tag);
        NBSActionInstrumentation.onClickEventExit();
    }
}
