package app.notice.ui;

import com.fanzhou.loader.Result;

import app.base.util.ToastUtils;
import app.resource.ui.ResourceOperations;

/**
 * The collect call's answer: the button shows the new state, or the failure is told.
 */
public class CollectResultCallback implements ResourceOperations.OperationCallback {
    public final NoticeDetailActivity owner;

    public CollectResultCallback(NoticeDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Result result) {
        if (result != null && result.getStatus() == 1) {
            ToastUtils.show(NoticeDetailActivity.getHostActivity(owner), "收藏成功");
        } else {
            ToastUtils.show(NoticeDetailActivity.getHostActivity(owner), result == null ? "收藏失败" : result.getMessage());
        }
        NoticeDetailActivity.refreshCollectButton(owner);
    }
}
