/*
 * Handles the outcome of a group join request from ApplyJoinDialog for a GroupListFragment.
 * Success and failure each show a toast, with fixed fallback text when the message is empty, while
 * the start, finish and raw-result callbacks do nothing.
 */
package app.group.listener;

import com.elnoren.mobile.group.Group;
import com.fanzhou.to.TData;

import app.main.mobile.circle.ApplyJoinDialog;
import com.elnoren.mobile.group.branch.GroupListFragment;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

public class GroupApplyCallback implements ApplyJoinDialog.ApplyJoinCallback {

    public final GroupListFragment host;

    public GroupApplyCallback(GroupListFragment host) {
        this.host = host;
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

    @Override
    public void onApplySuccess(Group group, String msg) {
        // Setting the group's check value to 0 and refreshing the adapter redraws the row with its
        // new state.
        group.setCheck(0);
        GroupListFragment.getAdapter(host).notifyDataSetChanged();
        if (StringUtils.isEmpty(msg)) {
            // Default success text, used when StringUtils.isEmpty reports the message empty.
            msg = "您的申请已发送成功";
        }
        ToastUtils.show(GroupListFragment.getContext(host), msg);
    }

    @Override
    public void onApplyFailed(String msg) {
        if (StringUtils.isEmpty(msg)) {
            msg = "请求发送失败";
        }
        ToastUtils.show(GroupListFragment.getContext(host), msg);
    }
}
