/*
 * Lists local files of the requested kind, reusing the parent's screen and rows list. load() turns
 * the documentType extra into a list of extensions, walks the whole tree under root recursively,
 * sorts the matches by name ignoring case, and shows them with a count.
 */
package com.elnoren.mobile.clouddisk.ui;

import android.os.Bundle;

import com.elnoren.mobile.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The phone's files of one kind ("documentType": "document", "video", or a file extension), found
 * anywhere on the storage, to tick and upload into the cloud folder as FileManagerActivity does.
 */
public class CategoryDocumentsListActivity extends FileManagerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setTitle(R.string.cloud_local_documents);
    }

    /**
     * A missing extra falls back to "document". Any other value besides "video" is used as a
     * single extension.
     */
    protected String documentType() {
        String type = getIntent().getStringExtra("documentType");
        return type == null ? "document" : type;
    }

    @Override
    protected void load() {
        // Example: documentType "PDF" gives ["pdf"]. That matches both "a.pdf" and "B.PDF",
        // because find() lowercases names too.
        List<String> extensions = "document".equals(documentType())
                ? Arrays.asList("doc", "docx", "pdf", "ppt", "pptx", "xls", "xlsx", "txt")
                : "video".equals(documentType())
                ? Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "flv", "wmv", "m4v")
                : Arrays.asList(documentType().toLowerCase(Locale.ROOT));
        // rows is cleared first so that a repeated load does not append to the previous results.
        rows.clear();
        find(root, extensions);
        rows.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        showRows(getString(R.string.cloud_local_count, rows.size()));
    }

    private void find(File dir, List<String> extensions) {
        File[] children = dir.listFiles();
        // listFiles gives null for a directory it cannot read, so such a directory is skipped
        // instead of throwing.
        for (File file : children == null ? new File[0] : children) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                find(file, extensions);
            } else if (name.contains(".") && extensions.contains(name.substring(name.lastIndexOf('.') + 1))) {
                // Only the text after the last dot counts: "x.tar.gz" is checked as "gz". A name
                // without a dot is never added.
                rows.add(file);
            }
        }
    }
}
