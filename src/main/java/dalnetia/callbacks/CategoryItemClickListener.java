/*
 * Handles taps on rows of the category list. Outside edit mode a tapped file is opened; in edit
 * mode the row's checkbox is toggled. Folders are ignored in both modes.
 */
package dalnetia.callbacks;

import android.view.View;
import android.widget.CheckBox;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.clouddisk.ui.CloudCategoryListActivity;

import app.widget.recycler.ItemClickListener;

public class CategoryItemClickListener implements ItemClickListener {

    public final CloudCategoryListActivity activity;

    public CategoryItemClickListener(CloudCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is looked up in the activity's adapter, so it must index that adapter's
        // current items.
        DalneTiaFile1 file = CloudCategoryListActivity.getAdapter(activity).getItem(position);
        // Edit mode 0 opens files; any other value toggles selection instead.
        if (CloudCategoryListActivity.getEditMode(activity) == 0) {
            if (file.isIsfile()) {
                CloudCategoryListActivity.openFile(activity, file);
            }
        } else {
            if (file.isIsfile()) {
                CheckBox checkBox = view.findViewById(R.id.cb_selector);
                // Rows without a cb_selector view are left untouched.
                if (null != checkBox) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            }
        }
    }
}
