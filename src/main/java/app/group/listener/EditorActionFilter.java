/*
 * Swallows editor actions that come too soon after the previous one, as judged by
 * CommonUtils.isFastClick, and otherwise lets default handling go ahead.
 */
package app.group.listener;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

/**
 * 快速重复触发时拦截编辑器动作
 * */
public class EditorActionFilter implements TextView.OnEditorActionListener {
    public final GroupProfileEditorActivity activity;

    public EditorActionFilter(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks the action as consumed, so the editor does nothing more; false
        // leaves it to the default behaviour.
        if (CommonUtils.isFastClick()) {
            return true;
        }
        return false;
    }
}
