/*
 * An adapter over a caller-owned list of materials. Each row's type comes from whether
 * FolderHelper finds folder info for that material. Both types use the same layout: folders show
 * the folder mark and never a tick box, while other materials can show one. Taps and tick changes
 * go to ResourceClickListener and ResourceCheckListener objects that are built with the adapter
 * and the row's material. The static getters give them, or any holder of the adapter, the
 * listeners set now. nameOf is also used by the other screens here to turn a material into display
 * text.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import org.json.JSONObject;

import java.util.List;

import app.course.listener.ResourceCheckListener;
import app.course.listener.ResourceClickListener;
import app.resource.ui.FolderHelper;

/**
 * The rows of a class's materials: folders by their name and mark, other materials by the name
 * in their content.
 */
public class CourseResourceDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A constant's ordinal is what getItemViewType returns: 0 for a folder and 1 for a material.
     */
    public enum ViewType {
        TYPE_FOLDER, TYPE_RESOURCE
    }

    /** A tapped material. */
    public interface OnResourceClickListener {
        void onResourceClick(Resource resource);
    }

    /** A material ticked or unticked (a picker's rows). */
    public interface OnResourceCheckListener {
        void onResourceChecked(boolean checked, Resource resource);
    }

    /**
     * The caller's list is kept by reference and not copied, so the caller changes it and must
     * then notify the adapter.
     */
    private final List<Resource> resources;
    private OnResourceClickListener onResourceClickListener;
    private OnResourceCheckListener checkListener;
    /**
     * Also kept by reference; a material's row is ticked while this collection contains it.
     */
    private java.util.Collection<Resource> checked;

    public CourseResourceDataAdapter(List<Resource> resources) {
        this.resources = resources;
    }

    public void setOnResourceClickListener(OnResourceClickListener listener) {
        this.onResourceClickListener = listener;
    }

    /** Rows of materials show a tick box, ticked when held in checked; null hides it. */
    public void setCheckListener(OnResourceCheckListener listener, java.util.Collection<Resource> checked) {
        this.checkListener = listener;
        this.checked = checked;
        // The visible rows are redrawn at once so that their boxes appear, disappear or change
        // their tick state.
        notifyDataSetChanged();
    }

    public static OnResourceCheckListener getCheckListener(CourseResourceDataAdapter adapter) {
        return adapter.checkListener;
    }

    public static OnResourceClickListener getOnResourceClickListener(CourseResourceDataAdapter adapter) {
        return adapter.onResourceClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder ignores the type and inflates one layout. Returning different types
        // still keeps folder rows and material rows in separate recycling pools.
        return (FolderHelper.getFolderInfo(resources.get(position)) != null ? ViewType.TYPE_FOLDER : ViewType.TYPE_RESOURCE).ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_course_resource, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Resource resource = resources.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_resource_name)).setText(nameOf(resource));
        holder.itemView.findViewById(R.id.tv_resource_folder).setVisibility(
                FolderHelper.getFolderInfo(resource) != null ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new ResourceClickListener(this, resource));
        android.widget.CheckBox box = holder.itemView.findViewById(R.id.cb_resource);
        // The old listener is detached first, because the recycled box may belong to another
        // material and setChecked would otherwise report a change for it.
        box.setOnCheckedChangeListener(null);
        // The box is shown only when a check listener is set and the row is not a folder.
        box.setVisibility(checkListener != null && FolderHelper.getFolderInfo(resource) == null ? View.VISIBLE : View.GONE);
        // With no checked collection, every box starts unticked.
        box.setChecked(checked != null && checked.contains(resource));
        box.setOnCheckedChangeListener(new ResourceCheckListener(this, resource));
    }

    /** A folder's name, else the name in the material's content. */
    public static String nameOf(Resource resource) {
        FolderInfo folder = FolderHelper.getFolderInfo(resource);
        if (folder != null) {
            return folder.getFolderName();
        }
        // Any exception while parsing, such as content that is not a JSON object, gives an empty
        // name instead of failing the row.
        try {
            // optString gives an empty string when the content has no "name" key.
            return new JSONObject(resource.getContent()).optString("name");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        return resources.size();
    }
}
