/*
 * Posted task that marks the fragment's list footer as fully loaded and shows the list-end text
 * from the host activity's resources.
 */
package app.notice.ui;

import com.elnoren.mobile.R;

public class ListEndRunnable implements Runnable {

    public final GroupNoticeFragment fragment;

    public ListEndRunnable(GroupNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        GroupNoticeFragment.footerOf(fragment).setLoadEnd(true, GroupNoticeFragment.activityOf(fragment).getResources().getString(R.string.list_end));
    }
}
