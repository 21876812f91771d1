/*
 * Binds one folder level's mixed list of folders and notices to rows from a single layout, and
 * tells the two kinds apart by each item's class. The host hands in the checked lists, the edit
 * mode, the source type and an optional delete listener. The setters only store these values, so
 * rows pick them up the next time they are bound. In edit mode each row shows its check box,
 * checked when its item is in the matching list, and only notice rows offer delete, and only when
 * a listener is set.
 */
package com.elnoren.mobile.notify.ui;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.widget.ViewNoticeItem;
import com.elnoren.mobile.notify.bean.Folders;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a notice folder level: its folders, then its notices. In edit mode each row shows
 * whether it is in the checked folders or checked notices.
 */
public class NoticeListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The list is kept as given. getView treats any item that is not a Folders as a NoticeInfo.
     */
    private final List<? extends Parcelable> items;
    /**
     * Membership is tested with contains, so whether an item counts as checked depends on the
     * items' equals.
     */
    private List<Folders> checkedFolders = new ArrayList<>();
    private List<NoticeInfo> checkedNotices = new ArrayList<>();
    private boolean editMode;
    private int sourceType;
    private ViewNoticeItem.NoticeItemListener noticeItemListener;

    public NoticeListAdapter(Context context, List<? extends Parcelable> items) {
        this.context = context;
        this.items = items;
    }

    public void setCheckedFolders(List<Folders> checkedFolders) {
        this.checkedFolders = checkedFolders;
    }

    public void setCheckedNotices(List<NoticeInfo> checkedNotices) {
        this.checkedNotices = checkedNotices;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /** With a listener the notice rows offer delete. */
    public void setNoticeItemListener(ViewNoticeItem.NoticeItemListener listener) {
        noticeItemListener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. Every view it changes below is set again for both kinds of
        // item, so nothing carries over from the row's previous item.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_notice_batch, parent, false);
        CheckBox check = view.findViewById(R.id.cbSelect);
        TextView name = view.findViewById(R.id.tvName);
        TextView info = view.findViewById(R.id.tvInfo);
        Object item = items.get(position);
        boolean checked;
        if (item instanceof Folders) {
            Folders folder = (Folders) item;
            name.setText(folder.getFolderName());
            // The info line shows the folder's notice count through a formatted string resource.
            info.setText(context.getString(R.string.notice_folder_count, folder.getNoticeCount()));
            view.findViewById(R.id.ivFolder).setVisibility(View.VISIBLE);
            checked = checkedFolders.contains(folder);
        } else {
            NoticeInfo notice = (NoticeInfo) item;
            name.setText(notice.getTitle());
            info.setText(notice.getContent());
            view.findViewById(R.id.ivFolder).setVisibility(View.GONE);
            checked = checkedNotices.contains(notice);
        }
        View delete = view.findViewById(R.id.tvDelete);
        // Delete appears only on notice rows and only when a listener is set. The click handler is
        // attached to every row, whether the button is visible or not.
        delete.setVisibility(noticeItemListener != null && item instanceof NoticeInfo ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> noticeItemListener.onNoticeDelete((NoticeInfo) item));
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // setChecked runs even while the box is hidden, so switching on edit mode reveals a state
        // that is already bound.
        check.setChecked(checked);
        return view;
    }
}
