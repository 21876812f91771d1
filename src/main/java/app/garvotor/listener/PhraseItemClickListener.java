/*
 * Toggles a common phrase in or out of the comment screen's selection when its row is clicked. It
 * then refreshes both adapters and scrolls the selected list to its end.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.CommentActivity;
import com.selnevio.garvotor.entity.PhraseBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 常用语点击回调
 */
@NBSInstrumented
public class PhraseItemClickListener implements View.OnClickListener {

    public final CommentActivity activity;

    public PhraseItemClickListener(CommentActivity commentActivity) {
        activity = commentActivity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The row view's tag must hold its Integer position in the phrase list; any other tag
        // fails the cast.
        int selectedPosition = (Integer) view.getTag();
        PhraseBean phrasesBean = CommentActivity.getPhraseList(activity).get(selectedPosition);
        if (phrasesBean.isSelected()) {
            phrasesBean.setSelected(false);
            CommentActivity.getSelectedItems(activity).remove(phrasesBean);
        } else {
            phrasesBean.setSelected(true);
            // Inserting at size minus one keeps the last entry last. SubmitCommentListener resets
            // the selection with the input item as its sole element, so new phrases land before
            // it. An empty selection would make the index -1 and throw.
            CommentActivity.getSelectedItems(activity).add(CommentActivity.getSelectedItems(activity).size() - 1, phrasesBean);
        }
        CommentActivity.getPhraseList(activity).set(selectedPosition, phrasesBean);
        CommentActivity.getPhraseAdapter(activity).notifyDataSetChanged();
        CommentActivity.getSelectedAdapter(activity).notifyDataSetChanged();
        CommentActivity.getSelectedListView(activity).smoothScrollToPosition(CommentActivity.getSelectedItems(activity).size() - 1);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void onCleared() {

    }

    public void onSubmit(String value) {

    }

    public void onInputChanged(String text) {

    }

}
