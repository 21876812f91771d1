/*
 * Click handler that reads the phrase input's current text at click time, wraps it in a new
 * PhraseBean and passes it, with the activity's phrase list, to the activity's static addPhrase
 * helper.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.CommentActivity;
import com.selnevio.garvotor.entity.PhraseBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentAddPhraseListener implements View.OnClickListener {
    private final CommentActivity activity;
    public CommentAddPhraseListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // No check on empty text is made here, so an empty field still produces a bean holding an
        // empty string.
        CommentActivity.addPhrase(activity, CommentActivity.getPhraseList(activity), new PhraseBean(CommentActivity.getPhraseInput(activity).getText().toString()));
        NBSActionInstrumentation.onClickEventExit();
    }
}
