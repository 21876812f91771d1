/*
 * Receives the outcome of a group join application made from a resource-topic list and reports it
 * with toasts. A successful send resets the group's check flag to 0, shows the returned message or
 * a fixed default, and schedules a follow-up task three seconds later. A failure shows its message
 * or a different fixed default. onFinish closes the host activity only while the fragment is still
 * attached.
 */
package app.group.listeners;

import android.os.Handler;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;
import com.fanzhou.to.TData;

import app.group.listener.GroupApplyHelper;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

public class GroupApplyCallback implements GroupApplyHelper.ApplyListener {
    public final ResourceTopicListFragment fragment;

    public GroupApplyCallback(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onResult(TData<String> data) {

    }

    @Override
    public void onApplySent(Group group, String msg) {
        group.setCheck(0);
        if (StringUtils.isEmpty(msg)) {
            msg = "您的申请已发送成功";
        }
        ToastUtils.show(fragment.getContext(), msg);
        // The Handler binds to the calling thread's looper, so this must run on a thread that has
        // one; the runnable fires 3000 ms later.
        new Handler().postDelayed(new ApplySentRunnable(this), 3000);
    }

    @Override
    public void onApplyFailed(String msg) {
        if (StringUtils.isEmpty(msg)) {
            msg = "请求发送失败";
        }
        ToastUtils.show(ResourceTopicListFragment.getAttachedActivity(fragment), msg);
    }

    @Override
    public void onFinish() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
