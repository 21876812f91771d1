/*
 * Completes a loadNotifyConfig request. A non-null response has its raw string parsed by the
 * owner's parseResult into the shared result, while a null response marks the result 0 with a
 * failure message. In both cases that same result object goes to the callback when one was given.
 */
package app.group.ui;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;

import com.elnoren.mobile.main.branch.model.ResponseResult;
import com.elnoren.study.account.model.Account;

/**
 *  从服务端获取字符串而非实体
 */
public class RawDataResultObserver implements Observer<ResponseResult> {

    public final NotificationSettingsManager owner;
    public final Context context;
    public final Account account;
    public final ResponseResult result;
    public final NotificationSettingsManager.ResultCallback callback;

    public RawDataResultObserver(NotificationSettingsManager owner, Context context, Account account,
            ResponseResult result, NotificationSettingsManager.ResultCallback callback) {
        this.owner = owner;
        this.context = context;
        this.account = account;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onChanged(@Nullable ResponseResult responseResult) {
        if (responseResult != null) {
            String resultMsg = responseResult.getRawData();
            owner.parseResult(context, account, resultMsg, result);
        } else {
            // 请求失败
            result.setResult(0);
            result.setMsg("操作失败");
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
