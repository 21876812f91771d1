/*
 * Uploads the files picked on the previous screen and lists the ones still pending. onCreate
 * copies "selectFile" into files and uploadingList. For each file it works out a CRC on a pool
 * thread, then asks the storage service about that CRC from the UI thread. UploadCrcObserver
 * passes each reply to onCrcResult, which counts replies, adds files the storage lacks to toSend
 * and totalSize, and starts CloudUploader once every reply is in. UploadItemListener reaches the
 * screen's state through the static accessors. updateItemAdded recounts the bytes sent and, once
 * uploadingList is empty, returns the uploader's uploaded files.
 */
package com.elnoren.mobile.clouddisk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.base.feature.dalnetia.FileCrcCalculator;
import app.base.feature.dalnetia.api.DalneTiaApi;
import app.base.feature.dalnetia.api.DalneTiaInterceptor;
import app.common.dialog.ConfirmDialog;
import app.core.mobile.clouddisk.CloudUploader;
import app.main.mobile.common.ThreadPools;
import app.protect.network.ApiClient;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.clouddisk.bean.FileCrcResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.study.account.AccountManager;

import dalnetia.callbacks.UploadCrcObserver;
import dalnetia.callbacks.UploadDismissListener;
import dalnetia.callbacks.UploadItemListener;
import dalnetia.callbacks.UploadNameProvider;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the picked files ("selectFile") into the cloud folder "folderId" (of share "shareId" in
 * mode 3). Each file is CRC-checked first, so that the size to send counts only the files the
 * storage lacks; then they go one by one. When all have arrived the uploaded files go back under
 * "data".
 */
public class UploadListActivity extends BaseProtectionActivity {

