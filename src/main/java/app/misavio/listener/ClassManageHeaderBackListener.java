/*
 * Forwards a click on the header's back view to the header's listener as onBackClick.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.ClassManageHeaderView;

public class ClassManageHeaderBackListener implements View.OnClickListener {
    public final ClassManageHeaderView header;

    public ClassManageHeaderBackListener(ClassManageHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when no listener has been set on the header.
        if (ClassManageHeaderView.getListener(header) != null)
            ClassManageHeaderView.getListener(header).onBackClick();
    }
}
