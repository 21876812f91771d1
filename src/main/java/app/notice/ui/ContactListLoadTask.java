/*
 * Receives the result of a background member load and appends the returned items to the fragment's
 * member list, then redraws its adapter. The result must be a TDataList, because it is cast to one
 * without a type check.
 */
package app.notice.ui;

import app.common.task.AsyncTaskBase;
import app.base.util.ImageLoader;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

public class ContactListLoadTask extends AsyncTaskBase {

    public final MemberListFragment fragment;

    public ContactListLoadTask(MemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        // Returns early once the host activity is destroyed, so neither the list nor the adapter
        // is touched after teardown.
        if (ImageLoader.isDestroyed(this.fragment.getActivity())) {
            return;
        }
        // Each level (result, data, list) is checked for null, and a null at any level leaves the
        // list as it was with no message shown.
        if (result != null) {
            TDataList rData = (TDataList) result;
            if (rData.getData() != null) {
                TList rList = rData.getData();
                if (rList.getList() != null) {
                    MemberListFragment.getListHelper(this.fragment).appendItems(
                            MemberListFragment.getMemberList(this.fragment),
                            rList.getList()
                    );
                    MemberListFragment.getMemberAdapter(this.fragment).notifyDataSetChanged();
                }
            }
        }
    }
}
