/*
 * Completes a loadNotifyConfigForType request the same way as RawDataResultObserver. The raw
 * string of a non-null response goes through parseResult into the result the request created, and
 * a null response sets result 0 with a failure message.
 */
package app.group.ui;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;

import com.elnoren.mobile.main.branch.model.ResponseResult;
import com.elnoren.study.account.model.Account;

public class ResultObserver implements Observer<ResponseResult> {

    public final NotificationSettingsManager owner;
    public final Context context;
    public final Account account;
    public final ResponseResult result;
    public final NotificationSettingsManager.ResultCallback callback;

    public ResultObserver(
            NotificationSettingsManager owner, Context context, Account account, ResponseResult result,
            NotificationSettingsManager.ResultCallback callback) {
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
            result.setResult(0);
            result.setMsg("操作失败");
        }
        // The callback runs on every emission, whether the result was parsed or marked failed.
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
