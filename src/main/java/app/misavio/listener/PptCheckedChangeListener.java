/*
 * Passes a check box change for one ClassPPT, with the new checked state, to the listener that its
 * ClassPPTAdapter holds. The ppt is fixed at construction, so each row gets its own instance.
 */
package app.misavio.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.ui.ClassPPTAdapter;

public class PptCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final ClassPPTAdapter adapter;
    public final ClassPPT ppt;

    public PptCheckedChangeListener(ClassPPTAdapter adapter, ClassPPT ppt) {
        this.adapter = adapter;
        this.ppt = ppt;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean checked) {
        ClassPPTAdapter.getListener(adapter).onPptChecked(checked, ppt);
    }

}
