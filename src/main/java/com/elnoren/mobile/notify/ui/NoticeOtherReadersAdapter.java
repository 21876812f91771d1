package com.elnoren.mobile.notify.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.notice.ui.ContactReaderListAdapter;
import com.elnoren.mobile.R;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.widget.FriendItemView;

import java.util.List;

/**
 * The readers of a shared notice: users as the readers list shows them, then the outside sites it
 * was read through (type 11), each with its count of reads in place of flowers.
 */
public class NoticeOtherReadersAdapter extends ContactReaderListAdapter {

    public NoticeOtherReadersAdapter(Context context, List<ContactPersonInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        ContactPersonInfo info = getItem(position);
        if (info.getType() == 11) {
            FriendItemView item = (FriendItemView) row;
            item.flowerView.setText(row.getContext().getString(R.string.notice_outside_read_count, info.getResCount()));
            item.timeView.setVisibility(View.GONE);
        }
        return row;
    }
}
