/*
 * Splits the loaded folders into pinned and unpinned lists and shows them through an adapter whose
 * rows are drawn by the fragment's own adapter. Long presses open dialogs: pinning goes to the
 * repository's updateFolder with a FoldersTopObserver, and deleting passes a confirm dialog whose
 * FolderDeleteListener reaches the static deleteFolder, whose result goes to FoldersLoadObserver.
 * The static accessors let those helper classes reach the presenter's lists, adapter and activity.
 * setFolders only fills the lists; the fragment's folderItems change only when
 * folderAdapter.notifyDataSetChanged runs.
 */
package app.notice.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;

import java.util.ArrayList;
import java.util.List;

import notice.repository.NoticeRepository;

/**
 * The folder rows of the base notice list: a long press on a folder offers to pin it (it then
 * heads the pinned ones) or to delete it after confirming; on a notice, to delete it.
 */
public class NoticePresenter {
    private final NoticeListFragment2 fragment;
    /**
     * Folders whose getTop() is 1, kept ahead of the rest in every position the adapter gives out.
     */
    private final List<Folders> topFolders = new ArrayList<>();
    private final List<Folders> folders = new ArrayList<>();
    /** The folder rows, pinned first; a change is shown in the fragment's list. */
    private final BaseAdapter folderAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return topFolders.size() + folders.size();
        }

        @Override
        public Object getItem(int position) {
            // Pinned rows come first, then the rest. With 2 pinned folders, position 1 is
            // topFolders.get(1) and position 3 is folders.get(1).
            return position < topFolders.size() ? topFolders.get(position) : folders.get(position - topFolders.size());
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so it changes when a folder is pinned or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The fragment's adapter draws the row at the same position, so its rows line up with
            // getItem only while fragment.folderItems keeps the pinned-first order rebuilt below.
            return fragment.adapter.getView(position, convertView, parent);
        }

        @Override
        public void notifyDataSetChanged() {
            // Rebuilds the fragment's items in the same pinned-first order and reapplies its
            // filter before the base class tells observers.
            fragment.folderItems.clear();
            fragment.folderItems.addAll(topFolders);
            fragment.folderItems.addAll(folders);
            fragment.applyFilter();
            super.notifyDataSetChanged();
        }
    };

    public NoticePresenter(NoticeListFragment2 fragment) {
        this.fragment = fragment;
    }

    /** Takes the loaded folders, pinned first as the list shows them. */
    public void setFolders(List<Folders> loaded) {
        topFolders.clear();
        folders.clear();
        for (Folders folder : loaded) {
            (folder.getTop() == 1 ? topFolders : folders).add(folder);
        }
    }

    public void showFolderMenu(final Folders folder) {
        final boolean pinned = folder.getTop() == 1;
        // A pinned folder's menu has only delete, so index 0 means delete there; an unpinned one
        // has pin at 0 and delete at 1.
        String[] items = pinned ? new String[]{fragment.getString(R.string.notice_folder_delete)}
                : new String[]{fragment.getString(R.string.notice_folder_top), fragment.getString(R.string.notice_folder_delete)};
        new AlertDialog.Builder(fragment.getActivity()).setItems(items, (dialog, which) -> {
            // Only index 0 of the unpinned menu pins; every other choice leads to the delete
            // confirmation.
            if (!pinned && which == 0) {
                // The folder's uuid and name are sent with "1", marking it as pinned.
                NoticeRepository.getInstance().updateFolder(fragment, folder.getUuid(), folder.getFolderName(), "1",
                        new FoldersTopObserver(this, folder));
            } else {
                new AlertDialog.Builder(fragment.getActivity()).setMessage(R.string.notice_folder_delete_confirm)
                        .setPositiveButton(android.R.string.ok, new FolderDeleteListener(this, folder))
                        .setNegativeButton(android.R.string.cancel, null).show();
            }
        }).show();
    }

    public void showNoticeMenu(NoticeInfo notice) {
        new AlertDialog.Builder(fragment.getActivity()).setMessage(R.string.notice_delete_confirm)
                .setPositiveButton(android.R.string.ok, new NoticeDeleteListener(this, notice))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public void deleteNotice(NoticeInfo notice) {
        fragment.deleteNotice(notice);
    }

    public static void deleteFolder(NoticePresenter presenter, Folders folder) {
        // Deletes by uuid; FoldersLoadObserver receives the repository's result.
        NoticeRepository.getInstance().deleteFolder(presenter.fragment, folder.getUuid(), null, new FoldersLoadObserver(presenter));
    }

    public static void reloadFolders(NoticePresenter presenter) {
        presenter.fragment.loadFolders();
    }

    public static List<Folders> getFolders(NoticePresenter presenter) {
        return presenter.folders;
    }

    public static List<Folders> getTopFolders(NoticePresenter presenter) {
        return presenter.topFolders;
    }

    public static BaseAdapter getFolderAdapter(NoticePresenter presenter) {
        return presenter.folderAdapter;
    }

    public static Activity getActivity(NoticePresenter presenter) {
        return presenter.fragment.getActivity();
    }

    public static Context getContext(NoticePresenter presenter) {
        // Returns the same object as getActivity, typed as a Context.
        return presenter.fragment.getActivity();
    }
}
