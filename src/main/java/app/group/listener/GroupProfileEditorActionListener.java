/*
 * Throttles editor actions for GroupProfileEditorActivity. A rapid repeat, as reported by
 * CommonUtils.isFastClick, is consumed; any other action is left to the default handling.
 */
package app.group.listener;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class GroupProfileEditorActionListener implements TextView.OnEditorActionListener {
    public final GroupProfileEditorActivity activity;

    public GroupProfileEditorActionListener(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (CommonUtils.isFastClick()) {
            // Returning true swallows the repeated action.
            return true;
        }
        return false;
    }
}
