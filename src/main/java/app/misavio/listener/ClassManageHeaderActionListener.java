/*
 * Forwards a click on the header's action view to the header's listener as onActionClick.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.ClassManageHeaderView;

public class ClassManageHeaderActionListener implements View.OnClickListener {
    public final ClassManageHeaderView header;

    public ClassManageHeaderActionListener(ClassManageHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // The listener is optional, and with none set the click is ignored instead of throwing.
        if (ClassManageHeaderView.getListener(header) != null)
            ClassManageHeaderView.getListener(header).onActionClick();
    }
}
