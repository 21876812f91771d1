package app.core.mobile.clouddisk;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import app.base.util.ToastUtils;
import app.dalnetia.upload.ImportUploader;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.io.File;

/**
 * A screen's headless helper that saves a file of the phone into a cloud folder; it lives as long
 * as its activity, which it is found in by its tag.
 */
public class DynamicListFragment extends Fragment {
    private static final String TAG = "cloudUploadFragment";

    public interface ErrorMessageCallback {
        void onError(int code, String errorMsg);
    }

    public static DynamicListFragment getInstance(FragmentActivity activity) {
        DynamicListFragment fragment = (DynamicListFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new DynamicListFragment();
            activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Uploads file into the folder "to"; the saved file is told by a toast, a failure by the callback. */
    public void uploadFile(FragmentActivity activity, File file, DalneTiaFile1 from, DalneTiaFile1 to, ErrorMessageCallback callback) {
        if (file == null || !file.exists()) {
            callback.onError(0, activity.getString(R.string.cloud_save_no_file));
            return;
        }
        new ImportUploader(this, to, null).upload(new ImportFileInfo(file.getPath()), saved -> {
            if (saved != null) {
                ToastUtils.show(activity, activity.getString(R.string.cloud_saved, saved.getName()));
            } else {
                callback.onError(0, activity.getString(R.string.cloud_save_failed));
            }
        });
    }
}
