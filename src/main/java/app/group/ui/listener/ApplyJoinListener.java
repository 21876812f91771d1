/*
 * Receives the outcome of the join-application dialog opened by
 * GroupManageFragment.showApplyDialog. On success it clears the group's check flag, refreshes the
 * host's adapter and shows a toast. On failure it only shows a toast. Either way, a fixed fallback
 * message is used when the server text is empty.
 */
package app.group.ui.listener;

import app.common.util.StringUtils;
import app.base.util.ToastUtils;
import app.main.mobile.circle.ApplyJoinDialog;

import com.elnoren.mobile.group.Group;
import com.fanzhou.to.TData;

public class ApplyJoinListener implements ApplyJoinDialog.ApplyJoinCallback {

    public final GroupManageFragment host;

    public ApplyJoinListener(GroupManageFragment host) {
        this.host = host;
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void onRequestResult(TData<String> result) {

    }

    @Override
    public void onApplySuccess(Group group, String msg) {
        // Clearing the flag before notifyDataSetChanged lets the row redraw without the
        // apply-first state, so the next tap on it joins directly.
        group.setCheck(0);
        host.adapter.notifyDataSetChanged();
        msg = StringUtils.isEmpty(msg) ? "您的申请已发送成功" : msg;
        ToastUtils.show(host.getActivity(), msg);
    }

    @Override
    public void onApplyFailed(String message) {
        message = StringUtils.isEmpty(message) ? "请求发送失败" : message;
        ToastUtils.show(host.getActivity(), message);
    }
}
