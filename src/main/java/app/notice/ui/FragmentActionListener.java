/*
 * Adapts the filter popup's callbacks to NoticeListFragment2: hide, show, clear, reset and refresh
 * each call the fragment's matching static helper. On dismiss it puts the down arrow back as the
 * title text's end drawable.
 */
package app.notice.ui;

import app.notice.widget.NoticeFilterPopup;

import com.elnoren.mobile.R;

public class FragmentActionListener implements NoticeFilterPopup.OnFilterActionListener {

    public final NoticeListFragment2 fragment;

    public FragmentActionListener(NoticeListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHide() {
        NoticeListFragment2.hideFilter(fragment);
    }

    @Override
    public void onShow() {
        NoticeListFragment2.showFilter(fragment);
    }

    @Override
    public void onClear() {
        NoticeListFragment2.clearFilter(fragment);
    }

    @Override
    public void onReset() {
        NoticeListFragment2.resetFilter(fragment);
    }

    @Override
    public void onDismiss() {
        // Zero ids for start, top and bottom clear any drawable on those sides.
        NoticeListFragment2.getTitleHolder(fragment).titleText.setCompoundDrawablesWithIntrinsicBounds(0
                , 0, R.drawable.blue_ic_down, 0);
    }

    @Override
    public void onRefresh() {
        NoticeListFragment2.refreshFilter(fragment);
    }
}
