/*
 * Binds a list of NotifyHistory records to ListView rows. Each row parses its record's JSON into a
 * MessageProfile for the title and description, formats the record's update time, and wires the
 * row tap and the delete view to listener objects that receive this adapter and the record. Those
 * listener classes reach the callback set by setItemListener through the static getItemListener
 * accessor.
 */
package com.elnoren.mobile.notify;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.messagecenter.MessageProfile;

import java.util.List;

import app.common.json.GsonHolder;
import app.notice.select.NotifyHistoryActionClickListener;
import app.notice.select.NotifyHistoryItemClickListener;

/**
 * The rows of the notify history: the message's title and text, when it came, and a delete
 * button; a tap on the row opens the message.
 */
public class NotifyHistoryAdapter extends BaseAdapter {

    /**
     * Callback the owner registers for row actions; it stays null until setItemListener is called.
     */
    public interface ItemListener {
        void onItemClick(NotifyHistory history);

        void onActionClick(NotifyHistory history);
    }

    private final Context context;
    /**
     * Stored by reference, not copied: every count and item lookup reads this list live, so the
     * owner changes it and then notifies the adapter.
     */
    private final List<NotifyHistory> list;
    private ItemListener itemListener;

    public NotifyHistoryAdapter(Context context, List<NotifyHistory> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Static so the click listener classes can read the private callback through the adapter they
     * were given; returns null before setItemListener.
     */
    public static ItemListener getItemListener(NotifyHistoryAdapter adapter) {
        return adapter.itemListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NotifyHistory getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id changes when entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: only a null convertView is inflated, and otherwise every view below
        // is overwritten for the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notify_history, parent, false);
        }
        NotifyHistory history = getItem(position);
        // The profile is parsed again on every bind; a null result (Gson returns null for null
        // JSON) leaves title and content blank instead of throwing.
        MessageProfile profile = GsonHolder.get().fromJson(history.getJson(), MessageProfile.class);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(profile == null ? "" : profile.getCataname());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(profile == null ? "" : profile.getDescription());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(
                DateFormat.format("yyyy-MM-dd HH:mm", history.getUpdateTime()));
        // Both listeners are replaced on each bind so a recycled row never acts on the record it
        // showed before.
        convertView.setOnClickListener(new NotifyHistoryItemClickListener(this, history));
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new NotifyHistoryActionClickListener(this, history));
        return convertView;
    }
}
