/*
 * Lets the user browse external storage one folder at a time and tick files for upload. open()
 * lists a folder into rows, sorts it, puts its path in the hint and refreshes the list. Taps go
 * through onRowClick, which either descends into a folder or toggles the file in selected. Back
 * climbs toward the storage root before leaving. The upload action starts UploadListActivity for a
 * result, then passes that result straight to this screen's caller and closes, so ticks gathered
 * across several folders go out together.
 */
package com.elnoren.mobile.clouddisk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's files, a folder at a time (folders first): a tap opens a folder or ticks a file, and
 * "upload" hands the ticked files to UploadListActivity with this screen's extras (yunPanType,
 * mode, shareId, folderId). What it uploaded goes back to the cloud list under "data".
 */
public class FileManagerActivity extends BaseProtectionActivity {
    /**
     * Request code that onActivityResult matches against.
     */
    private static final int REQUEST_UPLOAD = 1;

    /**
     * Entries of the folder now shown; rebuilt on each open().
     */
    protected final List<File> rows = new ArrayList<>();
    /**
     * Ticked files in tick order. Opening another folder leaves this list alone, and only a second
     * tap on a file removes it.
     */
    protected final List<File> selected = new ArrayList<>();
    /**
     * The top of browsing: load() starts here when no folder is open yet, and back stops here.
     */
    protected final File root = Environment.getExternalStorageDirectory();
    protected CToolbar toolbar;
    protected TextView hintView;
    /**
     * Folder now shown; null only before the first load.
     */
    private File dir;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_list);
        toolbar = findViewById(R.id.title_bar);
        toolbar.setTitle(R.string.cloud_local_file);
        toolbar.getRightAction().setText(R.string.cloud_local_upload);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener((bar, action) -> {
            if (action == bar.getLeftAction()) {
                onBackPressed();
            } else if (action == bar.getRightAction()) {
                upload();
            }
        });
        hintView = findViewById(R.id.tv_hint);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RowAdapter();
        list.setAdapter(adapter);
        // Has to run after the adapter is set, because showRows notifies it.
        load();
    }

    /** Lists the open folder (the storage's root at first). */
    protected void load() {
        open(dir == null ? root : dir);
    }

    private void open(File folder) {
        dir = folder;
        // listFiles gives null when the folder cannot be read. The rows then stay empty, but the
        // hint still shows the path.
        File[] children = folder.listFiles();
        rows.clear();
        if (children != null) {
            // A folder sorts before a file; otherwise names compare case-insensitively. For
            // example, a file "b", a folder "Z" and a file "A.txt" come out as Z, A.txt, b.
            Arrays.sort(children, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            rows.addAll(Arrays.asList(children));
        }
        showRows(folder.getAbsolutePath());
    }

    protected void showRows(String hint) {
        hintView.setText(hint);
        adapter.notifyDataSetChanged();
    }

    protected void onRowClick(File file) {
        if (file.isDirectory()) {
            open(file);
        } else if (!selected.remove(file)) {
            selected.add(file);
        }
        // One refresh covers both a newly opened folder and a changed tick label.
        adapter.notifyDataSetChanged();
    }

    private void upload() {
        // With nothing ticked, a toast is shown and the screen stays put.
        if (selected.isEmpty()) {
            ToastUtils.show(this, getString(R.string.cloud_local_none));
            return;
        }
        ArrayList<ImportFileInfo> files = new ArrayList<>();
        for (File file : selected) {
            files.add(new ImportFileInfo(file.getPath()));
        }
        Intent intent = new Intent(this, UploadListActivity.class);
        // Copies every extra this screen was started with, so the upload screen gets the same
        // folder and share settings. selectFile is put afterwards, so it replaces any extra of
        // that name.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.putExtra("selectFile", files);
        startActivityForResult(intent, REQUEST_UPLOAD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UPLOAD) {
            // Passes the upload screen's result code and data on unchanged and closes even when
            // the upload was cancelled. This returns the user to the screen that opened the
            // browser.
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Going up stops at the storage root, and also at a folder with no parent.
        if (dir != null && !dir.equals(root) && dir.getParentFile() != null) {
            open(dir.getParentFile());
        } else {
            super.onBackPressed();
        }
    }

    /** A row a file: its name, then "folder" or its size, and whether it is ticked. */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_file, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            File file = rows.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(file.getName());
            ((TextView) holder.itemView.findViewById(R.id.tv_progress)).setText(file.isDirectory()
                    ? getString(R.string.cloud_local_folder)
                    : Formatter.formatFileSize(FileManagerActivity.this, file.length())
                    + (selected.contains(file) ? "  " + getString(R.string.cloud_local_selected) : ""));
            // Rebound on every bind, so a recycled row acts on the file it now shows.
            holder.itemView.setOnClickListener(v -> onRowClick(file));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
