/*
 * Lists contacts loaded by RecipientLoadTask on a background thread and lets the user tick any
 * number of them. setContacts copies the loaded list into the adapter's backing list on the UI
 * thread, and a message to handler then redraws the list and updates the selected count. Taps
 * reach the adapter through RecipientItemClickListener, and the done button's listener reads the
 * ticked recipients from getSelectedRecipients.
 */
package com.elnoren.email.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.bean.Recipient;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import a.f.n.base.BaseProtectionActivity;
import app.email.listener.RecipientItemClickListener;
import app.email.listener.RecipientLoadTask;
import app.email.listener.RecipientSelectDoneListener;
import app.email.util.TaskExecutor;

/** Picks recipients from the contacts the account hears from most. */
public class RecipientSelectActivity extends BaseProtectionActivity {

    /** The contacts with a tick each; a tap toggles it. */
    public static class RecipientAdapter extends ArrayAdapter<Recipient> {

        /**
         * Ticks are kept by row position, not by Recipient. A TreeSet keeps those positions in
         * ascending order.
         */
        private final Set<Integer> selected = new TreeSet<>();

        RecipientAdapter(Context context, List<Recipient> contacts) {
            super(context, android.R.layout.simple_list_item_multiple_choice, contacts);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
            // The checked state is set on every bind because convertView may be a recycled row
            // that still shows another position's tick.
            row.setChecked(selected.contains(position));
            return row;
        }

        public void toggleSelection(int position) {
            // remove returns false when the position was not ticked, and then it is added. For
            // example, {3} toggled at 5 gives {3, 5}, and toggled at 3 again gives {5}.
            if (!selected.remove(position)) {
                selected.add(position);
            }
            notifyDataSetChanged();
        }

        public ArrayList<Recipient> getSelectedRecipients() {
            ArrayList<Recipient> list = new ArrayList<>();
            // The ascending set returns the recipients in list order, not in the order they were
            // ticked.
            for (int position : selected) {
                list.add(getItem(position));
            }
            return list;
        }
    }

    /**
     * The adapter's backing list; it is changed only on the UI thread, in setContacts.
     */
    private final List<Recipient> contacts = new ArrayList<>();
    private RecipientAdapter adapter;
    private TextView countView;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The message's what is not checked, so any message sent to this handler refreshes
            // both the list and the count.
            adapter.notifyDataSetChanged();
            refreshSelection(RecipientSelectActivity.this);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipient_select);
        ListView listView = findViewById(R.id.recipient_list);
        countView = findViewById(R.id.recipient_count);
        adapter = new RecipientAdapter(this, contacts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RecipientItemClickListener(this));
        findViewById(R.id.recipient_done).setOnClickListener(new RecipientSelectDoneListener(this));
        TaskExecutor.execute(new RecipientLoadTask(this));
    }

    public static RecipientAdapter getRecipientAdapter(RecipientSelectActivity activity) {
        return activity.adapter;
    }

    public static void refreshSelection(RecipientSelectActivity activity) {
        // The count in the label is the number of ticked positions, inserted into the
        // email_recipients_selected format string.
        activity.countView.setText(activity.getString(R.string.email_recipients_selected,
                activity.adapter.getSelectedRecipients().size()));
    }

    /** Called off the UI thread; the handler shows them. */
    public static void setContacts(final RecipientSelectActivity activity, final List<Recipient> contacts) {
        // The copy runs on the UI thread because the adapter reads this list there. It does not
        // notify the adapter itself; the handler's message does that.
        activity.runOnUiThread(() -> {
            activity.contacts.clear();
            activity.contacts.addAll(contacts);
        });
    }

    public static Handler getHandler(RecipientSelectActivity activity) {
        return activity.handler;
    }
}
