/*
 * Shows the user's groups for picking and lets the user enter group folders. The list shows
 * `rows()`: `groupList` from GroupManager at the top, or `items` (rows handed out through getItems
 * and filled by ReaderListLoadTask) once it holds anything or a folder is open. A row tap goes to
 * GroupItemClickListener, which calls back into the static helpers here (`enterFolder`,
 * `openGroup`, `selectGroup`, `onGroupPicked`). Picks are kept in `selectedGroups` and matched by
 * id. "确定" returns `selectedGroups`, while `onGroupPicked` returns a single group. Network work
 * runs on a plain thread and its result is posted back to the main thread.
 */
package app.notice.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.group.GroupCallback;
import app.group.listeners.GroupSelector;
import app.common.json.GsonHolder;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TDataList;
import com.fanzhou.widget.PullToRefreshAndLoadListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;

/**
 * A group picker with the user's group folders: the folders head the groups in none, a folder opens the
 * groups in it (back leaves it). Several groups are ticked and "确定" hands them back
 * ("selectedGroupItems"); with "singleChoice" a tap picks the group and returns. Arguments:
 * "selectedGroupItems", "presetGroupItems" (ticked, not to be changed), "singleChoice".
 */
public class GroupListFragment2 extends BaseFragment {
    /**
     * Filled by updateGroupList from the GroupManager load or refresh; shown at the top only while
     * `items` is empty.
     */
    private final List<Group> groupList = new ArrayList<>();
    /**
     * Folder loader rows; while non-empty they replace `groupList`, and entering or leaving a
     * folder clears them first.
     */
    private final List<Group> items = new ArrayList<>();
    /**
     * Starts empty, or is replaced by the "selectedGroupItems" argument when one is passed.
     */
    private ArrayList<Group> selectedGroups = new ArrayList<>();
    private ArrayList<Group> preselectedGroups;
    private boolean singleChoice;
    /**
     * Null at the top level; set by enterFolder. The left button reads it to choose between
     * leaving the folder and leaving the screen.
     */
    private Group currentFolder;
    private PullToRefreshAndLoadListView listView;
    private View loadingView;
    private View emptyView;
    private View reloadView;
    private BaseAdapter adapter;
    private final GroupCallback groupCallback = new GroupSelectCallback(this);
    /**
     * A single loader object serves the top level and every folder; only the folder id it is given
     * differs.
     */
    private final FolderLoader listLoader = new FolderLoader();

    /** Loads the user's folders, or the groups of the folder entered. */
    public class FolderLoader {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void loadData(boolean refresh, String folderId) {
            // The folder id is chosen in order: the `folderId` argument, else the open folder's
            // id, else an empty id.
            final String url = ApiUrls.getGroupFolderUrl(AccountManager.getInstance().getAccount().getPuid(),
                    folderId != null ? folderId : currentFolder == null ? "" : currentFolder.getId());
            // onPreExecute runs on the calling thread before the worker starts, so the loading
            // state is set before any result can come back.
            final ReaderListLoadTask task = new ReaderListLoadTask(GroupListFragment2.this);
            task.onPreExecute();
            new Thread(() -> {
                TDataList<Group> result;
                try {
                    // Any RuntimeException from the request or the JSON parse leaves `result` null
                    // instead of ending the thread.
                    result = GsonHolder.get().fromJson(NetworkUtils2.get(url, false), new TypeToken<TDataList<Group>>() {
                    }.getType());
                } catch (RuntimeException e) {
                    result = null;
                }
                // A missing result is replaced by a list parsed from {"result":0}, so
                // onPostExecute always receives an object, with result 0 on failure.
                final TDataList<Group> answer = result != null ? result
                        : GsonHolder.get().fromJson("{\"result\":0}", TDataList.class);
                // The handler is bound to the main looper, so onPostExecute touches views on the
                // UI thread.
                handler.post(() -> {
                    // If the fragment has been detached in the meantime, the answer is dropped.
                    if (isAdded()) {
                        task.onPostExecute(answer);
                    }
                });
            }).start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sel_mycourseist, container, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // The argument list is used only if present, so `selectedGroups` is never null.
        if (args.getParcelableArrayList("selectedGroupItems") != null) {
            selectedGroups = args.getParcelableArrayList("selectedGroupItems");
        }
        preselectedGroups = args.getParcelableArrayList("presetGroupItems");
        singleChoice = args.getBoolean("singleChoice");
        ((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.notice_group_picker);
        listView = view.findViewById(R.id.listView);
        loadingView = view.findViewById(R.id.pbWait);
        emptyView = view.findViewById(R.id.ivLoad);
        reloadView = emptyView;
        final GroupSelector.GroupSelectionListener selection = new GroupSelectionCallback2(this);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return rows().size();
            }

