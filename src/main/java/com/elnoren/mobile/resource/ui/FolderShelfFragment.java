/*
 * Shows the user's shelf of collected resources and folders in a DragSortListView bound to
 * resourceList through FolderAdapterHelper. loadPage clears both lists and asks
 * ResourceFolderManager for the folders, passing ResourceLoadCallback, then posts a scroll task.
 * The title menu and the row dialog hand each choice to helper classes, which call back through
 * the static methods here to delete, reload, sort or open search. When orderChanged has been set
 * through setOrderChanged, onDestroy runs ResourceSortRunnable on TaskRunner.
 */
package com.elnoren.mobile.resource.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ResSubjectSearchActivity;
import com.elnoren.mobile.resource.Resource;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base.BaseFragment;
import app.base.task.TaskRunner;
import app.common.dialog.ConfirmDialog;
import app.common.menu.MenuPopup;
import app.mobile.module.resource.ResourceFolderManager;
import app.resource.folder.listener.DragReorderListener;
import app.resource.folder.listener.FolderAdapterHelper;
import app.resource.folder.listener.FolderMoveCallback;
import app.resource.folder.listener.FolderShelfCallbacks;
import app.resource.folder.listener.FolderShelfDeleteConfirm;
import app.resource.folder.listener.FolderShelfDeleteListener;
import app.resource.folder.listener.FolderShelfScrollTask;
import app.resource.folder.listener.ResourceLoadCallback;
import app.resource.folder.listener.ResourceSortRunnable;
import app.resource.ui.ResourceManager2;
import app.resource.ui.ResourceOpener;
import app.resource.ui.ResourceSelectorCallbacks;

/**
 * The folder shelf: the user's collected resources and folders at the top of "my subjects". The
 * title's menu refreshes, sorts (rows are dragged; the new order is kept), edits, makes a folder
 * and searches; a row's menu opens, moves (collects into a picked folder) or deletes it.
 */
