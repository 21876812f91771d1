package app.protect.widget;

import android.view.View;

import com.elnoren.library.widget.CToolbar;

/**
 * CToolbar listener for screens whose toolbar has only a back action: a click on the left action
 * goes to onBackClick, other clicks are ignored.
 */
public abstract class ToolbarListener implements CToolbar.OnActionClickListener {

    @Override
    public void onActionClick(CToolbar toolbar, View view) {
        if (view == toolbar.getLeftAction()) {
            onBackClick(toolbar, view);
        }
    }

    public abstract void onBackClick(CToolbar toolbar, View back);
}
