/*
 * RecyclerView adapter that lists folders for the user to choose one. Each row shows the folder
 * name, plus a top label when the folder's top flag is 1. The folder equal to currentFolder, or to
 * the current notice's folder id, is greyed and gets no click listener; each other row gets a
 * FolderClickListener that forwards to the FolderSelectListener. setCurrentFolder and
 * setCurrentNotice only store state, so they must be called before binding, or the adapter must be
 * notified afterwards.
 */
package app.notice.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;

import java.util.List;

public class FolderListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Folders> folders;
    public FolderSelectListener listener;

    public Folders currentFolder;
    public NoticeInfo currentNotice;

    public FolderListAdapter(Context context, List<Folders> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is shown and nothing is bound.
        return folders == null ? 0 : folders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderHolder = (FolderViewHolder) holder;
        Folders folder = folders.get(position);
        // For a null entry the row returns early and keeps whatever the recycled holder showed
        // before.
        if (folder == null) return;
        folderHolder.nameView.setText(folder.getFolderName());
        folderHolder.icon.setVisibility(View.VISIBLE);
        if (folder.getTop() == 1) {
            folderHolder.topLabel.setVisibility(View.VISIBLE);
        } else {
            folderHolder.topLabel.setVisibility(View.GONE);
        }
        // Rows are matched by id, e.g. currentFolder id 5 greys the row whose folder id is 5.
        // Setting a null listener also clears one left from an earlier bind of the recycled view.
        if (currentFolder != null && currentFolder.getId() == folder.getId()) {
            folderHolder.nameView.setTextColor(Color.parseColor("#808080"));
            folderHolder.itemView.setOnClickListener(null);
        } else if (currentNotice != null && currentNotice.getFolderId() == folder.getId()) {
            folderHolder.nameView.setTextColor(Color.parseColor("#808080"));
            folderHolder.itemView.setOnClickListener(null);
        } else {
            // Selectable rows get dark text and a fresh listener on every bind, because holders
            // move between positions and must not keep a previous row's folder.
            folderHolder.nameView.setTextColor(Color.parseColor("#333333"));
            folderHolder.itemView.setOnClickListener(new FolderClickListener(this, folder));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_move_noticefolder, parent, false);
        return new FolderViewHolder(view);
    }

    public void setCurrentFolder(Folders folders) {
        this.currentFolder = folders;
    }

    public void setCurrentNotice(NoticeInfo noticeInfo) {
        this.currentNotice = noticeInfo;
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameView;
        public TextView topLabel;

        public FolderViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(com.fanzhou.R.id.iv_icon);
            topLabel = itemView.findViewById(R.id.tv_top);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }

    public void setListener(FolderSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessor used by FolderClickListener to read the listener at click time.
     */
    public static FolderSelectListener getListener(FolderListAdapter adapter) {
        return adapter.listener;
    }

    public interface FolderSelectListener {
        void onFolderSelected(Folders folder);
    }
}
