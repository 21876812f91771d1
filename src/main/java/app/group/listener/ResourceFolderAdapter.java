/*
 * Lists folder resources in a ListView, one row per list entry, using a view holder. getView
 * delegates to getRowView, which inflates or reuses a row and then calls bindRow. bindRow shows
 * the folder name from FolderHelper's FolderInfo and chooses between an enter button and an arrow.
 * Each row's enter button gets a ResourceTaskRunner built from this adapter and that row's
 * resource. The listener stored by setListener is reached through the static getListener.
 */
package app.group.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.resource.ui.FolderHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class ResourceFolderAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<Resource> resources;
    public Context context;
    public ResourceFolderAdapter.ResourceSelectListener listener;


    /**
     * Caches a row's four child views in the row's tag, so recycled rows skip findViewById.
     */
    static class ResourceViewHolder {
        public ImageView icon;
        public TextView nameText;
        public ImageView arrowIcon;
        public TextView enterText;

        public ResourceViewHolder() {}
    }


    private View getRowView(int position, View convertView) {
        ResourceFolderAdapter.ResourceViewHolder holder = null;
        // A null convertView means there is no recycled row. The new row stores its holder as its
        // tag, which the else branch relies on.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_group_resource_folder_forselect_groupres, null);
            holder = new ResourceFolderAdapter.ResourceViewHolder();
            holder.icon = (ImageView) convertView.findViewById(com.fanzhou.R.id.ivIcon);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.ivRightTag);
            holder.enterText = (TextView) convertView.findViewById(R.id.tvEnter);
            convertView.setTag(holder);
        } else {
            holder = (ResourceFolderAdapter.ResourceViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, because a recycled row still shows its
        // previous item.
        this.bindRow(holder, getItem(position));
        return convertView;
    }

    public ResourceFolderAdapter(Context context, List<Resource> resources) {
        this.context = context;
        this.resources = resources;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.resources.size();
    }

    @Override
    public Resource getItem(int position) {
        return resources.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they do not stay attached to an item when the list changes.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return this.getRowView(position, convertView);
    }

    public void setListener(ResourceFolderAdapter.ResourceSelectListener listener) {
        this.listener = listener;
    }


    private void bindRow(ResourceFolderAdapter.ResourceViewHolder holder, Resource resource) {
        FolderInfo fi = FolderHelper.getFolderInfo(resource);
        holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.fanzhou.R.drawable.ic_group_info_right_arrow, 0);
        holder.nameText.setText(fi.getFolderName());
        holder.icon.setVisibility(View.VISIBLE);
        // This runs after the arrow drawable was set, so the name ends with no compound drawables.
        // The separate arrowIcon view shows the arrow instead.
        holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Each bind gives the enter button a new runner tied to this row's resource. This replaces
        // the runner left from a recycled row's earlier item.
        holder.enterText.setOnClickListener(new ResourceTaskRunner(this, resource));

        // Folders with sub-resources show the "enter" button instead of the arrow
        if (resource.getSubResource() != null && !resource.getSubResource().isEmpty()) {
            holder.enterText.setVisibility(View.VISIBLE);
            holder.arrowIcon.setVisibility(View.GONE);
        } else {
            holder.enterText.setVisibility(View.GONE);
            holder.arrowIcon.setVisibility(View.VISIBLE);
        }
    }

    public static ResourceSelectListener getListener(ResourceFolderAdapter adapter) {
        return adapter.listener;
    }

    public interface ResourceSelectListener {
        void onResourceChosen(Resource resource);
    }
}
