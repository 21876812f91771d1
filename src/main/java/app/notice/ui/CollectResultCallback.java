package app.notice.ui;

import app.resource.dao.ResourceDao;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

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
            // kept on the device too, which the button reads ("已收藏")
            ResourceDao.getInstance(NoticeDetailActivity.getHostActivity(owner)).insert(
                    AccountManager.getInstance().getAccount().getUid(), (Resource) result.getData());
            ToastUtils.show(NoticeDetailActivity.getHostActivity(owner), "收藏成功");
        } else {
            ToastUtils.show(NoticeDetailActivity.getHostActivity(owner), result == null ? "收藏失败" : result.getMessage());
        }
        NoticeDetailActivity.refreshCollectButton(owner);
    }
}
