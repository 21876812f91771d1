/*
 * Handles the collect button: the clicked view is disabled first, so a second tap cannot start
 * another collect, then NoticeDetailActivity.collect runs.
 */
package app.notice.ui;

import android.view.View;

/**
 * "收藏": keeps the notice as a resource.
 */
public class CollectClickListener implements View.OnClickListener {
    public final NoticeDetailActivity owner;

    public CollectClickListener(NoticeDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        NoticeDetailActivity.collect(owner);
    }
}
