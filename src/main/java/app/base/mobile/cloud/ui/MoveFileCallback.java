package app.base.mobile.cloud.ui;

import app.base.util.ToastUtils;

import com.elnoren.mobile.R;

import com.elnoren.mobile.clouddisk.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * After a file was moved or copied the listing loads again; a refusal or a failure shows its
 * message. Both run on the main thread.
 */
public class MoveFileCallback implements Callback<CloudBaseResponse> {
    public final CloudFragment fragment;

    public MoveFileCallback(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<CloudBaseResponse> call, Response<CloudBaseResponse> response) {
        CloudBaseResponse body = response.body();
        fragment.handler.post(() -> {
            if (body != null && body.getResult()) {
                CloudFragment.reloadFiles(fragment, true);
            } else if (body != null) {
                ToastUtils.show(fragment.getContext(), body.getMsg());
            } else {
                ToastUtils.show(fragment.getContext(), R.string.util_request_failed);
            }
        });
    }

    @Override
    public void onFailure(Call<CloudBaseResponse> call, Throwable t) {
        fragment.handler.post(() -> ToastUtils.show(fragment.getContext(), t.getMessage()));
    }
}
