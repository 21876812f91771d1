/*
 * Reports to the user the outcome of saving shared files.
 */
package app.base.mobile.cloud.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.base.util.ToastUtils;

import com.elnoren.mobile.dalnetia.bean.UnitCloudSaveResponse;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;

import reader.epub.ui.Resource2;

/**
 * Shows the server's word on saving shared files into one's cloud.
 */
public class SaveFilesObserver implements Observer<Resource2<UnitCloudSaveResponse>> {
    public final CloudFragment fragment;

    public SaveFilesObserver(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<UnitCloudSaveResponse> resource) {
        if (resource.isSuccess() && resource.data != null) {
            // The message is shown whatever the reply's result, so the server's own text tells the
            // user of both success and refusal.
            ToastUtils.show(fragment.getContext(), resource.data.getMsg());
        } else if (resource.isError()) {
            resource.showError();
        }
    }
}
