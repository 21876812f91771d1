/*
 * Confirms the search fragment's selection only when the clicked view equals the activity's search
 * view, and ignores clicks on any other view.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.NoticePersonSearchActivity;

public class NoticePersonSearchClickListener implements View.OnClickListener {
    public final NoticePersonSearchActivity activity;

    public NoticePersonSearchClickListener(NoticePersonSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(NoticePersonSearchActivity.getSearchView(activity)))
            NoticePersonSearchActivity.getSearchFragment(activity).confirmSelection();
    }
}
