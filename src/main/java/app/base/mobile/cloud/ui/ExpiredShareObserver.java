/*
 * Watches the reply to ending an expired share and makes itself heard only when the server
 * refuses.
 */
package app.base.mobile.cloud.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.base.util.ToastUtils;

import com.elnoren.mobile.clouddisk.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;

import reader.epub.ui.Resource2;

/**
 * Ending an expired invite share needs nothing more on success; a refusal shows its message.
 */
public class ExpiredShareObserver implements Observer<Resource2<CloudBaseResponse>> {
    public final CloudFragment fragment;

    public ExpiredShareObserver(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudBaseResponse> resource) {
        // Success with result true, loading and error states all pass silently; only a parsed
        // reply with result false shows the server's message.
        if (resource.isSuccess() && resource.data != null && !resource.data.getResult()) {
            ToastUtils.show(fragment.getContext(), resource.data.getMsg());
        }
    }
}
