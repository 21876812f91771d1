/*
 * Handles the result of a member submission. A result of 1 shows the server message, sets
 * RESULT_OK and closes the host activity, and any other result shows the error message.
 */
package app.notice.ui;

import android.app.Activity;

import app.common.task.AsyncTaskBase;
import app.base.util.ToastUtils;

import com.fanzhou.to.TData;

public class SubmitResultTask extends AsyncTaskBase {

    public final MemberListFragment fragment;

    public SubmitResultTask(MemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        // The result is cast to TData, so it must be a TData, and a null result fails at
        // getResult.
        TData data = (TData) result;
        if (data.getResult() == 1) {
            ToastUtils.show(fragment.getActivity(), data.getMsg());
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
        } else {
            ToastUtils.show(fragment.getActivity(), data.getErrorMsg());
        }
    }
}
