/*
 * Runs the phrase panel of the comment screen by editing two lists that CommentActivity holds: the
 * selected-phrase list, whose last slot holds the phrase being edited, and the full phrase list
 * that the phrase adapter shows. addPhrase inserts a new phrase just before that editing slot and
 * saves it for the user. undoPhrase removes the entry just before the slot and unmarks it in the
 * full list. updateCurrentPhrase rewrites the slot as the user types, and each change that affects
 * the display is followed by an adapter notify so the lists redraw.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.CommentActivity;
import com.selnevio.garvotor.entity.PhraseBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.note.adapter.CommentPhraseCallback;

@NBSInstrumented
public class CommentPhraseListener implements CommentPhraseCallback {

    public final CommentActivity activity;

    public CommentPhraseListener(CommentActivity activity) {
        this.activity = activity;
    }
    /**
     * 删除上一个已选词组
     */
    @Override
    public void undoPhrase() {
        // 删除上一条加入的词组
        if (CommentActivity.getSelectedPhrases(activity).size() <= 1) {
            // A size of 1 or less means only the editing slot is left, so there is nothing to
            // undo.
            return;
        }

        // 恢复词组为未选中状态
        PhraseBean oldPb = CommentActivity.getSelectedPhrases(activity).get(CommentActivity.getSelectedPhrases(activity).size() - 2);
        // The loop finds the row with the same phrase id in the full list, stores the unselected
        // bean there and refreshes only that row.
        for (int i = 0; i < CommentActivity.getPhrases(activity).size(); i++) {
            if (CommentActivity.getPhrases(activity).get(i).getPhraseid().equals(oldPb.getPhraseid())) {
                oldPb.setSelected(false);
                CommentActivity.getPhrases(activity).set(i, oldPb);
                CommentActivity.getPhraseAdapter(activity).notifyItemChanged(i);
                break;
            }
        }
        // The same size - 2 index is used again after the loop, so the selected list must not
        // change in between.
        CommentActivity.getSelectedPhrases(activity).remove(CommentActivity.getSelectedPhrases(activity).size() - 2);
        CommentActivity.getSelectedAdapter(activity).notifyDataSetChanged();
    }

    /**
     * 添加词组
     *
     * @param phrase 词组
     */
    @Override
    public void addPhrase(String phrase) {
        // 设置新增区域为词组
        PhraseBean pbean = new PhraseBean(phrase);
        pbean.setSelected(true);
        // Inserting at size - 1 keeps the editing slot last: [A, editing] becomes [A, new,
        // editing].
        CommentActivity.getSelectedPhrases(activity).add(CommentActivity.getSelectedPhrases(activity).size() - 1, pbean);

        // 更新当前编辑的内容中的区域信息
        CommentActivity.getEditingPhrase(activity).updateContent("");
        // The editing phrase is cleared and written back to the last slot, so the input starts
        // empty after each add.
        CommentActivity.getSelectedPhrases(activity).set(CommentActivity.getSelectedPhrases(activity).size() - 1, CommentActivity.getEditingPhrase(activity));

        CommentActivity.getSelectedAdapter(activity).notifyDataSetChanged();
        // 记录词组
        CommentActivity.savePhrase(activity, CommentActivity.getUserId(activity), pbean);
    }

    /**
     * 更新当前文本框的内容
     *
     * @param content 文本框内容
     */
    @Override
    public void updateCurrentPhrase(String content) {
        // With an empty selected list, size() - 1 is -1 and set throws IndexOutOfBoundsException,
        // so the editing slot must already exist.
        CommentActivity.getEditingPhrase(activity).updateContent(content);
        CommentActivity.getSelectedPhrases(activity).set(CommentActivity.getSelectedPhrases(activity).size() - 1, CommentActivity.getEditingPhrase(activity));
    }

    @Override
    public void onClick(View view) {
        // A click here runs only the instrumentation enter and exit calls and changes no phrase
        // state.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
