/*
 * Loads resources from the apiUrl argument on a background thread, keeps them in all, and puts
 * into shown, through a ResourceSelectorAdapter, those whose name matches the current keyword.
 * Each search with a keyword starts a ResourceSelectorTask on its own thread. A tap opens a folder
 * picker whose choice goes to a ResourceSelectCallback for that resource. A long press asks for
 * confirmation before handing the resource to a ResourceSelectorFragmentHolder.
 */
package com.elnoren.mobile.resource.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ResControl;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.base.util.NetworkUtils2;
import app.common.dialog.ConfirmDialog;
import app.resource.folder.listener.ResourceSelectCallback;
import app.resource.folder.listener.ResourceSelectorDismissListener;
import app.resource.folder.listener.ResourceSelectorFragmentHolder;
import app.resource.folder.listener.ResourceSelectorTask;
import app.resource.ui.ResourceParser;
import app.resource.ui.ResourceSelectorCallbacks;

/**
 * Picks resources from a channel list (argument "apiUrl"): a keyword narrows the list (and is
 * kept in the search history, type 14); a tap collects the resource into a folder the user
 * picks, a long press into the collection's top.
 */
public class ResourceSelectorFragment extends BaseFragment implements ResourceSelectorAdapter.OnResourceClickListener {
    /**
     * Holds the full result of the last load and is changed only on the main thread, where that
     * result is posted.
     */
    private final List<Resource> all = new ArrayList<>();
    private final List<Resource> shown = new ArrayList<>();
    /**
     * Brings load results back to the main thread, where the lists and adapter are changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ResourceSelectorAdapter adapter;
    /**
     * Starts empty, so the first load shows every resource.
     */
    private String keyword = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resource_selector, container, false);
        adapter = new ResourceSelectorAdapter(getContext(), shown);
        adapter.setListener(this);
        ListView list = view.findViewById(R.id.lv_resources);
        list.setAdapter(adapter);
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                // Indexes shown directly because this list has no header views, so the list
                // position equals the adapter position.
                confirmCollect(shown.get(position));
                return true;
            }
        });
        final EditText search = view.findViewById(R.id.et_search_keyword);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search; other editor actions are left
                // unhandled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(search.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // A missing argument bundle or key passes null.
        load(getArguments() == null ? null : getArguments().getString("apiUrl"));
        return view;
    }

    private void load(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Resource> resources = new ArrayList<>();
                try {
                    // On any failure the exception is printed, and whatever resources holds at
                    // that point, possibly nothing, still replaces all.
                    ResourceParser.parse(NetworkUtils2.get(url, false), resources, new ArrayList<ResControl>());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        all.clear();
                        all.addAll(resources);
                        // Re-running the current keyword keeps a search typed before the load
                        // finished applied to the new data.
                        search(keyword);
                    }
                });
            }
        }).start();
    }

    /** Shows the resources whose name holds the keyword (any case); a keyword goes to the history. */
    private void search(String text) {
        keyword = text;
        shown.clear();
        for (Resource resource : all) {
            Object data = app.resource.ui.ResourceUnwrapper.unwrap(resource);
            String name = data instanceof com.elnoren.mobile.app.AppInfo ? ((com.elnoren.mobile.app.AppInfo) data).getName() : resource.getKey();
            // Case is ignored by upper-casing both sides. An empty keyword keeps every resource,
            // and that is the only case that keeps a null name. Example: keyword ma keeps Maths
            // and Drama but not Physics.
            if (keyword.isEmpty() || name != null && name.toUpperCase().contains(keyword.toUpperCase())) {
                shown.add(resource);
            }
        }
        adapter.notifyDataSetChanged();
        if (!keyword.isEmpty()) {
            // Runs off the main thread after the list is already refreshed, so the list never
            // waits on it; an empty keyword starts no task.
            new Thread(new ResourceSelectorTask(this)).start();
        }
    }

    @Override
    public void onResourceClick(final Resource resource) {
        // Built before the picker opens and bound to this resource, so the folder chosen later is
        // paired with the resource that was tapped.
        final ResourceSelectCallback callback = new ResourceSelectCallback(this, getActivity(), resource);
        ResourceSelectorCallbacks.select(getActivity(), new ResourceSelectorCallbacks.SelectCallback() {
            @Override
            public void onSelect(Resource folder) {
                callback.onResourceSelected(folder);
            }
        });
    }

    private void confirmCollect(Resource resource) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage(R.string.res_collect_confirm);
        dialog.setNegativeButton(R.string.res_cancel, new ResourceSelectorDismissListener(this, dialog));
        // Cancelling hands the dialog to a dismiss listener; confirming hands this resource and a
        // true flag to ResourceSelectorFragmentHolder.
        dialog.setPositiveButton(R.string.res_ok, new ResourceSelectorFragmentHolder(this, resource, true));
        dialog.show();
    }

    /**
     * Static accessors for code that holds only the fragment.
     */
    public static String getKeyword(ResourceSelectorFragment fragment) {
        return fragment.keyword;
    }

    public static Context getHostContext(ResourceSelectorFragment fragment) {
        return fragment.getActivity();
    }

    public static ResourceSelectorAdapter getAdapter(ResourceSelectorFragment fragment) {
        return fragment.adapter;
    }
}
