/*
 * Searches the user's resource tree breadth first on every edit of the keyword field and lists the
 * matches. The keyword is trimmed and passed to search, which refills the results list the
 * ResourceAdapter shares, sets the adapter's keyword and redraws. A row click and the adapter's
 * resource click both go through open. open sends folders to ResSubjectActivity and everything
 * else to ResourceOpener.
 */
package com.elnoren.mobile.resource;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import a.f.n.base.BaseProtectionActivity;
import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceAdapter;
import app.resource.ui.ResourceManager2;
import app.resource.ui.ResourceOpener;
import app.resource.ui.ResourceUnwrapper;

/**
 * Searches the user's folders and resources by name (and a resource's author too, case ignored);
 * a found folder opens, a found resource opens as its page, and a resource's folder label opens
 * that folder.
 */
public class ResSubjectSearchActivity extends BaseProtectionActivity {
    /**
     * Shared with the adapter and indexed by the list's click positions, so it is changed only
     * inside search, right before a notify.
     */
    private final List<Resource> results = new ArrayList<>();
    private ResourceAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_subject_search);
        CToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.res_search_title);
        toolbar.setOnActionClickListener(new CToolbar.OnActionClickListener() {
            @Override
            public void onActionClick(CToolbar bar, View anchor) {
                if (anchor == bar.getLeftAction()) {
                    onBackPressed();
                }
            }
        });
        SwipeRecyclerView list = findViewById(R.id.rv_search_result);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                open(results.get(position));
            }
        });
        adapter = new ResourceAdapter(this, results);
        adapter.setSearchMode(true);
        adapter.setOnResourceClickListener(new ResourceAdapter.OnResourceClickListener() {
            @Override
            public void onResourceClick(Resource folder) {
                open(folder);
            }
        });
        list.setAdapter(adapter);
        EditText keywordView = findViewById(R.id.et_search_keyword);
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming turns a keyword of blanks, such as "  ", into an empty one, which
                // clears the results.
                search(s.toString().trim());
            }
        });
    }

    private void search(String keyword) {
        results.clear();
        // An empty keyword leaves the list cleared; the adapter is still told, so the old matches
        // disappear.
        if (!keyword.isEmpty()) {
            // Breadth-first walk from the root: every child of a polled folder is tested, and
            // children that are folders are queued so their own children are tested later. Results
            // therefore list shallower matches first, e.g. a match in the root comes before one
            // inside a subfolder.
            Queue<Resource> queue = new ArrayDeque<>();
            queue.add(ResourceManager2.getInstance().getRootFolder());
            while (!queue.isEmpty()) {
                Resource folder = queue.poll();
                // A folder with no child list is skipped rather than iterated.
                if (folder.getSubResource() == null) {
                    continue;
                }
                for (Resource child : folder.getSubResource()) {
                    if (matches(child, keyword)) {
                        results.add(child);
                    }
                    // A folder is both tested as a match and queued, so a matching folder appears
                    // in the results and so do its matching contents.
                    if (FolderHelper.getFolderInfo(child) != null) {
                        queue.add(child);
                    }
                }
            }
        }
        // Set before the notify so the rebound rows use the new keyword.
        adapter.setKeyword(keyword);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only folder and app contents can match; any other content type never appears in the results.
     */
    private static boolean matches(Resource resource, String keyword) {
        Object contents = ResourceUnwrapper.unwrap(resource);
        if (contents instanceof FolderInfo) {
            return contains(((FolderInfo) contents).getFolderName(), keyword);
        }
        if (contents instanceof AppInfo) {
            return contains(((AppInfo) contents).getName(), keyword) || contains(((AppInfo) contents).getAuthor(), keyword);
        }
        return false;
    }

    /**
     * A null name or author never matches; otherwise any index that findMatchIndices reports from
     * position 0 counts as a match.
     */
    private static boolean contains(String text, String keyword) {
        return text != null && !ResourceAdapter.findMatchIndices(text, keyword, 0, new ArrayList<Integer>()).isEmpty();
    }

    private void open(Resource resource) {
        // Folders open in ResSubjectActivity with "search" and the folder's key; other resources
        // go to ResourceOpener with null as its second argument.
        if (FolderHelper.getFolderInfo(resource) != null) {
            ResSubjectActivity.start(this, "search", resource.getKey());
        } else {
            new ResourceOpener().open(this, null, resource);
        }
    }
}
