/*
 * Adds a read time to each row of the contact person list. The parent adapter builds or reuses the
 * row, and then this adapter shows or hides that row's time view based on the person's reader
 * time.
 */
package app.notice.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.group.contact.task.ContactPersonAdapter;
import com.android.common.utils.DateUtils;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.widget.FriendItemView;

import java.util.List;

public class ContactReaderListAdapter extends ContactPersonAdapter {

    public ContactReaderListAdapter(Context context, List mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View converView = super.getView(position, convertView, parent);
        // The cast assumes the parent adapter always returns a FriendItemView, because the time
        // view is reached through that type.
        FriendItemView friendItemView = (FriendItemView)converView;
        ContactPersonInfo info = getItem(position);
        // A reader time of 0 hides the time view. Rows are recycled through convertView, so both
        // branches set the visibility; otherwise a reused row could keep the previous person's
        // time.
        if(info.getReaderTime() == 0){
            friendItemView.timeView.setVisibility(View.GONE);
        }else {
            friendItemView.timeView.setVisibility(View.VISIBLE);
            friendItemView.timeView.setText(DateUtils.formatTime(info.getReaderTime()));
        }
        return converView;
    }
}
