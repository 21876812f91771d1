/*
 * Handles taps on the class courseware list. Outside edit mode, the tapped item is opened. In edit
 * mode with MODE_SELECT, the row's checkbox is toggled. In any other edit mode, the item goes to
 * selectItem.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.CheckBox;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassPPT;

import app.widget.recycler.ItemClickListener;

public class ClassPPTItemClickListener implements ItemClickListener {
    public final ClassPPTFragment host;

    public ClassPPTItemClickListener(ClassPPTFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(View view, int position) {
        ClassPPT item = ClassPPTFragment.getAdapter(host).getItem(position);
        if (!host.isEditMode()) {
            ClassPPTFragment.openItem(host, item);
        } else if (ClassPPTFragment.getMode(host) == ClassPPTFragment.MODE_SELECT) {
            CheckBox checkBox = view.findViewById(R.id.cb_selector);
            // Only the row's checkbox changes on this path, and the item itself is not passed to
            // the fragment.
            checkBox.setChecked(!checkBox.isChecked());
        } else {
            ClassPPTFragment.selectItem(host, item);
        }
    }
}
