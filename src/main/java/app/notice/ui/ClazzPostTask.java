/*
 * Handles the result of a class post request for a member list screen. On success it shows the
 * server message, sets the host activity's result to RESULT_OK and closes it; otherwise it shows
 * the error message.
 */
package app.notice.ui;

import app.common.task.AsyncTaskBase;
import app.base.util.ToastUtils;

import android.app.Activity;

import com.fanzhou.to.TData;

public class ClazzPostTask extends AsyncTaskBase
{
    MemberListFragment fragment;

    public ClazzPostTask(MemberListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result)
    {
        // The result must be a TData, and only a result code of 1 counts as success.
        TData response = (TData) result;

        if (response.getResult() == 1) {
            ToastUtils.show(fragment.getActivity(), response.getMsg());
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
        }
        else
            ToastUtils.show(fragment.getActivity(), response.getErrorMsg());
    }
}
