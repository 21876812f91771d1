/*
 * Builds a list screen over the folder tree held by the ResourceManager2 singleton, in one of two
 * modes kept in moveMode. In select mode the user ticks rows into selectedList, deletes them
 * through one server call after another, or long-press drags rows, after which Done saves the new
 * order. In move mode only subfolders are listed; the user walks down and up through targetFolder,
 * and the right toolbar action confirms moving selectedList there. startMove switches select mode
 * to move mode, and no code in this class switches back. The many static accessors let the
 * separate listener and callback classes read and change this fragment's private state.
 */
package resource.editor;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.base.BaseFragment;
import app.common.dialog.ConfirmDialog;
import app.common.util.StringUtils;
import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceManager2;
import app.resource.ui.ResourceUnwrapper;

/**
 * The resource editor of "my subjects" (arguments "operation", "moveMethod", "folderKey",
 * "resourceKey", "cataid"). Operation 0 selects: the folder's resources, stuck first, are ticked,
 * deleted, moved, or dragged into another order within their group. Operation 1 moves the
 * resource "resourceKey" names: the user walks the folders and picks the one it goes into.
 */
public class ResourceMoveFragment extends BaseFragment {
    /**
     * Cataid that marks a resource as a folder; isFolder tests it, and onCreateView uses it to
     * look up the folder given by "folderKey".
     */
    private static final String CATA_FOLDER = "100000017";
    private CToolbar toolbar;
    private View loadingView;
    private SwipeRecyclerView recyclerView;
    private TextView deleteButton;
    private TextView moveButton;
    /**
     * Rows currently shown, which are the children of targetFolder as filtered and sorted by
     * loadResources.
     */
    private final List<Resource> resourceList = new ArrayList<>();
    /**
     * The ticked resources, or, when a move starts from the arguments, the single resource to
     * move; it may hold resources that resourceList does not show.
     */
    private final List<Resource> selectedList = new ArrayList<>();
    private final MoveAdapter adapter = new MoveAdapter();
    private final SelectionCallback selectionCallback = new SelectionCallback(this);
    private final FolderMoveChecker moveChecker = new FolderMoveChecker(this);
    /**
     * Folder whose children are listed; in move mode it is also the destination that "move here"
     * would use.
     */
    private Resource targetFolder;
    /**
     * Destination kept by moveTo while its confirm dialog is open, then read by doMove.
     */
    private Resource pendingTarget;
    private boolean moveMode;
    /**
     * Read from "moveMethod", reset to 0 when a move starts from select mode, and exposed to other
     * classes through getSaveType.
     */
    private int saveType;
    /**
     * Set through setChanged; when true, Done saves the order instead of closing the screen.
     */
    private boolean changed;
    /**
     * Relays folder-change events from the singleton to one SyncCallback; onDestroy removes it so
     * the singleton stops calling into a destroyed fragment.
     */
    private final ResourceManager2.FolderChangeListener syncListener = new ResourceManager2.FolderChangeListener() {
        private final SyncCallback callback = new SyncCallback(ResourceMoveFragment.this);

        @Override
        public void onStart() {
            callback.onStart();
        }

        @Override
        public void onLoadFinished(boolean success) {
            callback.onSyncFinished(success);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resource_move, container, false);
        // Missing arguments behave like an empty bundle, so getInt yields 0, which means select
        // mode with save type 0, and getString yields null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Only operation 1 means move mode; any other value, including a missing one, means select
        // mode.
        moveMode = args.getInt("operation") == 1;
        saveType = args.getInt("moveMethod");
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setOnActionClickListener(new ToolbarActionListener(this));
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.getLeftAction2().setVisibility(View.VISIBLE);
        loadingView = view.findViewById(R.id.pb_loading);
        deleteButton = view.findViewById(R.id.tv_delete);
        moveButton = view.findViewById(R.id.tv_move);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        moveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMove();
            }
        });
        view.findViewById(R.id.ll_bottom).setVisibility(moveMode ? View.GONE : View.VISIBLE);
        recyclerView = view.findViewById(R.id.rv_resources);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOnItemClickListener(new ItemClickListener(this));
        recyclerView.setOnItemMoveListener(new DragSortCallback(this));
        // Drag sorting is offered only when selecting, because move mode lists folders purely as
        // destinations.
        recyclerView.setLongPressDragEnabled(!moveMode);
        recyclerView.setAdapter(adapter);
        String folderKey = args.getString("folderKey");
        // Without a folder key targetFolder stays null here, and the list stays empty until some
        // later call loads a folder.
        if (!StringUtils.isEmpty(folderKey)) {
            targetFolder = ResourceManager2.getInstance().findResource(CATA_FOLDER, folderKey);
        }
        if (moveMode) {
            // The resource to move is looked up by its own cataid and key; if it is not found, the
            // selection stays empty and canMoveTo rejects every folder.
            Resource moved = ResourceManager2.getInstance().findResource(args.getString("cataid"), args.getString("resourceKey"));
            if (moved != null) {
                selectedList.add(moved);
            }
        }
        // The listener is registered before load is called so that the start and finish of this
        // load reach it; refreshView then draws the toolbar for the state set above.
        ResourceManager2.getInstance().addFolderChangeListener(syncListener);
        ResourceManager2.getInstance().load(getActivity(), false);
        refreshView(this);
        return view;
    }

    @Override
    public void onDestroy() {
        ResourceManager2.getInstance().removeFolderChangeListener(syncListener);
        super.onDestroy();
    }

    private void confirmDelete() {
        // With nothing ticked, no dialog is shown.
        if (selectedList.isEmpty()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage(R.string.subject_delete_tip);
        dialog.setNegativeButton(R.string.res_cancel, new DismissDialogListener(this, dialog));
        dialog.setPositiveButton(R.string.res_ok, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface d, int which) {
                // Copies are passed because the recursion removes items from pending; selectedList
                // itself stays untouched until onResourcesRemoved is called.
                deleteSelected(new ArrayList<>(selectedList), new ArrayList<Resource>());
            }
        });
        dialog.show();
    }

    /** Deletes one after another; the list loses those the server deleted. */
    private void deleteSelected(final List<Resource> pending, final List<Resource> deleted) {
        // Base case: every pending resource has succeeded, so the whole deleted list is reported
        // in one call; for example, three ticked resources make three server calls and then one
        // report of three.
        if (pending.isEmpty()) {
            selectionCallback.onResourcesRemoved(deleted);
            return;
        }
        // The right action is disabled and the spinner shown before each server call.
        toolbar.getRightAction().setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
        // remove(0) takes the head of the list, so resources go in ticked order, and the next call
        // starts only from inside this callback, never in parallel.
        ResourceManager2.getInstance().deleteResource(getActivity(), pending.remove(0), new ResourceManager2.Callback() {
            @Override
            public void onResult(Resource resource, Result result) {
                // Once the screen is finishing, the result is ignored, which also ends the chain.
                if (isFinishing()) {
                    return;
                }
                // Status 1 counts as deleted. Any other status shows the server message and stops,
                // reporting only what was deleted so far; a failure on the second of three reports
                // one resource.
                if (result.getStatus() == 1) {
                    deleted.add(resource);
                    deleteSelected(pending, deleted);
                } else {
                    app.base.util.ToastUtils.show(getActivity(), result.getMessage());
                    selectionCallback.onResourcesRemoved(deleted);
                }
            }
        });
    }

    /** The ticked resources are moved all at once: the user picks the folder. */
    private void startMove() {
        if (selectedList.isEmpty()) {
            return;
        }
        // The screen becomes the folder picker: save type 0, bottom bar hidden, dragging off, and
        // browsing restarts at the manager's current folder.
        moveMode = true;
        saveType = 0;
        getView().findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        recyclerView.setLongPressDragEnabled(false);
        initTarget(this, ResourceManager2.getInstance().getCurrentFolder());
        loadResources(this, targetFolder);
    }

    private static boolean isFolder(Resource resource) {
        return CATA_FOLDER.equals(resource.getCataid());
    }

    private boolean isSelected(Resource resource) {
        for (Resource selected : selectedList) {
            // Matching is by the pair of cataid and key, not by object identity, so a resource
            // found again after a fresh load still counts as selected.
            if (StringUtils.isEqual(selected.getCataid(), resource.getCataid()) && StringUtils.isEqual(selected.getKey(), resource.getKey())) {
                return true;
            }
        }
        return false;
    }

    /** A folder may take the resources unless it is one of them or already holds them. */
    public static boolean canMoveTo(ResourceMoveFragment fragment, Resource folder) {
        // Non-folders, a folder that is itself selected, and an empty selection are all rejected.
        if (!isFolder(folder) || fragment.isSelected(folder) || fragment.selectedList.isEmpty()) {
            return false;
        }
        // Only the first selected resource's cfid is compared with the folder's own cfid; equal
        // ids mean it already sits in that folder.
        return fragment.selectedList.get(0).getCfid() != FolderHelper.getFolderInfo(folder).getCfid();
    }

    /** Asks before the resources go into the folder. */
    public static void moveTo(ResourceMoveFragment fragment, Resource folder) {
        // Stored before the dialog opens because ConfirmClickListener receives only the fragment
        // and calls doMove, which reads this field.
        fragment.pendingTarget = folder;
        ConfirmDialog dialog = new ConfirmDialog(fragment.getActivity());
        dialog.setMessage(fragment.getString(R.string.res_move_confirm, FolderHelper.getFolderInfo(folder).getFolderName()));
        dialog.setNegativeButton(R.string.res_cancel, new DismissDialogListener(fragment, dialog));
        dialog.setPositiveButton(R.string.res_ok, new ConfirmClickListener(fragment));
        dialog.show();
    }

    public static void doMove(ResourceMoveFragment fragment) {
        // A copy of the selection is sent together with the target, and MoveResultCallback is
        // given the same target to handle the result.
        ResourceManager2.getInstance().moveResources(fragment.getActivity(), fragment.pendingTarget,
                new ArrayList<>(fragment.selectedList), new MoveResultCallback(fragment, fragment.pendingTarget));
    }

    /** Walks into a folder. */
    public static void selectTarget(ResourceMoveFragment fragment, Resource folder) {
        // targetFolder is set first because loadResources and refreshView both read it.
        initTarget(fragment, folder);
        loadResources(fragment, folder);
    }

    public static void initTarget(ResourceMoveFragment fragment, Resource folder) {
        fragment.targetFolder = folder;
    }

    /** The folder's rows: in move mode its folders, else all its resources, stuck ones first. */
    public static void loadResources(ResourceMoveFragment fragment, Resource folder) {
        // Cleared first, so a null folder or one without children leaves the list empty.
        fragment.resourceList.clear();
        if (folder != null && folder.getSubResource() != null) {
            for (Resource resource : folder.getSubResource()) {
                // The filter applies only in move mode, where only folders can serve as
                // destinations.
                if (!fragment.moveMode || isFolder(resource)) {
                    fragment.resourceList.add(resource);
                }
            }
        }
        // Higher topsign comes first, and Collections.sort is stable, so topsigns 0, 1, 0 give the
        // 1 row followed by the two 0 rows in their original order.
        Collections.sort(fragment.resourceList, new Comparator<Resource>() {
            @Override
            public int compare(Resource a, Resource b) {
                return b.getTopsign() - a.getTopsign();
            }
        });
        fragment.adapter.notifyDataSetChanged();
        refreshView(fragment);
    }

    /**
     * Redraws the toolbar and buttons from the mode, folder and selection; it runs after each of
     * those changes.
     */
    public static void refreshView(ResourceMoveFragment fragment) {
        CToolbar toolbar = fragment.toolbar;
        if (fragment.moveMode) {
            FolderInfo info = fragment.targetFolder == null ? null : FolderHelper.getFolderInfo(fragment.targetFolder);
            toolbar.setTitle(info == null ? "" : info.getFolderName());
            toolbar.getLeftAction2().setText(R.string.res_folder_up);
            // "Up" is offered only while the shown folder has a parent.
            toolbar.getLeftAction2().setVisibility(fragment.targetFolder != null && fragment.targetFolder.getParent() != null
                    ? View.VISIBLE : View.GONE);
            toolbar.getRightAction().setText(R.string.res_move_here);
            // "Move here" is enabled only for a folder that canMoveTo accepts.
            toolbar.getRightAction().setEnabled(fragment.targetFolder != null && canMoveTo(fragment, fragment.targetFolder));
        } else {
            boolean any = !fragment.selectedList.isEmpty();
            // The title shows the tick count, for example 3 ticked gives res_select_count filled
            // with 3; with none ticked it falls back to the batch-edit title.
            toolbar.setTitle(any ? fragment.getString(R.string.res_select_count, fragment.selectedList.size())
                    : fragment.getString(R.string.common_batch_edit));
            toolbar.getLeftAction2().setText(R.string.res_done);
            // The label flips to unselect-all once every shown row is ticked.
            toolbar.getRightAction().setText(isAllSelected(fragment) ? R.string.res_unselect_all : R.string.res_select_all);
            fragment.deleteButton.setEnabled(any);
            fragment.moveButton.setEnabled(any);
        }
    }

    /** Select mode: ticks everything; move mode: the resources go into the folder shown. */
    public static void handleRightAction(ResourceMoveFragment fragment) {
        if (fragment.moveMode) {
            moveTo(fragment, fragment.targetFolder);
            return;
        }
        // The selection becomes exactly the shown rows, so resources ticked outside this list are
        // dropped.
        fragment.selectedList.clear();
        fragment.selectedList.addAll(fragment.resourceList);
        fragment.adapter.notifyDataSetChanged();
        refreshView(fragment);
    }

    /** Move mode: up one folder; select mode: done, a dragged order is saved first. */
    public static void onSecondaryAction(ResourceMoveFragment fragment) {
        if (fragment.moveMode) {
            if (fragment.targetFolder != null && fragment.targetFolder.getParent() != null) {
                selectTarget(fragment, fragment.targetFolder.getParent());
            }
        } else if (fragment.changed) {
            // The current row order is saved for targetFolder, and SaveResultCallback decides what
            // happens next.
            ResourceManager2.getInstance().saveOrder(fragment.getActivity(), fragment.targetFolder,
                    new ArrayList<>(fragment.resourceList), new SaveResultCallback(fragment));
        } else {
            // With no dragged change there is nothing to save, so Done closes the screen at once.
            fragment.getActivity().finish();
        }
    }

    public static boolean isAllSelected(ResourceMoveFragment fragment) {
        // An empty list never counts as all selected; containsAll compares with equals, unlike the
        // key comparison in isSelected.
        return !fragment.resourceList.isEmpty() && fragment.selectedList.containsAll(fragment.resourceList);
    }

    public static void unselectAll(ResourceMoveFragment fragment) {
        fragment.selectedList.clear();
        fragment.adapter.notifyDataSetChanged();
        refreshView(fragment);
    }

    public static boolean isSelectMode(ResourceMoveFragment fragment) {
        return !fragment.moveMode;
    }

    public static boolean isMoveMode(ResourceMoveFragment fragment) {
        return fragment.moveMode;
    }

    public static void setChanged(ResourceMoveFragment fragment, boolean changed) {
        fragment.changed = changed;
    }

    public static int getSaveType(ResourceMoveFragment fragment) {
        return fragment.saveType;
    }

    public static List getSelectedList(ResourceMoveFragment fragment) {
        return fragment.selectedList;
    }

    public static List<Resource> getResourceList(ResourceMoveFragment fragment) {
        return fragment.resourceList;
    }

    public static Resource getTargetFolder(ResourceMoveFragment fragment) {
        return fragment.targetFolder;
    }

    public static ResourceManager2 getDataManager(ResourceMoveFragment fragment) {
        return ResourceManager2.getInstance();
    }

    public static RecyclerView.Adapter getAdapter(ResourceMoveFragment fragment) {
        return fragment.adapter;
    }

    public static SwipeRecyclerView getRecyclerView(ResourceMoveFragment fragment) {
        return fragment.recyclerView;
    }

    public static CToolbar getToolbar(ResourceMoveFragment fragment) {
        return fragment.toolbar;
    }

    public static View getLoadingView(ResourceMoveFragment fragment) {
        return fragment.loadingView;
    }

    public static TextView getDeleteButton(ResourceMoveFragment fragment) {
        return fragment.deleteButton;
    }

    public static TextView getMoveButton(ResourceMoveFragment fragment) {
        return fragment.moveButton;
    }

    public static Activity getHostActivity(ResourceMoveFragment fragment) {
        return fragment.getActivity();
    }

    /** Rows: the name, a box in select mode, "进入" on folders the user may walk into. */
    private class MoveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_res_move, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The title comes from what ResourceUnwrapper returns: a folder name, an app name, or
            // else the resource key.
            final Resource resource = resourceList.get(position);
            Object data = ResourceUnwrapper.unwrap(resource);
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(data instanceof FolderInfo
                    ? ((FolderInfo) data).getFolderName() : data instanceof AppInfo ? ((AppInfo) data).getName() : resource.getKey());
            CheckBox box = holder.itemView.findViewById(R.id.cb_selector);
            // The old listener is detached before setChecked, so binding a recycled row does not
            // add or remove the resource it showed before.
            box.setOnCheckedChangeListener(null);
            box.setVisibility(moveMode ? View.GONE : View.VISIBLE);
            box.setChecked(selectedList.contains(resource));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    // The contains check keeps duplicates out of selectedList when a box is ticked
                    // again.
                    if (checked && !selectedList.contains(resource)) {
                        selectedList.add(resource);
                    } else if (!checked) {
                        selectedList.remove(resource);
                    }
                    refreshView(ResourceMoveFragment.this);
                }
            });
            View next = holder.itemView.findViewById(R.id.tv_next);
            // The arrow into a folder appears only in move mode and where moveChecker allows it; a
            // click hands that row's resource to moveChecker.
            next.setVisibility(moveMode && moveChecker.canSelect(resource) ? View.VISIBLE : View.GONE);
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveChecker.onSelected(resource);
                }
            });
        }

        @Override
        public int getItemCount() {
            return resourceList.size();
        }
    }
}
