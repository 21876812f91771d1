/*
 * Toolbar action listener that finishes the UnitListActivity it was given, closing the unit list
 * whenever the toolbar action is clicked.
 */
package app.login.account;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.login.ui.UnitListActivity;

public class UnitListBackListener implements CToolbar.OnActionClickListener {
    public final UnitListActivity activity;

    public UnitListBackListener(final UnitListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onActionClick(CToolbar toolbar, View view) {
        activity.finish();
    }
}
