/*
 * Lets the user pick a folder and moves one or more notices into it. The notice ids come from
 * "noticeId" or, when that is missing, from the single notice passed in; the folder list is loaded
 * through NoticeViewModel and handed to FoldersObserver. Tapping a row stores the pick and enables
 * the move button, and moveToFolder sends the pick's uuid with the ids to NoticeRepository, whose
 * answer goes to MoveFolderObserver2. The static accessors let these helper classes, built with
 * this activity, read and drive its private state.
 */
package com.elnoren.mobile.notify.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.notice.ui.FolderListAdapter;
import app.notice.ui.FoldersObserver;
import app.notice.ui.MoveFolderClickListener;
import app.notice.ui.MoveFolderObserver2;
import notice.repository.NoticeRepository;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.viewmodel.NoticeViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves notices into another folder. Extras: "folderId" (the folder they are in), "noticeId" (their
 * ids, comma-separated), "noticeInfo" (one notice), "moveNoticeNumber", "eum" (how many of them are
 * unread), "sourceType". The folders come from the notice service; a tap picks one, the title's
 * right button moves the notices there.
 */
public class MoveNoticeFolderActivity extends BaseProtectionActivity {

    /**
     * Handed to folderAdapter as its list and exposed through getFolders, so helpers that fill it
     * change what the adapter shows.
     */
    private final List<Folders> folders = new ArrayList<>();
    private FolderListAdapter folderAdapter;
    /**
     * Null until a row is tapped; moveToFolder and getFolderId both check for that.
     */
    private Folders selectedFolder;
    private int currentFolderId;
    private String noticeIds;
    private NoticeInfo noticeInfo;
    private int moveNoticeNumber;
    private int eum;
    private int sourceType;
    private View loadingView;
    private View progressView;
    private TextView moveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_notice_folder);
        currentFolderId = getIntent().getIntExtra("folderId", 0);
        noticeIds = getIntent().getStringExtra("noticeId");
        noticeInfo = getIntent().getParcelableExtra("noticeInfo");
        // A notice passed on its own gives its numeric id as the id string, e.g. id 42 becomes
        // "42"; an explicit "noticeId" string wins when both extras are present.
        if (noticeIds == null && noticeInfo != null) {
            noticeIds = String.valueOf(noticeInfo.getId());
        }
        // Defaults to 1 when the caller does not say how many notices move.
        moveNoticeNumber = getIntent().getIntExtra("moveNoticeNumber", 1);
        eum = getIntent().getIntExtra("eum", 0);
        sourceType = getIntent().getIntExtra("sourceType", 0);
        loadingView = findViewById(R.id.loading_view);
        progressView = findViewById(R.id.pb_loading);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.notice_move_title);
        moveButton = findViewById(R.id.tv_right);
        moveButton.setText(R.string.notice_move);
        // Stays disabled until onFolderSelected runs, so the button cannot be pressed before a
        // folder is picked.
        moveButton.setEnabled(false);
        moveButton.setOnClickListener(new MoveFolderClickListener(this));
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView folderList = findViewById(R.id.rv_folders);
        folderList.setLayoutManager(new LinearLayoutManager(this));
        folderAdapter = new FolderListAdapter(this, folders);
        folderAdapter.setCurrentNotice(noticeInfo);
        folderAdapter.setListener(new FolderListAdapter.FolderSelectListener() {
            @Override
            public void onFolderSelected(Folders folder) {
                selectedFolder = folder;
                // The label names the target folder through the notice_move_to format string.
                moveButton.setText(getString(R.string.notice_move_to, folder.getFolderName()));
                moveButton.setEnabled(true);
            }
        });
        folderList.setAdapter(folderAdapter);
        final FoldersObserver foldersObserver = new FoldersObserver(this);
        loadingView.setVisibility(View.VISIBLE);
        // the folders come through the view model (NoticeFoldersObserver), as FoldersObserver takes them
        ViewModelProviders.of(this).get(NoticeViewModel.class).loadFolders().observe(this, list -> {
            loadingView.setVisibility(View.GONE);
            if (list != null) {
                foldersObserver.onChanged(list);
            }
        });
    }

    /**
     * Marks in the adapter the folder the notices already sit in; null entries are skipped and,
     * since the loop never breaks, the last folder with a matching id wins. Without a "folderId"
     * extra currentFolderId is 0, so only a folder whose id is 0 would be marked.
     */
    private void updateFolders(List<Folders> list) {
        for (Folders folder : list) {
            if (folder != null && folder.getId() == currentFolderId) {
                folderAdapter.setCurrentFolder(folder);
            }
        }
    }

    private void moveToFolder() {
        // A call before any folder is picked sends nothing.
        if (selectedFolder == null) {
            return;
        }
        // The folder is named by its uuid, not its numeric id, and all notice ids go as one
        // comma-separated string.
        NoticeRepository.getInstance().addNoticeToFolder(this, selectedFolder.getUuid(), noticeIds,
                new MoveFolderObserver2(this));
    }

    public static List<Folders> getFolders(MoveNoticeFolderActivity activity) {
        return activity.folders;
    }

    public static void updateFolders(MoveNoticeFolderActivity activity, List<Folders> list) {
        activity.updateFolders(list);
    }

    public static FolderListAdapter getFolderAdapter(MoveNoticeFolderActivity activity) {
        return activity.folderAdapter;
    }

    public static Folders getSelectedFolder(MoveNoticeFolderActivity activity) {
        return activity.selectedFolder;
    }

    public static int getCurrentFolderId(MoveNoticeFolderActivity activity) {
        return activity.currentFolderId;
    }

    public static int getFolderId(MoveNoticeFolderActivity activity) {
        // Returns 0 when nothing is picked, which callers cannot tell apart from a picked folder
        // whose id is 0.
        return activity.selectedFolder == null ? 0 : activity.selectedFolder.getId();
    }

    public static NoticeInfo getNoticeInfo(MoveNoticeFolderActivity activity) {
        return activity.noticeInfo;
    }

    public static int getMoveNoticeNumber(MoveNoticeFolderActivity activity) {
        return activity.moveNoticeNumber;
    }

    public static int getEum(MoveNoticeFolderActivity activity) {
        return activity.eum;
    }

    public static int getSourceType(MoveNoticeFolderActivity activity) {
        return activity.sourceType;
    }

    public static View getLoadingView(MoveNoticeFolderActivity activity) {
        return activity.loadingView;
    }

    public static View getProgressView(MoveNoticeFolderActivity activity) {
        return activity.progressView;
    }

    public static void moveToFolder(MoveNoticeFolderActivity activity) {
        activity.moveToFolder();
    }
}