            @Override
            public Group getItem(int position) {
                return rows().get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final Group group = getItem(position);
                // A folder is a plain text row with an arrow and no check box; tapping it is left
                // to the item click listener.
                if (group.getIsFolder() == 1) {
                    TextView row = new TextView(parent.getContext());
                    row.setPadding(32, 28, 32, 28);
                    row.setText(group.getName() + "  ›");
                    return row;
                }
                // A new row is inflated on each call and `convertView` is ignored, so a folder's
                // TextView is never reused as a check box.
                CheckBox box = (CheckBox) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_group_select, parent, false);
                box.setText(group.getName());
                // A preset group shows ticked and disabled whatever `selectedGroups` holds.
                boolean preset = selection.isPreselected(group);
                box.setChecked(preset || selection.isSelected(group));
                box.setEnabled(!preset && !selection.isDisabled(group));
                // The box neither takes focus nor handles clicks, so the tap reaches the list's
                // OnItemClickListener, which decides what the tap does.
                box.setFocusable(false);
                box.setClickable(false);
                return box;
            }
        };
        listView.setAdapter(adapter);
        // Paging is off; pull-to-refresh reloads the top-level groups through GroupManager.
        listView.setLoadEnable(false);
        listView.setOnItemClickListener(new GroupItemClickListener(this));
        listView.setOnRefreshListener(() -> GroupManager.getInstance(getActivity()).loadGroups(getActivity(), new GroupRefreshCallback(this)));
        View leftButton = view.findViewById(R.id.btnLeft);
        leftButton.setVisibility(View.VISIBLE);
        // Inside a folder, back returns to the top. Clearing `items` makes rows() fall back to
        // `groupList` until the top-level folder load fills `items` again.
        leftButton.setOnClickListener(v -> {
            if (currentFolder != null) {
                currentFolder = null;
                items.clear();
                adapter.notifyDataSetChanged();
                // `currentFolder` is already null here, so the request is built without a folder
                // id.
                listLoader.loadData(true, null);
            } else {
                getActivity().onBackPressed();
            }
        });
        View rightButton = view.findViewById(R.id.btnRight);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(v -> {
            // All ticked groups are returned, including those picked in other folders, since the
            // picks are kept across folder changes.
            getActivity().setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedGroupItems", selectedGroups));
            getActivity().finish();
        });
        // The initial fill of `groupList` runs through GroupLoadCallback, separately from the
        // folder loader.
        GroupManager.getInstance(getActivity()).loadGroups(getActivity(), new GroupLoadCallback(this));
        return view;
    }

    /** The folder's groups, or at the top the folders and the groups in none once loaded, else the groups. */
    private List<Group> rows() {
        // Example: at the top with `items` empty, the rows are `groupList`. Once the loader fills
        // `items`, the rows are `items`. In a folder that is still loading, the rows are the empty
        // `items`, so no stale top-level rows show.
        return currentFolder != null || !items.isEmpty() ? items : groupList;
    }

    /** Ticks the group, or unticks it when it is picked. */
    public void selectGroup(Group group) {
        // The list is scanned backward so removing at `i` does not shift entries that are still to
        // be checked. Only the first id match is removed.
        for (int i = selectedGroups.size() - 1; i >= 0; i--) {
            if (selectedGroups.get(i).getId().equals(group.getId())) {
                selectedGroups.remove(i);
                adapter.notifyDataSetChanged();
                return;
            }
        }
        // Unlike GroupNoticeFragment.toggleGroup, nothing is cleared first, so single choice does
        // not limit ticks made here.
        selectedGroups.add(group);
        adapter.notifyDataSetChanged();
    }

    /** The list view, which a refresh reloads the groups through. */
    public PullToRefreshAndLoadListView getGroupList() {
        return listView;
    }

    /**
     * The folder is set and `items` cleared before loading, so rows() shows an empty list rather
     * than the previous level while the request runs.
     */
    public static void enterFolder(GroupListFragment2 fragment, Group folder) {
        fragment.currentFolder = folder;
        fragment.items.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.listLoader.loadData(true, folder.getId());
    }

    /** A tap on a group that is not ticked in turn picks it through the picker's callback. */
    public static void openGroup(GroupListFragment2 fragment, Group group) {
        fragment.groupCallback.onGroupSelected(group);
    }

    /**
     * Returns only this group, not `selectedGroups`, in the same extra that "确定" uses.
     */
    public static void onGroupPicked(GroupListFragment2 fragment, Group group) {
        ArrayList<Group> picked = new ArrayList<>();
        picked.add(group);
        fragment.getActivity().setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedGroupItems", picked));
        fragment.getActivity().finish();
    }

    public static void updateGroupList(GroupListFragment2 fragment, List<Group> groups) {
        fragment.groupList.clear();
        fragment.groupList.addAll(groups);
        // The empty view reflects rows() at this moment, so inside a folder it depends on `items`,
        // not on the groups just stored.
        fragment.emptyView.setVisibility(fragment.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        fragment.adapter.notifyDataSetChanged();
    }

    public static boolean isSelecting(GroupListFragment2 fragment) {
        return true;
    }

    public static boolean isMultiple(GroupListFragment2 fragment) {
        return !fragment.singleChoice;
    }

    public static boolean isMultiSelect(GroupListFragment2 fragment) {
        return !fragment.singleChoice;
    }

    /** With single choice, one group ticked already. */
    public static boolean isSelectionLimited(GroupListFragment2 fragment) {
        // Example: with single choice and one group already in `selectedGroups`, this is true.
        // With several choices allowed it is always false.
        return fragment.singleChoice && !fragment.selectedGroups.isEmpty();
    }

    /**
     * Matching is by id, so a different Group object, from an argument list or a reload, counts as
     * selected when its id matches.
     */
    public static boolean isSelected(GroupListFragment2 fragment, Group group) {
        for (Group selected : fragment.selectedGroups) {
            if (selected.getId().equals(group.getId())) {
                return true;
            }
        }
        return false;
    }

    public static List<Group> getPreselectedGroups(GroupListFragment2 fragment) {
        return fragment.preselectedGroups;
    }

    public static List<Group> getSelectedGroups(GroupListFragment2 fragment) {
        return fragment.selectedGroups;
    }

    public static List<Group> getGroupList(GroupListFragment2 fragment) {
        return fragment.groupList;
    }

    public static List<Group> getItems(GroupListFragment2 fragment) {
        return fragment.items;
    }

    public static FolderLoader getListLoader(GroupListFragment2 fragment) {
        return fragment.listLoader;
    }

    public static BaseAdapter getAdapter(GroupListFragment2 fragment) {
        return fragment.adapter;
    }

    public static PullToRefreshAndLoadListView getListView(GroupListFragment2 fragment) {
        return fragment.listView;
    }

    public static View getLoadingView(GroupListFragment2 fragment) {
        return fragment.loadingView;
    }

    public static View getEmptyView(GroupListFragment2 fragment) {
        return fragment.emptyView;
    }

    public static View getReloadView(GroupListFragment2 fragment) {
        return fragment.reloadView;
    }

    public static View getErrorView(GroupListFragment2 fragment) {
        return fragment.reloadView;
    }

    public static Activity getActivity(GroupListFragment2 fragment) {
        return fragment.getActivity();
    }

    public static Context getHostActivity(GroupListFragment2 fragment) {
        return fragment.getActivity();
    }
}
