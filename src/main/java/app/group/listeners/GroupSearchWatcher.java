/*
 * Shrinks the search box font for longer queries: after each edit it sets 14 sp text when the box
 * holds 8 or more characters and 18 sp otherwise; the before-change and on-change hooks do
 * nothing.
 */
package app.group.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.elnoren.mobile.group.branch.GroupListFragment;

public class GroupSearchWatcher implements TextWatcher {

    public final GroupListFragment fragment;

    public GroupSearchWatcher(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the edit text itself rather than s; e.g. a 7-character query stays at 18, and
        // typing an eighth character drops it to 14.
        if (GroupListFragment.getSearchEditText(fragment).getText().length() >= 8) {
            GroupListFragment.getSearchEditText(fragment).setTextSize(14);
        } else {
            GroupListFragment.getSearchEditText(fragment).setTextSize(18);
        }
    }
}
