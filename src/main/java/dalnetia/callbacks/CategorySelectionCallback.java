/*
 * Connects the cloud file adapter's selection events to the category list activity's selector.
 * Checking a file adds it unless the selection has already reached the activity's maximum count.
 * Unchecking removes it. Both paths match files by resource id through comparators in this
 * package. Finishing a selection while edit mode is 0 switches the activity into batch edit.
 */
package dalnetia.callbacks;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.clouddisk.ui.CloudCategoryListActivity;

import app.base.mobile.cloud.ui.CloudFileAdapter;
import app.base.util.ToastUtils;

public class CategorySelectionCallback implements CloudFileAdapter.SelectionCallback {

    public final CloudCategoryListActivity activity;

    public CategorySelectionCallback(CloudCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canSelect(DalneTiaFile1 file) {
        // A file counts as selectable here only when the selector already holds an entry with the
        // same resid.
        return CloudCategoryListActivity.getSelector(activity).contains(file, new CategoryFileComparator(this));
    }

    @Override
    public void onFileSelectedEnd(DalneTiaFile1 file) {
        if (CloudCategoryListActivity.getEditMode(activity) == 0) {
            CloudCategoryListActivity.openBatchEdit(activity);
        }
    }

    @Override
    public void openFile(DalneTiaFile1 file) {
        //Do nothing
    }

    @Override
    public void onCheckedChanged(boolean checked, DalneTiaFile1 file) {
        if (checked) {
            // With a max count of 9 and nine files selected, a tenth check is refused. A toast
            // names the limit and the adapter is refreshed instead of the file being added.
            if (CloudCategoryListActivity.getSelector(activity).getSelected().size() >= CloudCategoryListActivity.getMaxCount(activity)) {
                ToastUtils.show(activity, "最多只能选择" + CloudCategoryListActivity.getMaxCount(activity) + "个文件哦");
                CloudCategoryListActivity.getAdapter(activity).notifyDataSetChanged();
                return;
            }
            CloudCategoryListActivity.getSelector(activity).add(file, new CategorySelectComparator(this));
        } else {
            CloudCategoryListActivity.getSelector(activity).remove(file, new CategoryDeselectComparator(this));
        }
    }
}
