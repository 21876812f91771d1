/*
 * Handles the outcome of the join request dialog. On success it sets the group's check value to 0
 * and refreshes the join state; on failure it shows the error as a toast. The start, finish and
 * raw-result callbacks do nothing.
 */
package app.group.listener;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.JoinGroupMiddleActivity;
import com.fanzhou.to.TData;

import app.main.mobile.circle.ApplyJoinDialog;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

public class JoinRequestCallback implements ApplyJoinDialog.ApplyJoinCallback {
    public final JoinGroupMiddleActivity activity;

    public JoinRequestCallback(JoinGroupMiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApplySuccess(Group group, String msg) {
        group.setCheck(0);
        JoinGroupMiddleActivity.refreshJoinState(activity);
    }

    @Override
    public void onApplyFailed(String errorMsg) {
        // A null, empty or whitespace-only message is replaced by a default text saying the
        // request failed to send.
        if (StringUtils.isBlank(errorMsg)) {
            errorMsg = "请求发送失败";
        }
        ToastUtils.show(JoinGroupMiddleActivity.getContext(activity), errorMsg);
    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void onRequestResult(TData<String> result) {

    }

    @Override
    public void onRequestStart() {

    }
}
