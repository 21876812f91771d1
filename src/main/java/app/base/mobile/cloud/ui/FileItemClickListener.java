package app.base.mobile.cloud.ui;

import android.view.View;
import android.widget.CheckBox;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;
import com.yanzhenjie.recyclerview.OnItemClickListener;

/**
 * A tapped folder opens: in this screen when browsing, in a new list screen when picking. A tapped
 * file opens its details when browsing, and toggles its checkbox when picking.
 */
public class FileItemClickListener implements OnItemClickListener {
    public final CloudFragment fragment;

    public FileItemClickListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        DalneTiaFile1 file = CloudFragment.getAdapter(fragment).getItem(position);
        if (!file.isIsfile()) {
            if (CloudFragment.getEditMode(fragment) == 1) {
                CloudFragment.openFileList(fragment, file);
            } else {
                CloudFragment.openNestedFolder(fragment, file);
            }
        } else if (CloudFragment.getEditMode(fragment) == 1) {
            CheckBox checkBox = view.findViewById(R.id.cb_selector);
            if (checkBox != null) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        } else {
            CloudFragment.openFileDetail(fragment, file);
        }
    }
}
