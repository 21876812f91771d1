/*
 * Reacts to a change of the checked radio button by collapsing any expanded row in the list,
 * resetting paging for the three known buttons, and then reloading data.
 */
package app.misavio.listener;

import android.support.annotation.IdRes;
import android.widget.RadioGroup;

import com.elnoren.mobile.R;
import com.fanzhou.widget.SlideExpandableListView;

public class TeachClassRadioListener implements RadioGroup.OnCheckedChangeListener {
    private final ExpandableListFragment owner;

    public TeachClassRadioListener(ExpandableListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(final RadioGroup radioGroup, @IdRes int id) {
        SlideExpandableListView elistView = ExpandableListFragment.getListView(owner).getRefreshableView();
        elistView.collapse();
        // Each of the three ids resets the page in the same way. An unrecognised id skips the
        // reset, so loadData runs without a page reset.
        if (id == R.id.rb_begin) {
            ExpandableListFragment.resetPage(owner);
        } else if (id == R.id.rb_start) {
            ExpandableListFragment.resetPage(owner);
        } else if (id == R.id.rb_end) {
            ExpandableListFragment.resetPage(owner);
        }
        ExpandableListFragment.loadData(owner);
    }
}
