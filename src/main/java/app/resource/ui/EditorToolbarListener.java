/*
 * Handles toolbar clicks in the folder editor activity: the left action behaves as back and the
 * right action saves. The clicked view is compared by identity with the toolbar's actions, so any
 * other anchor is ignored.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.resource.ResourceFolderEditorActivity;

public class EditorToolbarListener implements CToolbar.OnActionClickListener {

    public final ResourceFolderEditorActivity activity;

    public EditorToolbarListener(ResourceFolderEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View anchor) {
        if (anchor == ResourceFolderEditorActivity.getToolbar(activity).getLeftAction()) {
            activity.onBackPressed();
        } else if (anchor == ResourceFolderEditorActivity.getToolbar(activity).getRightAction()) {
            ResourceFolderEditorActivity.save(activity);
        }
    }
}
