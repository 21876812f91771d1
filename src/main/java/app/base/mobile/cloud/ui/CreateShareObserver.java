/*
 * Handles the result of creating a folder share: on success it attaches the returned share data to
 * a folder and forwards that folder to chat, reading fragment.folder and the fragment's selector
 * to find it.
 */
package app.base.mobile.cloud.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.base.util.ToastUtils;

import com.elnoren.mobile.clouddisk.bean.CloudFolderShareResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;

import reader.epub.ui.Resource2;

/**
 * A created share goes to chat with the folder it was made for: the current folder, else the
 * first picked folder. A refusal shows its message.
 */
public class CreateShareObserver implements Observer<Resource2<CloudFolderShareResponse>> {
    public final CloudFragment fragment;

    public CreateShareObserver(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudFolderShareResponse> resource) {
        if (resource.isSuccess() && resource.data != null) {
            // A reply parsed with result false stops here after showing its message, so no folder
            // is changed or forwarded.
            if (!resource.data.getResult()) {
                ToastUtils.show(fragment.getContext(), resource.data.getMsg());
                return;
            }
            DalneTiaFile1 shared = fragment.folder;
            // Consulted only when no folder is open; files are skipped, so with picks [file A,
            // folder B, folder C] folder B is the one shared.
            if (shared == null && fragment.selector != null) {
                for (DalneTiaFile1 file : fragment.selector.getSelected()) {
                    if (!file.isIsfile()) {
                        shared = file;
                        break;
                    }
                }
            }
            // When no folder qualifies, the success ends without any visible effect.
            if (shared != null) {
                shared.setShareInfo(resource.data.getData());
                CloudFragment.forwardToChat(fragment, shared);
            }
        } else if (resource.isError()) {
            resource.showError();
        }
    }
}
