/*
 * Binds NetResource entries to net_resource_item rows that have a checkbox area, a name, an icon
 * loaded through Glide and an arrow shown only for folders. Each row is split into two click
 * targets. A click on the check area goes through ResourceCheckClickListener to the item listener,
 * whatever the entry is. A click on the right part goes through ResourceItemClickListener, which
 * sends folders to the folder listener and other entries to the item listener. Both listeners
 * receive the position stored as a view tag, and they read the adapter's listeners through the
 * static accessors when the click happens.
 */
package app.note.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.NetResource;

import java.util.List;

public class NetResourceAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<NetResource> resources;
    public ResourceFolderListener folderListener;
    public ResourceItemListener itemListener;

    /**
     * Both click paths call this listener without a null check for non-folder entries and for
     * every check-area click, so it must be set before rows are clickable.
     */
    public void setItemListener(ResourceItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public NetResourceAdapter(Context context, List<NetResource> resources, ResourceFolderListener folderListener) {
        this.context = context;
        this.resources = resources;
        this.folderListener = folderListener;
    }

    /**
     * Used by both click listener classes at click time, so replacing the listener later affects
     * rows already bound.
     */
    public static ResourceItemListener getItemListener(NetResourceAdapter adapter) {
        return adapter.itemListener;
    }

    public static ResourceFolderListener getFolderListener(NetResourceAdapter adapter) {
        return adapter.folderListener;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so resources must not be null.
        return resources.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResourceViewHolder(LayoutInflater.from(context).inflate(R.layout.net_resource_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResourceViewHolder viewHolder = (ResourceViewHolder) holder;
        NetResource resource = resources.get(position);
        viewHolder.nameView.setText(resource.getResourceName());
        // The checkbox only mirrors resource.isSelected(). Both branches are needed because
        // holders are reused, and a selection change must update the entry and rebind the row to
        // show.
        if (resource.isSelected()){
            viewHolder.checkBox.setChecked(true);
        }else {
            viewHolder.checkBox.setChecked(false);
        }

        // Rows whose icon is -1 skip the whole Glide block and leave iconView untouched.
        if (resource.getResourceIcon() != -1) {
            // For example, an entry with the cloud_picture icon and a non-empty preview shows its
            // preview. The same icon with an empty preview falls back to the cloud_picture
            // drawable.
            if (resource.getResourceIcon() == R.drawable.cloud_picture && !TextUtils.isEmpty(resource.getPreview())) {
                // load the remote preview image into the icon
                Glide.with(context).load(resource.getPreview()).into(viewHolder.iconView);
            } else {
                // Loading the drawable through Glide replaces any request still pending on this view.
                Glide.with(context).load(resource.getResourceIcon()).into(viewHolder.iconView);
            }
        }
        // The check container gets its own copy of the bind-time position so its click handler can
        // report it.
        viewHolder.checkContainer.setTag(position);
        // Check-area clicks always report to the item listener, even for folders, so a folder can
        // be selected without being opened.
        viewHolder.checkContainer.setOnClickListener(new ResourceCheckClickListener(this));

        viewHolder.rightContainer.setTag(position);
        // This listener captures the resource so it can choose between the folder and item routes
        // for this row.
        viewHolder.rightContainer.setOnClickListener(new ResourceItemClickListener(this, resource));
        // Visibility is set in both branches so that recycled holders drop an arrow left over from
        // a folder row.
        if (resource.isFolder()) {
            viewHolder.arrowView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.arrowView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks each child view up once per inflated row, including the two click containers that
     * receive tags and listeners on bind.
     */
    public class ResourceViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iconView;
        public TextView nameView;
        public View arrowView;
        public LinearLayout rightContainer;
        public LinearLayout checkContainer;
        public CheckBox checkBox;

        public ResourceViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.net_resource_icon);
            nameView = (TextView) itemView.findViewById(R.id.net_resource_name);
            arrowView = itemView.findViewById(R.id.right_arrow);
            rootView = itemView.findViewById(R.id.root_view);
            checkBox = (CheckBox)itemView.findViewById(R.id.radio_btn);
            checkContainer = (LinearLayout)itemView.findViewById(R.id.ll_checkBox);
            rightContainer = (LinearLayout)itemView.findViewById(R.id.ll_right_part);
        }
    }

    /**
     * Receives the tagged position of a folder whose right part was clicked.
     */
    public interface ResourceFolderListener {
        void onFolderClick(int position);
    }
    /**
     * Receives the tagged position for a check-area click, or for a right-part click on a
     * non-folder entry.
     */
    public interface ResourceItemListener {
        void onItemClick(int position);
    }
}
