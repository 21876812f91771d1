/*
 * Edits one folder's contents in place: ticking, reordering by drag, deleting and moving.
 * reloadData rebuilds the resources list from the folder, sorts it, recounts the group ends and
 * drops ticks for resources no longer there. It runs at start, after the activity's own load,
 * after an operation, and whenever the resource manager reports a load through
 * folderChangeListener, which is added in onCreate and removed in onDestroy. refreshSelectionViews
 * updates the title, the select-all label and the action buttons after each change in the ticks.
 * Deletions run one request at a time, and a move hands the ticked resources to ResourceOperations
 * once a target folder is picked.
 */
package com.elnoren.mobile.resource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.ApiUrls;
import app.common.util.StringUtils;
import app.resource.ui.CourseResourceManager;
import app.resource.ui.ResourceListClickListener;
import app.resource.ui.ResourceListLoadCallback;
import app.resource.ui.ResourceListLoadCallback2;
import app.resource.ui.ResourceListLoadListener;
import app.resource.ui.ResourceListToolbarListener;
import app.resource.ui.ResourceManager2;
import app.resource.ui.ResourceOperations;
import app.resource.ui.ResourceSelectListener;
import app.resource.ui.ResourceSelectorCallbacks;
import app.resource.ui.TopsignComparator;
import app.resource.ui.action.ResourceOperator;

/**
 * Batch edit of a folder's resources (extra "folderKey"; none is the root folder): the user ticks
 * resources, or all of them, and deletes them or moves them into another folder. Stuck resources
 * stay first; firstGroupEnd and secondGroupEnd are the last indices of the stuck and the other
 * resources.
 */
