/*
 * Reuses ContactPersonAdapter's friend rows. Each row has selection turned off and shows the date
 * the friend was added when that time is non-zero.
 */
package app.filepicker.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.core.feature.common.format.DateFormatter;
import app.group.contact.task.ContactPersonAdapter;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.widget.FriendItemView;

import java.util.List;

/**
 * 好友列表
 *
 */
public class FriendListAdapter extends ContactPersonAdapter {


    public FriendListAdapter(Context context, List list) {
        super(context, list);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        // This cast relies on the parent adapter returning a FriendItemView for every row.
        FriendItemView friendItemView = (FriendItemView) view;
        // This is reset on every bind, so a recycled convertView never keeps selection from
        // earlier use.
        friendItemView.setSelectable(false);

        ContactPersonInfo contactPersonInfo = getItem(position);
        //显示添加日期
        if (contactPersonInfo.getInsertTime() == 0) {
            // Both branches set visibility explicitly, so a label hidden for one row does not stay
            // hidden when the view is recycled for a row with a time.
            friendItemView.tvTime.setVisibility(View.GONE);
        } else {
            friendItemView.tvTime.setVisibility(View.VISIBLE);
            friendItemView.tvTime.setText(DateFormatter.format(contactPersonInfo.getInsertTime()));
        }

        return view;
    }
}
