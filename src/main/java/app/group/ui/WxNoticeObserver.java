/*
 * Completes a loadNotifyStatus request by handing the repository's ResponseResult to the callback
 * unchanged, when a callback exists.
 */
package app.group.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.main.branch.model.ResponseResult;
import com.elnoren.mobile.main.branch.model.WXNoticeResult;

/**
 * 用户通知配置获取
 */
public class WxNoticeObserver implements Observer<ResponseResult<WXNoticeResult>> {

    public final NotificationSettingsManager owner;
    public final NotificationSettingsManager.ResultCallback callback;

    public WxNoticeObserver(NotificationSettingsManager owner, NotificationSettingsManager.ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onChanged(@Nullable ResponseResult<WXNoticeResult> result) {
        // No parsing or failure marking happens here, so the callback may receive null.
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
