/*
 * Lets the user pick groups as notice receivers from GroupManager's list, using check-box rows.
 * The rows come from GroupSelectAdapter, which reads and reports picks through
 * GroupSelectionCallback. That callback reaches this fragment through static helpers such as
 * selectGroup and presetGroupsOf. Groups arrive through the GroupLoadCallback2 subclass, which
 * hides the spinner and then either reports the failure or marks the list end, before its base
 * class runs. Picks are matched by id. In single-choice mode, a new pick replaces the old one.
 */
package app.notice.ui;

import com.fanzhou.widget.ListFooter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseFragment;
import app.base.util.ToastUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.fanzhou.widget.PullToRefreshAndLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks groups as receivers among the user's groups (GroupManager). Arguments: the groups picked
 * so far ("selectedGroupItems"), those that stay picked ("presetGroupItems"), "singleChoice".
 * "确定" returns the picked groups as "selectedGroupItems".
 */
public class GroupNoticeFragment extends BaseFragment {

    /**
     * The adapter is given this very list, so setGroups changes what the adapter shows by
     * refilling it in place.
     */
    private final List<Group> groupList = new ArrayList<>();
    private ArrayList<Group> selectedGroups = new ArrayList<>();
    private ArrayList<Group> presetGroups;
    private boolean singleChoice;
    private GroupSelectAdapter adapter;
    private View waitView;
    private ListFooter footer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sel_mycourseist, container, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Replaced only when the argument exists, so `selectedGroups` never becomes null.
        if (args.getParcelableArrayList("selectedGroupItems") != null) {
            selectedGroups = args.getParcelableArrayList("selectedGroupItems");
        }
        presetGroups = args.getParcelableArrayList("presetGroupItems");
        singleChoice = args.getBoolean("singleChoice");
        ((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.notice_group_picker);
        PullToRefreshAndLoadListView listView = view.findViewById(R.id.listView);
        listView.setLoadEnable(false);
        // Paging is off; a pull only triggers ListRefreshListener.
        listView.setOnRefreshListener(new ListRefreshListener(this));
        // The adapter holds `groupList` by reference; replacing the list object would detach the
        // adapter from later updates.
        adapter = new GroupSelectAdapter(groupList, new GroupSelectionCallback(this));
        footer = new ListFooter(getActivity());
        listView.addFooterView(footer);
        listView.setAdapter(adapter);
        waitView = view.findViewById(R.id.pbWait);
        View leftButton = view.findViewById(R.id.btnLeft);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        View rightButton = view.findViewById(R.id.btnRight);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedGroupItems", selectedGroups));
                getActivity().finish();
            }
        });
        GroupManager.getInstance(getActivity()).loadGroups(getActivity(), new GroupLoadCallback2(this) {
            // Runs before the base onComplete on both outcomes, so the spinner is hidden even when
            // loading fails.
            @Override
            public void onComplete(boolean flag, String msg) {
                waitView.setVisibility(View.GONE);
                if (!flag) {
                    ToastUtils.show(getActivity(), msg);
                } else {
                    // Posting to the footer runs ListEndRunnable after the current layout pass,
                    // once the footer is attached.
                    footer.post(new ListEndRunnable(GroupNoticeFragment.this));
                }
                // The base class's own handling still runs after the steps above.
                super.onComplete(flag, msg);
            }
        });
        return view;
    }

    /** Ticks the group, or unticks it when it is picked; with single choice it replaces the pick. */
    public void toggleGroup(Group group) {
        // Example: with single choice and A picked, tapping B clears A and adds B, and tapping B
        // again removes it, leaving nothing picked. With several choices allowed, each tap only
        // adds or removes its own group.
        for (int i = selectedGroups.size() - 1; i >= 0; i--) {
            if (selectedGroups.get(i).getId().equals(group.getId())) {
                selectedGroups.remove(i);
                adapter.notifyDataSetChanged();
                return;
            }
        }
        if (singleChoice) {
            selectedGroups.clear();
        }
        selectedGroups.add(group);
        adapter.notifyDataSetChanged();
    }

    public static void selectGroup(GroupNoticeFragment fragment, Group group) {
        fragment.toggleGroup(group);
    }

    public static void setGroups(GroupNoticeFragment fragment, List<Group> groups) {
        fragment.groupList.clear();
        fragment.groupList.addAll(groups);
        fragment.adapter.notifyDataSetChanged();
    }

    public static List<Group> getGroupList(GroupNoticeFragment fragment) {
        return fragment.groupList;
    }

    public static void refreshView(GroupNoticeFragment fragment) {
        fragment.adapter.notifyDataSetChanged();
    }

    public static ListFooter footerOf(GroupNoticeFragment fragment) {
        return fragment.footer;
    }

    public static Activity activityOf(GroupNoticeFragment fragment) {
        return fragment.getActivity();
    }

    public static boolean isSingleChoice(GroupNoticeFragment fragment) {
        return fragment.singleChoice;
    }

    public static List<Group> presetGroupsOf(GroupNoticeFragment fragment) {
        return fragment.presetGroups;
    }

    public static List<Group> selectedGroupsOf(GroupNoticeFragment fragment) {
        return fragment.selectedGroups;
    }
}
