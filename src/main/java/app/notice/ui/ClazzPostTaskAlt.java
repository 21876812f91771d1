/*
 * Handles the result of a class post request for a member list screen. On success it shows the
 * response message, sets the host activity's result to RESULT_OK and finishes it; any other result
 * code shows the error message and leaves the screen open.
 */
package app.notice.ui;

import app.common.task.AsyncTaskBase;
import app.base.util.ToastUtils;

import android.app.Activity;

import com.fanzhou.to.TData;

public class ClazzPostTaskAlt extends AsyncTaskBase
{
    MemberListFragment memberListFragment;

    public ClazzPostTaskAlt(MemberListFragment memberListFragment)
    {
        this.memberListFragment = memberListFragment;
    }

    @Override
    public void onPostExecute(Object result)
    {
        // The result is cast to TData, so the task must deliver that type.
        TData data = (TData) result;

        if (data.getResult() == 1) {
            ToastUtils.show(memberListFragment.getActivity(), data.getMsg());
            memberListFragment.getActivity().setResult(Activity.RESULT_OK);
            memberListFragment.getActivity().finish();
        }
        else {
            ToastUtils.show(memberListFragment.getActivity(), data.getErrorMsg());
        }
    }
}
