/*
 * Checks and submits the comment screen's input. A click is rejected with a toast when the typed
 * text is over 100 characters, equals an existing phrase, or is empty while nothing else is
 * selected. In keep-editing mode the chosen phrases and the typed text become comment pairs, and
 * the selection is reset for another round. Otherwise they are added as comments, the collected
 * list is returned to the caller and the screen closes. Every return path calls the
 * instrumentation exit.
 */
package app.garvotor.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.base.json.JsonUtils;
import app.note.adapter.PhraseInputItem;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.CommentActivity;
import com.selnevio.garvotor.entity.ElnorenPair;
import com.selnevio.garvotor.entity.PhraseBean;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 评论点击回调
 */
@NBSInstrumented
public class SubmitCommentListener implements View.OnClickListener {

    public final CommentActivity activity;

    public SubmitCommentListener(CommentActivity commentActivity) {
        activity = commentActivity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);

        String inPutValue = CommentActivity.getInputItem(activity).getText();
        // The limit counts chars: 100 passes and 101 is rejected. A null input skips this check.
        if (inPutValue != null && inPutValue.length() > 100) {
            Toast.makeText(activity, activity.getString(R.string.comment_limit_text), Toast.LENGTH_SHORT).show();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Exact match against each phrase's content; a null input matches none, since equals(null)
        // is false.
        for (int i = 0; i < CommentActivity.getPhraseList(activity).size(); i++) {
            if (CommentActivity.getPhraseList(activity).get(i).getContent().equals(inPutValue)) {
                Toast.makeText(activity, activity.getString(R.string.comment_repeatable), Toast.LENGTH_SHORT).show();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
        }

        // A size of 1 means only the input item remains, because the reset below leaves it as the
        // sole element. So empty text with at least one chosen phrase still passes.
        if (TextUtils.isEmpty(inPutValue) && CommentActivity.getSelectedItems(activity).size() == 1) {
            Toast.makeText(activity, activity.getString(R.string.comment_is_not_null), Toast.LENGTH_SHORT).show();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (CommentActivity.isKeepEditing(activity)) {
            // Comments are collected before this round's entries are added, and the returned list
            // is not used here.
            CommentActivity.collectComments(activity, CommentActivity.getComments(activity));

            for (int i = 0; i < CommentActivity.getSelectedItems(activity).size(); i++) {
                // Plain phrases are taken by their content. The input entry is excluded here and
                // handled by the next test, which reads the live input text and skips it when
                // empty.
                if (CommentActivity.getSelectedItems(activity).get(i) instanceof PhraseBean && !(CommentActivity.getSelectedItems(activity).get(i) instanceof PhraseInputItem)) {
                    ElnorenPair pair = new ElnorenPair(CommentActivity.getCommentKey(activity), CommentActivity.getSelectedItems(activity).get(i).getContent());
                    CommentActivity.getCommentPairs(activity).add(pair);
                    CommentActivity.addComment(activity, CommentActivity.getSelectedItems(activity).get(i).getContent());
                }
                if (CommentActivity.getSelectedItems(activity).get(i) instanceof PhraseInputItem) {
                    if (!TextUtils.isEmpty(CommentActivity.getInputItem(activity).getText())) {
                        ElnorenPair pair = new ElnorenPair(CommentActivity.getCommentKey(activity), CommentActivity.getInputItem(activity).getText());
                        CommentActivity.getCommentPairs(activity).add(pair);
                        CommentActivity.addComment(activity, CommentActivity.getInputItem(activity).getText());
                    }
                }

            }
            // Reset: the selection again holds only the input item, which PhraseItemClickListener
            // relies on when it inserts before the last entry.
            CommentActivity.getSelectedItems(activity).clear();
            CommentActivity.getInputItem(activity).setText("");
            CommentActivity.getSelectedItems(activity).add(CommentActivity.getInputItem(activity));

            // Every phrase is deselected so that the rows match the emptied selection.
            for (int i = 0; i < CommentActivity.getPhraseList(activity).size(); i++) {
                PhraseBean phraseBean = CommentActivity.getPhraseList(activity).get(i);
                phraseBean.setSelected(false);
                CommentActivity.getPhraseList(activity).set(i, phraseBean);
            }
            CommentActivity.getPhraseAdapter(activity).notifyDataSetChanged();
            CommentActivity.getSelectedAdapter(activity).notifyDataSetChanged();

        } else {

            for (int i = 0; i < CommentActivity.getSelectedItems(activity).size(); i++) {
                if (CommentActivity.getSelectedItems(activity).get(i) instanceof PhraseBean && !(CommentActivity.getSelectedItems(activity).get(i) instanceof PhraseInputItem)) {
                    // canAddComment is checked before each addition, so entries after it turns
                    // false are dropped while earlier ones are kept.
                    if (CommentActivity.canAddComment(activity)) {
                        CommentActivity.addCommentAt(activity, CommentActivity.getSelectedItems(activity).get(i).getContent(), -1);
                    }
                }
                if (CommentActivity.getSelectedItems(activity).get(i) instanceof PhraseInputItem) {
                    if (!TextUtils.isEmpty(CommentActivity.getInputItem(activity).getText()) && CommentActivity.canAddComment(activity)) {
                        CommentActivity.addCommentAt(activity, CommentActivity.getInputItem(activity).getText(), -1);
                    }
                }
            }
            // Collected after the additions, so the list includes them.
            List newUserNameList = CommentActivity.collectComments(activity, CommentActivity.getComments(activity));

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            VoiceNoteItem voiceNoteItem = new VoiceNoteItem();
            voiceNoteItem.setFileType(VoiceNoteItem.Type.DOUBT);
            // The caller reads the comments as a JSON array string under the key "1103".
            bundle.putString("1103", JsonUtils.toJSONString(newUserNameList));
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
