/*
 * Binds a list of cloud files into rows of name and checkbox, and turns checkbox changes and long
 * presses into calls on a SelectionCallback. The caller sets edit mode, folder flag and picked ids
 * through the setters, and onBindViewHolder reads them again each time a row is shown. Without a
 * callback, no checkbox listener is set and long presses are not consumed.
 */
package app.base.mobile.cloud.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of cloud files and folders. When picking (edit mode 1), files, and folders too if
 * folderEnable is 1, have a checkbox whose state the selection callback keeps; ids the caller
 * picked before show checked. A long press asks the callback to end in batch edit.
 */
public class CloudFileAdapter extends RecyclerView.Adapter<CloudFileAdapter.Holder> {

    /** The rules of picking, kept by the screen that owns the selection. */
    public interface SelectionCallback {
        boolean canSelect(DalneTiaFile1 file);

        void onFileSelectedEnd(DalneTiaFile1 file);

        void openFile(DalneTiaFile1 file);

        void onCheckedChanged(boolean checked, DalneTiaFile1 file);
    }

    private final Context context;
    /**
     * Kept as given, not copied, so the rows follow the caller's list once the adapter is notified
     * of a change.
     */
    private final List<DalneTiaFile1> files;
    private SelectionCallback selectionCallback;
    private int editMode;
    /**
     * Starts empty so that contains in onBindViewHolder works before setSelectedIds is called.
     */
    private List<String> selectedIds = new ArrayList<>();
    private int folderEnable;
    private DalneTiaFile1 folder;
    private int comeFrom;
    private String keyword;

    public CloudFileAdapter(Context context, List<DalneTiaFile1> files) {
        this.context = context;
        this.files = files;
    }

    public void setSelectionCallback(SelectionCallback selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public void setFolderEnable(int folderEnable) {
        this.folderEnable = folderEnable;
    }

    public void setFolder(DalneTiaFile1 folder) {
        this.folder = folder;
    }

    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public DalneTiaFile1 getItem(int position) {
        return files.get(position);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_cloud_file, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DalneTiaFile1 file = files.get(position);
        holder.name.setText(file.getName());
        // Example: editMode 1 with folderEnable 0 gives files a checkbox and folders none; any
        // editMode other than 1 hides every checkbox.
        boolean selectable = editMode == 1 && (file.isIsfile() || folderEnable == 1);
        // A recycled holder still carries the listener of the file it showed before; clearing it
        // first keeps setChecked below from reporting a change for that other file.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
        if (selectable && selectionCallback != null) {
            // A row shows checked when canSelect returns true for it or when its resid is among
            // the ids the caller passed in.
            holder.checkBox.setChecked(selectionCallback.canSelect(file) || selectedIds.contains(file.getResid()));
            holder.checkBox.setOnCheckedChangeListener((button, checked) -> selectionCallback.onCheckedChanged(checked, file));
        }
        holder.itemView.setOnLongClickListener(v -> {
            if (selectionCallback != null) {
                selectionCallback.onFileSelectedEnd(file);
            }
            // Returning false when there is no callback leaves the long press unconsumed.
            return selectionCallback != null;
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final CheckBox checkBox;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.cb_selector);
        }
    }
}
