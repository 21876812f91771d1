/*
 * Connects the cloud file adapter's selection events to a cloud fragment's selector. Checking a
 * file adds it unless the selector already holds as many files as the fragment's page size.
 * Unchecking removes it. Both paths match by resource id through FragmentFileComparator. Tapping
 * an item opens its file list, and finishing a selection may switch the fragment into batch edit.
 */
package dalnetia.callbacks;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;

import app.core.mobile.clouddisk.CloudDiskUtil;

import app.base.mobile.cloud.ui.CloudFileAdapter;
import app.base.util.ToastUtils;

public class FragmentSelectionCallback implements CloudFileAdapter.SelectionCallback {

    public final CloudFragment fragment;
    public FragmentSelectionCallback(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canSelect(DalneTiaFile1 file) {
        return CloudFragment.getSelector(fragment).contains(file, new FragmentFileComparator(this));
    }

    @Override
    public void onFileSelectedEnd(DalneTiaFile1 file) {
        // Batch edit opens only when all of these hold: the cloud is personal, edit mode is 0,
        // comeFrom is neither 20498 nor 20497, and the current folder is not read-only.
        if (CloudFragment.isPersonalCloud(fragment) && CloudFragment.getEditMode(fragment) == 0
                && CloudFragment.getComeFrom(fragment) != 20498
                && CloudFragment.getComeFrom(fragment) != 20497
                && !CloudDiskUtil.isReadOnly(CloudFragment.getCurrentFolder(fragment))) {
            CloudFragment.openBatchEdit(fragment);
        }
    }

    @Override
    public void openFile(DalneTiaFile1 file) {
        CloudFragment.openFileList(fragment, file);
    }

    @Override
    public void onCheckedChanged(boolean checked, DalneTiaFile1 file) {
        if (checked) {
            if (CloudFragment.getSelector(fragment).size() >= CloudFragment.getPageSize(fragment)) {
                ToastUtils.show(fragment.getContext(), "最多只能选择" + CloudFragment.getPageSize(fragment) + "个文件哦");
                // The refresh is skipped while the RecyclerView is computing layout, because
                // RecyclerView throws if its adapter is notified during a layout pass.
                if (!CloudFragment.getRecyclerView(fragment).isComputingLayout()) {
                    CloudFragment.getAdapter(fragment).notifyDataSetChanged();
                }
                return;
            }
            CloudFragment.getSelector(fragment).add(file, new FragmentFileComparator(this));
        } else {
            CloudFragment.getSelector(fragment).remove(file, new FragmentFileComparator(this));
        }
    }
}
