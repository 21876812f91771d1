/*
 * Closes the offline chapter activity when the toolbar's left action is clicked. Clicks on any
 * other toolbar view are ignored.
 */
package app.valsazo.store;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.valsazo.RkOffLineDownloadChapterActivity;

public class RkToolbarListener implements CToolbar.OnActionClickListener {

    public final RkOffLineDownloadChapterActivity activity;

    public RkToolbarListener(RkOffLineDownloadChapterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View v) {
        // The clicked view is compared by identity with the view the toolbar returns as its left
        // action.
        if (v == RkOffLineDownloadChapterActivity.getToolbar(activity).getLeftAction()) {
            activity.finish();
        }
    }
}
