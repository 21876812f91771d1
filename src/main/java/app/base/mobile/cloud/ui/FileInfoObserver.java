package app.base.mobile.cloud.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;

import reader.epub.ui.Resource2;

/**
 * With a unit cloud file's owner known from the server, the delete goes on as for one's own
 * files.
 */
public class FileInfoObserver implements Observer<Resource2<DalneTiaFile1>> {
    public final CloudFragment fragment;
    public final DalneTiaFile1 file;

    public FileInfoObserver(CloudFragment fragment, DalneTiaFile1 file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onChanged(@Nullable Resource2<DalneTiaFile1> resource) {
        if (resource.isSuccess() && resource.data != null) {
            CloudFragment.handleOwnFile(fragment, resource.data);
        } else if (resource.isError()) {
            resource.showError();
        }
    }
}
