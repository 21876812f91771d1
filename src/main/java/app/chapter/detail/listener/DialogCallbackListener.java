/*
 * Choice dialog callback for the chapter screen. The positive, negative and neutral choices each
 * record a submit result of true and finish the activity.
 */
package app.chapter.detail.listener;

import app.dialog.ChoiceDialog;

import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;

public class DialogCallbackListener implements ChoiceDialog.OnChoiceListener {

    public final ChapterDetailActivity activity;

    public DialogCallbackListener(ChapterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        ChapterDetailActivity.setSubmitResult(activity, true);
        activity.finish();
    }

    @Override
    public void onNegative() {
        ChapterDetailActivity.setSubmitResult(activity, true);
        activity.finish();
    }

    @Override
    public void onNeutral() {
        ChapterDetailActivity.setSubmitResult(activity, true);
        activity.finish();
    }

    @Override
    public void onCancel() {
        ChapterDetailActivity.setSubmitResult(activity, false);
    }
}
