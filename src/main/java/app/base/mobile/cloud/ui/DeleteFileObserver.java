/*
 * Reacts to the server's reply about deleting one file: the file given at construction is dropped
 * from the fragment's list only when the reply carries result true.
 */
package app.base.mobile.cloud.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.base.util.ToastUtils;

import com.elnoren.mobile.clouddisk.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;

import reader.epub.ui.Resource2;

/**
 * A file deleted (or a share left) on the server leaves the list; a refusal shows its message.
 */
public class DeleteFileObserver implements Observer<Resource2<CloudBaseResponse>> {
    public final CloudFragment fragment;
    public final DalneTiaFile1 file;

    public DeleteFileObserver(CloudFragment fragment, DalneTiaFile1 file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudBaseResponse> resource) {
        if (resource.isSuccess() && resource.data != null) {
            if (resource.data.getResult()) {
                // Removal waits for the server's answer, so a refused or failed delete keeps the
                // row on screen.
                CloudFragment.removeFile(fragment, file);
            } else {
                ToastUtils.show(fragment.getContext(), resource.data.getMsg());
            }
        } else if (resource.isError()) {
            resource.showError();
        }
    }
}
