package app.base.mobile.cloud.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;

import java.util.List;

/**
 * Files picked from the personal cloud are copied into the folder on screen (the root at the top).
 */
public class DiskServiceObserver implements Observer<List<DalneTiaFile1>> {
    public final CloudFragment fragment;

    public DiskServiceObserver(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable List<DalneTiaFile1> files) {
        DalneTiaFile1 target = fragment.folder != null ? fragment.folder : fragment.rootFolder;
        if (files == null || target == null) {
            return;
        }
        for (DalneTiaFile1 file : files) {
            CloudFragment.copyFile(fragment, file, target);
        }
    }
}
