/*
 * Retrofit callback for a group-creation request made by a GroupCreator. Both outcomes first hide
 * the host's loading view. A successful HTTP response passes its body to onGroupCreated. A non-2xx
 * response or a transport failure shows the same fixed error toast through the application
 * context.
 */
package app.misavio.listener;

import app.base.util.ToastUtils;

import android.view.View;

import a.f.n.base.ProtectionManager;

import com.fanzhou.loader.Result;

public class GroupCreateCallback implements retrofit2.Callback<Result> {

    public final GroupCreator host;

    public GroupCreateCallback(GroupCreator host) {
        this.host = host;
    }

    @Override
    public void onResponse(retrofit2.Call<Result> call, retrofit2.Response<Result> response) {
        GroupCreator.getLoadingView(host).setVisibility(View.GONE);
        // isSuccessful covers only 2xx codes; the body is forwarded as Retrofit returns it.
        if (response.isSuccessful()) {
            GroupCreator.onGroupCreated(host, response.body());
        } else {
            ToastUtils.show(ProtectionManager.getInstance().getApplication(), "创建分组失败");
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Result> call, Throwable t) {
        GroupCreator.getLoadingView(host).setVisibility(View.GONE);
        ToastUtils.show(ProtectionManager.getInstance().getApplication(), "创建分组失败");
    }
}
