/*
 * Async task callback that reports a suggestion submission by an integer code. Code 1 toasts
 * thanks, clears the input and finishes the activity; codes 0, 2 and 3 toast a failure.
 */
package app.settings.ui;

import android.view.View;

import com.elnoren.mobile.settings.SuggestionActivity;

import app.common.task.AsyncTaskBase;
import app.base.util.ToastUtils;

public class SuggestionSubmitTask extends AsyncTaskBase {
    public final SuggestionActivity activity;

    public SuggestionSubmitTask(SuggestionActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object obj) {
        // The result must be a non-null Integer. Any other code shows no toast, but the loading
        // view is hidden in every case.
        int result = (Integer) obj;
        switch (result) {
            case 0:
                ToastUtils.show(activity, "提交失败");
                break;
            case 1:
                ToastUtils.show(activity, "提交成功，谢谢您的反馈！");
                SuggestionActivity.getInputView(activity).setText("");
                activity.finish();
                break;
            case 2:
            case 3:
                ToastUtils.show(activity, "提交失败");
                break;
        }
        SuggestionActivity.getLoadingView(activity).setVisibility(View.GONE);
    }
}
