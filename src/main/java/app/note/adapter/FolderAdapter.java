/*
 * Binds a list of NetResource entries to folder_detail_item rows, each showing a name, an optional
 * icon and an arrow that appears only for folders. Each row's root view carries its position as a
 * tag and gets a FolderItemClickListener. At click time, that listener reads the two listeners
 * back through the static accessors. Folder rows go to the FolderOpenListener passed to the
 * constructor, and other rows go to the FolderItemListener supplied through setItemListener. The
 * list is stored as the same reference the caller passed, so changes to it need an adapter notify
 * before the rows match.
 */
package app.note.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.NetResource;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<NetResource> resources;
    public FolderOpenListener folderListener;
    public FolderItemListener itemListener;

    /**
     * Non-folder rows call this listener without a null check, so set it before such a row can be
     * clicked. It is read at click time, so setting it after binding still takes effect.
     */
    public void setItemListener(FolderItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public FolderAdapter(Context context, List<NetResource> resources, FolderOpenListener folderListener) {
        this.context = context;
        this.resources = resources;
        this.folderListener = folderListener;
    }

    /**
     * Read by FolderItemClickListener on each click rather than captured at bind time, so it
     * always sees the adapter's current listener.
     */
    public static FolderOpenListener getFolderListener(FolderAdapter adapter) {
        return adapter.folderListener;
    }

    public static FolderItemListener getItemListener(FolderAdapter adapter) {
        return adapter.itemListener;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so resources must not be null.
        return resources.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the inflated row to the RecyclerView.
        return new FolderViewHolder(LayoutInflater.from(context).inflate(R.layout.folder_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder viewHolder = (FolderViewHolder) holder;
        NetResource resource = resources.get(position);
        viewHolder.nameView.setText(resource.getResourceName());
        // An icon value of -1 means no icon. Clearing the drawable in that case stops a recycled
        // holder from still showing the previous row's icon.
        if (resource.getResourceIcon() != -1) {
            viewHolder.iconView.setImageResource(resource.getResourceIcon());
        } else {
            viewHolder.iconView.setImageDrawable(null);
        }
        // The tag holds the position at bind time, and that is the value the click listener
        // reports.
        viewHolder.rootView.setTag(position);
        // A new listener is built on every bind so that it captures this row's resource, and the
        // folder-or-item decision follows the bound entry.
        viewHolder.rootView.setOnClickListener(new FolderItemClickListener(this, resource));
        // Both branches set visibility because a holder reused from a folder row would otherwise
        // keep its arrow.
        if (resource.isFolder()) {
            viewHolder.arrowView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.arrowView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks each child view up once per inflated row so that binding only assigns values.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iconView;
        public TextView nameView;
        public View arrowView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.net_resource_icon);
            nameView = (TextView) itemView.findViewById(R.id.net_resource_name);
            arrowView = itemView.findViewById(R.id.right_arrow);
            rootView = itemView.findViewById(R.id.root_view);
        }
    }

    /**
     * Receives the tagged position of a clicked folder row.
     */
    public interface FolderOpenListener {
        void onFolderClick(int position);
    }

    /**
     * Receives the tagged position of a clicked non-folder row.
     */
    public interface FolderItemListener {
        void onItemClick(int position);
    }
}
