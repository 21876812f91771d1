/*
 * Turns a list of ResourceLog entries into list rows by reusing the chapter-row layout with its
 * open, select, remove and delete controls hidden, showing the user name and the action with the
 * time. Both clicks go to helper listener objects built with this adapter and the entry. The
 * static getListener reads whatever setListener last stored, so those helpers see a listener set
 * after the rows were bound.
 */
package app.resource.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ui.ResourceLog;

import java.util.List;

/**
 * Rows of a resource's log: a tap on the row opens the entry, a tap on its user name runs the
 * entry's action (when a listener is set). The tree names no screen that shows the list.
 */
public class ResourceLogPresenter extends BaseAdapter {
    private final Context context;
    /**
     * The list is kept as passed, so getCount and getView read the caller's list on every call and
     * see changes made to it.
     */
    private final List<ResourceLog> logs;
    /**
     * Null until setListener is called.
     */
    private LogListener listener;

    public interface LogListener {
        void onLogClick(ResourceLog log);

        void onLogAction(ResourceLog log);
    }

    public ResourceLogPresenter(Context context, List<ResourceLog> logs) {
        this.context = context;
        this.logs = logs;
    }

    public void setListener(LogListener listener) {
        this.listener = listener;
    }

    public static LogListener getListener(ResourceLogPresenter presenter) {
        return presenter.listener;
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public ResourceLog getItem(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an entry's id changes when entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The extra controls are hidden only when a row is inflated; recycled rows keep them
        // hidden because nothing here shows them again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_res_chapter, parent, false);
            convertView.findViewById(R.id.tv_chapter_open).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_chapter_select).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_chapter_remove).setVisibility(View.GONE);
            convertView.findViewById(R.id.iv_chapter_remove).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_chapter_delete).setVisibility(View.GONE);
        }
        ResourceLog log = logs.get(position);
        TextView user = convertView.findViewById(R.id.tv_chapter_name);
        user.setText(log.getUserName());
        // Both listeners are replaced on every bind, so a recycled row never keeps the previous
        // entry's handlers.
        user.setOnClickListener(new ResourceLogNullableClickListener(this, log));
        ((TextView) convertView.findViewById(R.id.tv_chapter_desc)).setText(log.getAction() + "  " + log.getTime());
        convertView.setOnClickListener(new ResourceLogClickListener(this, log));
        return convertView;
    }
}
