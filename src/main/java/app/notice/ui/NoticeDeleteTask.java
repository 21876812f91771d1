/*
 * Handles the result of a notice delete for a member list fragment. On success it shows the
 * returned message, then sets RESULT_OK and finishes the host activity, so the caller can see the
 * delete happened.
 */
package app.notice.ui;

import android.app.Activity;

import app.common.task.AsyncTaskBase;
import app.base.util.ToastUtils;

import com.fanzhou.to.TData;

public class NoticeDeleteTask extends AsyncTaskBase {
    public final MemberListFragment host;

    public NoticeDeleteTask(MemberListFragment fragment) {
        host = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        TData data = (TData) result;
        // Result 1 is success: the message is shown and the activity finishes with RESULT_OK.
        if (data.getResult() == 1) {
            ToastUtils.show(host.getActivity(), data.getMsg());
            host.getActivity().setResult(Activity.RESULT_OK);
            host.getActivity().finish();
        } else {
            // On failure the error message is shown rather than the normal message, and the
            // activity stays open.
            ToastUtils.show(host.getActivity(), data.getErrorMsg());
        }
    }
}