    /**
     * All picked files, in order. Its size is the number of CRC replies needed before sending
     * starts.
     */
    private final List<ImportFileInfo> files = new ArrayList<>();
    /**
     * Files not yet done, starting as a copy of files. The adapter shows it, and when it is empty
     * the quit prompt is skipped and the screen closes.
     */
    private final List<ImportFileInfo> uploadingList = new ArrayList<>();
    /**
     * Files the CRC check did not find in storage. Only these count toward totalSize and
     * uploadedSize.
     */
    private final List<ImportFileInfo> toSend = new ArrayList<>();
    /**
     * One uploader for the screen's whole life. onDestroy cancels it, and its uploaded list
     * becomes the result.
     */
    private final CloudUploader uploader = new CloudUploader();
    private final UploadNameProvider nameProvider = new UploadNameProvider(this);
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private TextView hintView;
    private DalneTiaFile1 folder;
    private String shareId;
    /**
     * CRC replies received so far, whether the file was found or not.
     */
    private int checked;
    private long totalSize;
    /**
     * Bytes of toSend files that are no longer in uploadingList.
     */
    private long uploadedSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_list);
        // The extra must be present, since addAll of null throws.
        files.addAll((ArrayList<ImportFileInfo>) getIntent().getSerializableExtra("selectFile"));
        uploadingList.addAll(files);
        folder = new DalneTiaFile1();
        folder.setResid(getIntent().getStringExtra("folderId"));
        // A share id is kept only in mode 3; any other mode uploads with a null share id.
        shareId = getIntent().getIntExtra("mode", 0) == 3 ? getIntent().getStringExtra("shareId") : null;
        CToolbar toolbar = findViewById(R.id.title_bar);
        toolbar.getTitleView().setText(R.string.cloud_upload_title);
        toolbar.setOnActionClickListener((bar, action) -> onBackPressed());
        hintView = findViewById(R.id.tv_hint);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RowAdapter();
        list.setAdapter(adapter);
        // At the start this shows 0 done out of files.size().
        updateHintText(this);
        for (ImportFileInfo info : files) {
            // Each file is read whole for its CRC off the UI thread. The request and its observer
            // are then set up back on the UI thread.
            ThreadPools.getExecutor().execute(() -> {
                String crc = crc(info);
                runOnUiThread(() -> ApiClient.getInstance().interceptors(new DalneTiaInterceptor()).baseUrl("https://cloud-storage.example/")
                        .create(DalneTiaApi.class)
                        .checkCrcLiveData(AccountManager.getInstance().getAccount().getPuid(), crc)
                        .observe(this, new UploadCrcObserver(this, info)));
            });
        }
    }

    private static String crc(ImportFileInfo info) {
        // try-with-resources closes the stream. Any exception gives an empty string instead of
        // stopping the screen.
        try (FileInputStream in = new FileInputStream(info)) {
            return FileCrcCalculator.calculate(in);
        } catch (Exception e) {
            return "";
        }
    }

    /** Leaving while files are still on their way asks first; leaving hands back what arrived. */
    @Override
    public void onBackPressed() {
        // With nothing pending, the screen leaves at once without asking.
        if (uploadingList.isEmpty()) {
            finishWithResult();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(R.string.cloud_upload_quit);
        // Cancel goes to UploadDismissListener with the dialog, and OK leaves with whatever has
        // arrived so far.
        dialog.setNegativeButton(R.string.cancel, new UploadDismissListener(this, dialog));
        dialog.setPositiveButton(R.string.comment_ok, (d, which) -> finishWithResult());
        dialog.show();
    }

    /** Leaving stops the file on its way. */
    @Override
    public void onDestroy() {
        // Cancelling before super.onDestroy stops the current transfer while the activity still
        // exists.
        uploader.cancel();
        super.onDestroy();
    }

    private void finishWithResult() {
        // The uploader's files are copied into a new ArrayList for the extra. RESULT_OK is sent
        // whether every file arrived or the user left early.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("data", new ArrayList<>(uploader.getUploaded())));
        finish();
    }

    /** Once every file is checked, the sending starts. */
    public static void onCrcResult(UploadListActivity activity, ImportFileInfo info, FileCrcResponse response) {
        // Every reply is counted, found or not, so the last reply to arrive starts the upload,
        // whatever order replies come in.
        activity.checked++;
        // Example: with files of 10, 20 and 30 bytes where the second is already stored, toSend
        // holds the first and third and totalSize becomes 40.
        if (!response.isExist()) {
            activity.toSend.add(info);
            activity.totalSize += info.length();
        }
        if (activity.checked == activity.files.size()) {
            // The uploader gets the files list, the folder built from folderId, the share id, and
            // a listener tied to this screen.
            activity.uploader.upload(activity, activity.files, activity.folder, activity.shareId, new UploadItemListener(activity));
        }
    }

    public static List<ImportFileInfo> getUploadingList(UploadListActivity activity) {
        return activity.uploadingList;
    }

    /** Counts the bytes sent so far; with every file in, the screen closes with them. */
    public static void updateItemAdded(UploadListActivity activity) {
        // The total is rebuilt from scratch each time, so repeated calls never add the same file
        // twice. Continuing the example, once the 10-byte file leaves uploadingList this gives 10
        // of 40.
        activity.uploadedSize = 0;
        for (ImportFileInfo info : activity.toSend) {
            if (!activity.uploadingList.contains(info)) {
                activity.uploadedSize += info.length();
            }
        }
        // An empty list means every file is done, so the screen closes with the result.
        if (activity.uploadingList.isEmpty()) {
            activity.finishWithResult();
        }
    }

    public static void updateHintText(UploadListActivity activity) {
        // Done count is all files minus those still pending. For example, 3 files with 1 left show
        // 2 of 3.
        activity.hintView.setText(activity.getString(R.string.cloud_upload_hint, activity.files.size() - activity.uploadingList.size(), activity.files.size()));
    }

    public static RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter(UploadListActivity activity) {
        return activity.adapter;
    }

    /** Import uploads measure no speed (they discard byte progress), so it is unknown. */
    public static String getSpeed(UploadListActivity activity) {
        return null;
    }

    public static long getUploadedSize(UploadListActivity activity) {
        return activity.uploadedSize;
    }

    public static long getTotalSize(UploadListActivity activity) {
        return activity.totalSize;
    }

    /** A row a file still on its way: its name, then size and progress from the name provider. */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_file, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows follow uploadingList, so a finished file drops out of the list on the next
            // refresh.
            ImportFileInfo info = uploadingList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(info.getName());
            ((TextView) holder.itemView.findViewById(R.id.tv_progress)).setText(nameProvider.getSizeText(info) + "  "
                    + nameProvider.getProgress(info) + "%  " + nameProvider.getSpeedText(info));
        }

        @Override
        public int getItemCount() {
            return uploadingList.size();
        }
    }
}
