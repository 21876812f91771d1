/*
 * Binds one row per resource of a caller-owned list to a title and a check box, and reads the
 * ticks from a second caller-owned list that the adapter itself never changes. Rows are recycled.
 * A holder object, made once per inflated view, carries the row's current position to the drag
 * handle's touch and long-click listeners. Each tick change goes to a ResourceCheckListener bound
 * to that row's resource. The owner supplies the check and drag listeners, which the static
 * accessors hand out.
 */
package com.elnoren.mobile.resource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;

import java.util.List;

import app.resource.ui.ResourceCheckListener;
import app.resource.ui.ResourceUnwrapper;
import app.resource.ui.SubjectLongClickListener;
import app.resource.ui.SubjectTouchListener;

/**
 * The rows of the batch editor: a resource's name with a box that ticks it.
 */
public class ResSubjectEditorAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Both lists are the caller's own objects, not copies, so the caller changes them and then
     * calls notifyDataSetChanged.
     */
    private final List<Resource> resources;
    private final List<Resource> selected;
    private OnCheckListener checkListener;
    private ItemListener itemListener;

    /** A row as its drag handle hands it on: its position in the list. */
    public static class OnSubjectListener {
        public int position;
    }

    /** Hears that a row's drag handle was pressed. */
    public interface ItemListener {
        void onStartDrag(OnSubjectListener holder);
    }

    public interface OnCheckListener {
        void onChecked(boolean checked, Resource resource);
    }

    /** Decides which folders may be picked as a target, and hears the pick. */
    public interface SelectCallback {
        boolean canSelect(Resource resource);

        void onSelected(Resource resource);

        boolean isSameFolder(FolderInfo folderInfo);
    }

    public ResSubjectEditorAdapter(Context context, List<Resource> resources, List<Resource> selected) {
        this.context = context;
        this.resources = resources;
        this.selected = selected;
    }

    public static OnCheckListener getCheckListener(ResSubjectEditorAdapter adapter) {
        return adapter.checkListener;
    }

    public static ItemListener getItemListener(ResSubjectEditorAdapter adapter) {
        return adapter.itemListener;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public Resource getItem(int position) {
        return resources.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a resource when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_res_subject_editor, parent, false);
            OnSubjectListener holder = new OnSubjectListener();
            convertView.setTag(holder);
            View handle = convertView.findViewById(R.id.iv_drag);
            handle.setOnTouchListener(new SubjectTouchListener(this, holder));
            handle.setOnLongClickListener(new SubjectLongClickListener(this, holder));
        }
        ((OnSubjectListener) convertView.getTag()).position = position;
        Resource resource = resources.get(position);
        Object data = ResourceUnwrapper.unwrap(resource);
        TextView title = convertView.findViewById(R.id.tv_title);
        // Folder content shows its folder name and app content shows its app name; anything else
        // falls back to the resource's key.
        title.setText(data instanceof FolderInfo ? ((FolderInfo) data).getFolderName()
                : data instanceof AppInfo ? ((AppInfo) data).getName() : resource.getKey());
        CheckBox box = convertView.findViewById(R.id.cb_selector);
        // The listener is removed first so that setting the recycled box to this resource's state
        // does not fire the listener of the row the view showed before, which would report a tick
        // for the wrong resource.
        box.setOnCheckedChangeListener(null);
        // Resource declares no equals of its own, so a row counts as ticked only when this very
        // object is in the list.
        box.setChecked(selected.contains(resource));
        box.setOnCheckedChangeListener(new ResourceCheckListener(this, resource));
        return convertView;
    }
}