public class FolderShelfFragment extends BaseFragment {
    /**
     * Lets onActivityResult tell the create-folder result apart from other results.
     */
    private static final int REQUEST_CREATE_FOLDER = 0x9062;
    /**
     * resourceList backs the adapter; originalList is cleared and trimmed along with it in
     * loadPage and deleteResource.
     */
    private final List<Resource> resourceList = new ArrayList<>();
    private final List<Resource> originalList = new ArrayList<>();
    private final MenuPopup shelfMenu = new MenuPopup();
    private final ResourceOpener resourceOpener = new ResourceOpener();
    private CToolbar toolbar;
    private DragSortListView shelfListView;
    private View loadingView;
    /**
     * Kept so getOperationMenu can return the last row dialog shown.
     */
    private Dialog operationMenu;
    private boolean orderChanged;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder_shelf, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.res_shelf_title);
        toolbar.getRightAction().setText(R.string.res_shelf_menu);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener(new CToolbar.OnActionClickListener() {
            @Override
            public void onActionClick(CToolbar bar, View anchor) {
                if (anchor == bar.getRightAction()) {
                    showShelfMenu();
                } else if (anchor == bar.getLeftAction()) {
                    getActivity().onBackPressed();
                }
            }
        });
        loadingView = view.findViewById(R.id.pb_loading);
        shelfListView = view.findViewById(R.id.lv_shelf);
        FolderAdapterHelper.bind(shelfListView, resourceList);
        // Drag drops go to DragReorderListener.
        shelfListView.setDropListener(new DragReorderListener(this));
        shelfListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The list has no header views, so position indexes resourceList directly.
                showOperationMenu(resourceList.get(position));
            }
        });
        loadPage(this, 0);
        return view;
    }

    private void showShelfMenu() {
        final FolderShelfCallbacks callbacks = new FolderShelfCallbacks(this);
        // The menu reports the clicked title, so the choice is found by its index in this list.
        final List<String> items = Arrays.asList(getString(R.string.res_shelf_refresh), getString(R.string.res_shelf_sort),
                getString(R.string.create_folder), getString(R.string.elnoren_finding));
        shelfMenu.setItems(getActivity(), items);
        shelfMenu.setMenuItemListener(new MenuPopup.MenuItemListener() {
            @Override
            public void onMenuItemClick(String title) {
                shelfMenu.dismiss();
                // indexOf returns the first equal title, and -1 when none matches; example: a
                // title not in the list gives -1 and falls to the last branch, which opens search.
                int index = items.indexOf(title);
                if (index == 0) {
                    callbacks.onRefreshClick();
                } else if (index == 1) {
                    callbacks.onSortClick();
                } else if (index == 2) {
                    callbacks.onCreateFolderClick();
                } else {
                    callbacks.onSearchClick();
                }
            }
        });
        // The popup is anchored to the right toolbar action.
        shelfMenu.show(toolbar.getRightAction(), android.view.Gravity.TOP | android.view.Gravity.RIGHT);
    }

    private void showOperationMenu(final Resource resource) {
        operationMenu = new AlertDialog.Builder(getActivity())
                .setItems(new String[]{getString(R.string.res_open), getString(R.string.common_move), getString(R.string.res_delete)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    resourceOpener.open(getActivity(), FolderShelfFragment.this, resource);
                                } else if (which == 1) {
                                    final FolderMoveCallback callback = new FolderMoveCallback(FolderShelfFragment.this, getActivity(), resource);
                                    // The folder the user picks is passed on to the move callback
                                    // made for this row.
                                    ResourceSelectorCallbacks.select(getActivity(), new ResourceSelectorCallbacks.SelectCallback() {
                                        @Override
                                        public void onSelect(Resource folder) {
                                            callback.onResourceChosen(folder);
                                        }
                                    });
                                } else {
                                    confirmDelete(resource);
                                }
                            }
                        })
                .show();
    }

    private void confirmDelete(Resource resource) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage(R.string.subject_delete_tip);
        dialog.setNegativeButton(R.string.res_cancel, new FolderShelfDeleteListener(this));
        // Deletion starts only from the positive button; cancel goes to its own listener.
        dialog.setPositiveButton(R.string.res_ok, new FolderShelfDeleteConfirm(this, resource));
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when CreateFolderActivity, started by createFolder, reports RESULT_OK.
        if (requestCode == REQUEST_CREATE_FOLDER && resultCode == android.app.Activity.RESULT_OK) {
            loadPage(this, 0);
        }
    }

    /** Sorting ends when the shelf closes: a changed order is kept. */
    @Override
    public void onDestroy() {
        // A changed order is sent through ResourceSortRunnable when the shelf is destroyed, so the
        // row order at that moment is what goes.
        if (orderChanged) {
            TaskRunner.run(new ResourceSortRunnable(this));
        }
        super.onDestroy();
    }

    /** Loads the shelf anew from its first row. */
    public static void loadPage(FolderShelfFragment fragment, int page) {
        // Both lists are cleared and the list redrawn before loading, so no stale rows show while
        // the load runs.
        fragment.resourceList.clear();
        fragment.originalList.clear();
        getAdapter(fragment).notifyDataSetChanged();
        ResourceFolderManager.getInstance().loadFolders(fragment.getActivity(), new ResourceLoadCallback(fragment));
        // post runs the scroll task after the list's pending layout.
        fragment.shelfListView.post(new FolderShelfScrollTask(fragment));
    }

    /** Rows may be dragged into another order. */
    public static void showSortView(FolderShelfFragment fragment) {
        // Dragging stays enabled until the fragment goes away; the title switches to the sort
        // label.
        fragment.shelfListView.setDragEnabled(true);
        fragment.toolbar.setTitle(R.string.res_shelf_sort);
    }

    public static void createFolder(FolderShelfFragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), CreateFolderActivity.class);
        // -1 marks the root as parent, put as a long so the activity's getLongExtra reads it.
        intent.putExtra("parentId", -1L);
        fragment.startActivityForResult(intent, REQUEST_CREATE_FOLDER);
    }

    public static void openSearch(FolderShelfFragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), ResSubjectSearchActivity.class));
    }

    public static void deleteResource(final FolderShelfFragment fragment, final Resource resource) {
        fragment.loadingView.setVisibility(View.VISIBLE);
        ResourceManager2.getInstance().deleteResource(fragment.getActivity(), resource, new ResourceManager2.Callback() {
            @Override
            public void onResult(Resource res, com.fanzhou.loader.Result result) {
                // Replies that arrive once the fragment is finishing are ignored.
                if (fragment.isFinishing()) {
                    return;
                }
                fragment.loadingView.setVisibility(View.GONE);
                if (result.getStatus() == 1) {
                    // The row is removed by object from both lists, so the adapter and
                    // originalList stay in step.
                    fragment.resourceList.remove(resource);
                    fragment.originalList.remove(resource);
                    getAdapter(fragment).notifyDataSetChanged();
                } else {
                    app.base.util.ToastUtils.show(fragment.getActivity(), result.getMessage());
                }
            }
        });
    }

    /** Collecting starts from "my subjects". */
    public static void startCollect(FolderShelfFragment fragment) {
        com.elnoren.mobile.resource.ResSubjectActivity.start(fragment.getActivity());
    }

    public static MenuPopup getShelfMenu(FolderShelfFragment fragment) {
        return fragment.shelfMenu;
    }

    public static Context getHostContext(FolderShelfFragment fragment) {
        return fragment.getActivity();
    }

    public static Dialog getOperationMenu(FolderShelfFragment fragment) {
        return fragment.operationMenu;
    }

    /**
     * This getter and getShelfListView return the same view.
     */
    public static ListView getShelfView(FolderShelfFragment fragment) {
        return fragment.shelfListView;
    }

    public static ListView getShelfListView(FolderShelfFragment fragment) {
        return fragment.shelfListView;
    }

    public static List<Resource> getResourceList(FolderShelfFragment fragment) {
        return fragment.resourceList;
    }

    public static List<Resource> getOriginalList(FolderShelfFragment fragment) {
        return fragment.originalList;
    }

    /**
     * The adapter is read back from the list view rather than kept in a field.
     */
    public static BaseAdapter getAdapter(FolderShelfFragment fragment) {
        return (BaseAdapter) fragment.shelfListView.getAdapter();
    }

    public static View getLoadingView(FolderShelfFragment fragment) {
        return fragment.loadingView;
    }

    public static ResourceOpener getResourceOpener(FolderShelfFragment fragment) {
        return fragment.resourceOpener;
    }

    public static void setOrderChanged(FolderShelfFragment fragment, boolean changed) {
        fragment.orderChanged = changed;
    }
}