public class ResourceListEditorActivity extends BaseProtectionActivity
        implements ResSubjectEditorAdapter.OnCheckListener, LoaderManager.LoaderCallbacks<Result> {
    private static final int LOADER_RESOURCES = 4112;
    private CToolbar toolbar;
    private View loadingView;
    private TextView deleteView;
    private TextView moveView;
    private ResSubjectEditorAdapter adapter;
    private Resource folder;
    /**
     * These are the very lists the adapter reads; they are filled and cleared in place, never
     * replaced, so the adapter keeps seeing them.
     */
    private final List<Resource> resources = new ArrayList<>();
    private final List<Resource> selectedResources = new ArrayList<>();
    /**
     * -1 means no stuck resources, and with two stuck ones it is 1; secondGroupEnd is -1 for an
     * empty folder.
     */
    private int firstGroupEnd = -1;
    private int secondGroupEnd = -1;
    /** The user's resources loaded by the editor itself when the tree is not loaded yet. */
    private Resource loadedRoot;
    /**
     * Reloads the list each time the manager finishes a load, whether or not it succeeded, unless
     * the activity is already finishing.
     */
    private final ResourceManager2.FolderChangeListener folderChangeListener = new ResourceManager2.FolderChangeListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onLoadFinished(boolean success) {
            if (!isFinishing()) {
                reloadData(ResourceListEditorActivity.this);
            }
        }
    };

    public static void start(Context context, String key) {
        Intent intent = new Intent(context, ResourceListEditorActivity.class);
        intent.putExtra("folderKey", key);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_list_editor);
        toolbar = findViewById(R.id.toolbar);
        toolbar.getLeftAction2().setVisibility(View.VISIBLE);
        toolbar.getRightAction().setText(R.string.res_done);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener(new ResourceListToolbarListener(this));
        loadingView = findViewById(R.id.pb_loading);
        deleteView = findViewById(R.id.tv_delete);
        moveView = findViewById(R.id.tv_move);
        deleteView.setOnClickListener(new ResourceListClickListener(this));
        moveView.setOnClickListener(new ResourceListClickListener(this));
        adapter = new ResSubjectEditorAdapter(this, resources, selectedResources);
        adapter.setCheckListener(this);
        final DragSortListView listView = findViewById(R.id.lv_resources);
        listView.setDragEnabled(true);
        // The drag handle picks a row up; it is dropped only within its group (stuck or not).
        adapter.setItemListener(new ResSubjectEditorAdapter.ItemListener() {
            @Override
            public void onStartDrag(ResSubjectEditorAdapter.OnSubjectListener holder) {
                // The holder's position counts adapter rows only, while the list also counts its
                // header views, so they are added.
                listView.startDrag(holder.position + listView.getHeaderViewsCount(), 0, 0, 0);
            }
        });
        listView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                dropResource(from, to);
            }
        });
        listView.setAdapter(adapter);
        // Registered before the first reload, so any manager load finishing from now on also
        // refreshes the list.
        ResourceManager2.getInstance().addFolderChangeListener(folderChangeListener);
        // Shows whatever the manager's tree already holds, possibly an empty root.
        reloadData(this);
        // Opened before the user's tree was loaded: loader 4112 loads the resources itself.
        if (ResourceManager2.getInstance().getRootFolder().getSubResource().isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
            Bundle args = new Bundle();
            args.putString("apiUrl", ApiUrls.getUserResourcesUrl(AccountManager.getInstance().getAccount().getUid()));
            getSupportLoaderManager().initLoader(LOADER_RESOURCES, args, this);
        }
    }

    @Override
    public Loader<Result> onCreateLoader(int id, Bundle args) {
        DataLoader loader = new DataLoader(this, args);
        loader.setOnCompleteListener(new ResourceListLoadListener(this));
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Result> loader, Result result) {
        // Destroyed so the finished result is not delivered again.
        getSupportLoaderManager().destroyLoader(loader.getId());
        loadingView.setVisibility(View.GONE);
        if (result.getStatus() != 1) {
            ToastUtils.show(this, result.getMessage());
            return;
        }
        // reloadData now picks loadedRoot, as long as the manager's root is still empty.
        reloadData(this);
    }

    @Override
    public void onLoaderReset(Loader<Result> loader) {
    }

    /** In the background: the loaded resources as a tree of the user's folders. */
    public static void handleLoadResult(ResourceListEditorActivity activity, Context context, Result result) {
        try {
            // An exception here becomes an error result, and loadedRoot stays as it was.
            ResourceManager2.saveResult(ResourceManager2.getInstance(), context, AccountManager.getInstance().getAccount(), result);
        } catch (Exception e) {
            DataParser.processError(context, result, e, null);
            return;
        }
        if (result.getStatus() == 1) {
            // The tree is built under a fresh root that only this activity keeps.
            Resource root = ResourceManager2.createRootResource();
            ResourceManager2.buildResourceTree(root, (List<Resource>) result.getData());
            activity.loadedRoot = root;
        }
    }

    @Override
    public void onDestroy() {
        ResourceManager2.getInstance().removeFolderChangeListener(folderChangeListener);
        super.onDestroy();
    }

    @Override
    public void onChecked(boolean checked, Resource resource) {
        // A duplicate tick is ignored, so the count in the title stays right; unticking a resource
        // that is not in the list changes nothing.
        if (checked && !selectedResources.contains(resource)) {
            selectedResources.add(resource);
        } else if (!checked) {
            selectedResources.remove(resource);
        }
        refreshSelectionViews(this);
    }


    /** Moves the dragged resource within its group and saves the folder's new order. */
    private void dropResource(int from, int to) {
        // With two stuck rows (firstGroupEnd 1), a drop from 0 to 1 moves, but 3 to 1 is refused
        // because 3 <= 1 is false while 1 <= 1 is true. With no stuck rows (-1), every index falls
        // in one group.
        if (from == to || (from <= firstGroupEnd) != (to <= firstGroupEnd)) {
            return;
        }
        // Removing first shifts later rows up, and adding at to then leaves the row at index to:
        // [A,B,C,D] with 0 to 2 gives [B,C,A,D].
        resources.add(to, resources.remove(from));
        adapter.notifyDataSetChanged();
        loadingView.setVisibility(View.VISIBLE);
        // A copy of the new order is sent; on failure only a toast is shown, and the local order
        // stays moved.
        ResourceManager2.getInstance().saveOrder(this, folder, new ArrayList<>(resources), new ResourceManager2.ResourceOperationCallback() {
            @Override
            public void onStart(Resource resource) {
            }

            @Override
            public void onResult(Resource resource, Result result) {
                loadingView.setVisibility(View.GONE);
                if (result.getStatus() != 1) {
                    ToastUtils.show(ResourceListEditorActivity.this, result.getMessage());
                }
            }
        });
    }

    /** The folder's resources from the user's tree, stuck ones first. */
    public static void reloadData(ResourceListEditorActivity activity) {
        String key = activity.getIntent().getStringExtra("folderKey");
        Resource root = ResourceManager2.getInstance().getRootFolder();
        // The activity's own tree is used only while the manager's tree is empty.
        if (root.getSubResource().isEmpty() && activity.loadedRoot != null) {
            root = activity.loadedRoot;
        }
        // An empty key, or a key not found under the folder catalog id, both fall back to the root
        // itself.
        Resource folder = StringUtils.isEmpty(key) ? null : CourseResourceManager.findResource(root, "100000017", key);
        if (folder == null) {
            folder = root;
        }
        activity.folder = folder;
        activity.resources.clear();
        if (folder.getSubResource() != null) {
            activity.resources.addAll(folder.getSubResource());
        }
        // The group ends below assume this order puts rows with topsign 1 first.
        Collections.sort(activity.resources, new TopsignComparator(activity));
        // Counts rows with topsign 1 up from -1, giving the stuck group's last index: three rows
        // with topsigns 1, 1, 0 give firstGroupEnd 1 and secondGroupEnd 2.
        activity.firstGroupEnd = -1;
        for (Resource resource : activity.resources) {
            if (resource.getTopsign() == 1) {
                activity.firstGroupEnd++;
            }
        }
        activity.secondGroupEnd = activity.resources.size() - 1;
        // Ticks for resources that left the folder, e.g. after a delete, are dropped so the count
        // and the buttons match the list.
        activity.selectedResources.retainAll(activity.resources);
        activity.adapter.notifyDataSetChanged();
        refreshSelectionViews(activity);
    }

    public static void refreshSelectionViews(ResourceListEditorActivity activity) {
        boolean any = !activity.selectedResources.isEmpty();
        // Shows the tick count, or the plain batch-edit title when nothing is ticked.
        activity.toolbar.setTitle(any ? activity.getString(R.string.res_select_count, activity.selectedResources.size())
                : activity.getString(R.string.common_batch_edit));
        // The left action toggles between the select-all and unselect-all labels.
        activity.toolbar.getLeftAction2().setText(isAllSelected(activity) ? R.string.res_unselect_all : R.string.res_select_all);
        activity.deleteView.setEnabled(any);
        activity.moveView.setEnabled(any);
    }

    public static boolean isAllSelected(ResourceListEditorActivity activity) {
        // containsAll would be true against an empty list, so an empty folder never counts as all
        // selected and its label stays select-all.
        return !activity.resources.isEmpty() && activity.selectedResources.containsAll(activity.resources);
    }

    /** Deletes the ticked resources one after another; the result is the first failure, or success. */
    public static void deleteSelected(final ResourceListEditorActivity activity) {
        if (activity.selectedResources.isEmpty()) {
            return;
        }
        final ResourceOperator.OperationCallback callback = new ResourceListLoadCallback(activity);
        // A copy, so ticks that change while requests run do not change which resources are
        // deleted.
        final List<Resource> pending = new ArrayList<>(activity.selectedResources);
        callback.onStart();
        ResourceManager2.Callback next = new ResourceManager2.Callback() {
            @Override
            public void onResult(Resource resource, Result result) {
                // Each answer removes its resource from pending. A failure or the last success
                // ends the chain; otherwise the new head of pending is deleted. E.g. with ticks A,
                // B, C, A succeeds and B is deleted next; if B fails, its result is reported and C
                // is never attempted.
                pending.remove(resource);
                if (result.getStatus() != 1 || pending.isEmpty()) {
                    if (result.getStatus() == 1) {
                        // Only a full success gets the deleted message; a failure keeps the
                        // result's own message.
                        result.setMessage(activity.getString(R.string.res_deleted));
                    }
                    callback.onResult(result);
                } else {
                    ResourceManager2.getInstance().deleteResource(activity, pending.get(0), this);
                }
            }
        };
        ResourceManager2.getInstance().deleteResource(activity, pending.get(0), next);
    }

    /** The user picks the folder that the ticked resources go into. */
    public static void moveSelected(ResourceListEditorActivity activity) {
        if (activity.selectedResources.isEmpty()) {
            return;
        }
        ResourceSelectorCallbacks.select(activity, new ResourceSelectListener(activity));
    }

    /** A folder among the ticked ones, or the folder being edited, takes no move. */
    public static void handleResourceClick(ResourceListEditorActivity activity, Resource folder) {
        // Refused when the target is itself among the moved resources or is the folder they
        // already sit in; e.g. ticking folder X and then picking X is refused.
        if (activity.selectedResources.contains(folder) || StringUtils.isEqual(folder.getKey(), activity.folder.getKey())) {
            ToastUtils.show(activity, activity.getString(R.string.res_move_refused));
            return;
        }
        ResourceListLoadCallback2 callback = new ResourceListLoadCallback2(activity);
        callback.onStart();
        // The current list and a copy of the ticks are passed along with the chosen folder.
        ResourceOperations.addResourcesToFolder(activity, AccountManager.getInstance().getAccount(), 1, folder, null,
                activity.resources, new ArrayList<>(activity.selectedResources), callback, null, null);
    }

    public static void confirmSelection(ResourceListEditorActivity activity) {
        // RESULT_OK tells the opener that editing finished.
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    /** After a delete the tree already lost the resources (a tree the editor loaded itself is loaded anew). */
    public static void onOperationFinished(ResourceListEditorActivity activity) {
        if (activity.loadedRoot != null) {
            ResourceManager2.getInstance().refresh(activity);
        }
        reloadData(activity);
    }

    /** After a move the tree is loaded anew; the list follows once it is. */
    public static void onSelectionCleared(ResourceListEditorActivity activity) {
        refreshSelectionViews(activity);
        ResourceManager2.getInstance().refresh(activity);
    }

    public static CToolbar getToolbar(ResourceListEditorActivity activity) {
        return activity.toolbar;
    }

    /**
     * Returns the same toolbar as getToolbar.
     */
    public static CToolbar getTopBar(ResourceListEditorActivity activity) {
        return activity.toolbar;
    }

    public static View getLoadingView(ResourceListEditorActivity activity) {
        return activity.loadingView;
    }

    public static ResSubjectEditorAdapter getAdapter(ResourceListEditorActivity activity) {
        return activity.adapter;
    }

    public static List getResources(ResourceListEditorActivity activity) {
        return activity.resources;
    }

    public static List getSelectedResources(ResourceListEditorActivity activity) {
        return activity.selectedResources;
    }

    public static int getFirstGroupEnd(ResourceListEditorActivity activity) {
        return activity.firstGroupEnd;
    }

    public static void setFirstGroupEnd(ResourceListEditorActivity activity, int end) {
        activity.firstGroupEnd = end;
    }

    /**
     * Lowers the stuck group's last index by one, keeping it in step when one stuck row is taken
     * out of resources.
     */
    public static void decrementFirstGroupEnd(ResourceListEditorActivity activity) {
        activity.firstGroupEnd--;
    }

    public static int getSecondGroupEnd(ResourceListEditorActivity activity) {
        return activity.secondGroupEnd;
    }

    public static void setSecondGroupEnd(ResourceListEditorActivity activity, int end) {
        activity.secondGroupEnd = end;
    }

    public static void decrementSecondGroupEnd(ResourceListEditorActivity activity) {
        activity.secondGroupEnd--;
    }

    /**
     * The boundary accessors are aliases that call the matching group-end accessors.
     */
    public static int getFirstBoundary(ResourceListEditorActivity activity) {
        return getFirstGroupEnd(activity);
    }

    public static void setFirstBoundary(ResourceListEditorActivity activity, int end) {
        setFirstGroupEnd(activity, end);
    }

    public static void decrementFirstBoundary(ResourceListEditorActivity activity) {
        decrementFirstGroupEnd(activity);
    }

    public static int getSecondBoundary(ResourceListEditorActivity activity) {
        return getSecondGroupEnd(activity);
    }

    public static void setSecondBoundary(ResourceListEditorActivity activity, int end) {
        setSecondGroupEnd(activity, end);
    }

    public static void decrementSecondBoundary(ResourceListEditorActivity activity) {
        decrementSecondGroupEnd(activity);
    }
}
