/*
 * Returns the chapter chosen in the selector dialog to the host activity's caller: it goes under
 * the extra key "knowledge", the result is set to RESULT_OK and the activity finishes.
 */
package app.course.listener;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.misavio.common.model.Knowledge;

/**
 * 选择课程章节回调
 */

public class KnowledgeResultListener implements KnowledgeSelectorDialog.Callback {
    public final KnowledgeFragment fragment;

    public KnowledgeResultListener(KnowledgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKnowledgeSelected(Knowledge knowledge) {
        Intent intent = new Intent();
        intent.putExtra("knowledge", knowledge);
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        fragment.getActivity().finish();
    }
}
