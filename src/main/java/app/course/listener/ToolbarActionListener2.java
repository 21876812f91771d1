/*
 * Handles the TopicController's toolbar buttons, matched by view identity: the left action goes
 * back, and the right action either returns the selection or defers to the controller's
 * right-action handler.
 */
package app.course.listener;

import app.course.ui.SelectedResourceHolder;

import android.app.Activity;
import android.view.View;

import com.elnoren.library.widget.CToolbar;

/**
 * 标题栏按钮点击
 */
public class ToolbarActionListener2 implements CToolbar.OnActionClickListener {
    public final TopicController owner;

    public ToolbarActionListener2(TopicController owner) {
        this.owner = owner;
    }


    @Override
    public void onActionClick(CToolbar cToolbar, View nav) {
        if (nav == TopicController.getToolbar(owner).getLeftAction()) {
            owner.getActivity().onBackPressed();
        } else if (nav == TopicController.getToolbar(owner).getRightAction()) {
            // In select mode the selected resources are dispatched through SelectedResourceHolder
            // before the activity finishes with RESULT_OK, so receivers get them first.
            if (owner.isSelectMode()) {
                SelectedResourceHolder.dispatchSelected(SelectedResourceHolder.getSelected());
                owner.getActivity().setResult(Activity.RESULT_OK);
                owner.getActivity().finish();
            } else {
                TopicController.onRightActionClick(owner);
            }
        }
    }
}
