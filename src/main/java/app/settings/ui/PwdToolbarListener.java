/*
 * Toolbar listener for SetPwdFragment. A tap on the left action finishes the fragment's activity,
 * and taps on any other action are ignored.
 */
package app.settings.ui;

import android.view.View;

import com.elnoren.library.widget.CToolbar;

public class PwdToolbarListener implements CToolbar.OnActionClickListener{
    public final SetPwdFragment fragment;

    public PwdToolbarListener(SetPwdFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onActionClick(CToolbar cToolbar, View view) {
        if(view == SetPwdFragment.toolbarOf(fragment).getLeftAction()){
            SetPwdFragment.activityOf(fragment).finish();
        }
    }
}
