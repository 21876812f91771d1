/*
 * Lets the user pick individual persons as notice receivers, grouped by the groups they belong to.
 * GroupManager loads the groups first. Then one background thread fetches each group's members in
 * turn and hands the combined map to the main thread. Each change to `selectedItems` is followed
 * by showRows, which rebuilds every row from `members` and `selectedItems`. Group rows tick or
 * untick all their members through GroupCheckedListener and setGroupChecked. Person rows use
 * select and deselect listeners that are chosen when the row is drawn. Persons are matched by
 * puid, so a person who belongs to two groups is ticked in both.
 */
package app.notice.ui;

import com.elnoren.study.contacts.ContactsDepartmentInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.ApiUrls;
import app.base.BaseFragment;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.common.json.GsonHolder;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks persons as receivers among the members of the user's groups: a row for each group, whose
 * box ticks all its members, and a row for each member. Argument and result: "selectedItems".
 */
public class GroupSettingsFragment extends BaseFragment {

    public interface PersonListener {
        void onPersonChecked(ContactPersonInfo person, boolean checked);
    }

    /** Hears a department row's tap (the host that lists departments sets it). */
    public interface DepartmentListener {
        void onDepartmentClick(ContactsDepartmentInfo info);
    }

    private DepartmentListener departmentListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A LinkedHashMap keeps the rows in the order the groups were loaded. The map stays empty
     * until the member load finishes.
     */
    private final Map<Group, List<ContactPersonInfo>> members = new LinkedHashMap<>();
    /**
     * Persons are matched by puid through indexOf, not by object identity.
     */
    private ArrayList<ContactPersonInfo> selectedItems = new ArrayList<>();
    private LinearLayout rowsView;

    /**
     * A person is added only if absent and removed only if present, so repeated callbacks cannot
     * create duplicates.
     */
    private final PersonListener personListener = new PersonListener() {
        @Override
        public void onPersonChecked(ContactPersonInfo person, boolean checked) {
            int index = indexOf(person);
            if (checked && index < 0) {
                selectedItems.add(person);
            } else if (!checked && index >= 0) {
                selectedItems.remove(index);
            }
            // The rows are rebuilt so that group rows containing this person update their
            // all-ticked state.
            showRows();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_notice_person_picker, container, false);
        if (getArguments() != null && getArguments().getParcelableArrayList("selectedItems") != null) {
            selectedItems = getArguments().getParcelableArrayList("selectedItems");
        }
        rowsView = view.findViewById(R.id.ll_rows);
        view.findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        view.findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedItems", selectedItems));
                getActivity().finish();
            }
        });
        final Activity activity = getActivity();
        // On failure the spinner stops and the message is shown. On success the members are
        // fetched for the groups GroupManager now holds.
        GroupManager.getInstance(activity).loadGroups(activity, new GroupManager.OnLoadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(boolean flag, String msg) {
                if (!flag) {
                    view.findViewById(R.id.pbWait).setVisibility(View.GONE);
                    ToastUtils.show(activity, msg);
                } else {
                    loadMembers(view, GroupManager.getInstance(activity).getGroups());
                }
            }
        });
        return view;
    }

    /** Each group's members but the user, from the group service, one group after another. */
    private void loadMembers(final View view, final List<Group> groups) {
        // The account's puid is read on the main thread before the worker starts.
        final String puid = AccountManager.getInstance().getAccount().getPuid();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Results are collected in local lists and merged into `members` only on the main
                // thread, so showRows never reads a map that is still being written.
                final Map<Group, List<ContactPersonInfo>> loaded = new LinkedHashMap<>();
                final List<String> failed = new ArrayList<>();
                for (Group group : groups) {
                    try {
                        JsonObject reply = new JsonParser().parse(NetworkUtils2.get(ApiUrls.getGroupMembersUrl(puid, group.getId()), false))
                                .getAsJsonObject();
                        // Only result 1 stores members. Any other result, or a failed request or
                        // parse, records the group name and moves on, so one bad group does not
                        // stop the rest.
                        if (reply.get("result").getAsInt() == 1) {
                            loaded.put(group, GsonHolder.get().<List<ContactPersonInfo>>fromJson(reply.get("data"),
                                    new TypeToken<List<ContactPersonInfo>>() {
                                    }.getType()));
                        } else {
                            failed.add(group.getName());
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        failed.add(group.getName());
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the fragment has been detached, the merge and the message are
                        // skipped.
                        if (isAdded()) {
                            view.findViewById(R.id.pbWait).setVisibility(View.GONE);
                            members.putAll(loaded);
                            showRows();
                            if (!failed.isEmpty()) {
                                ToastUtils.show(getActivity(), "以下小组的成员加载失败：" + android.text.TextUtils.join("、", failed));
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private int indexOf(ContactPersonInfo person) {
        for (int i = 0; i < selectedItems.size(); i++) {
            // TextUtils.equals accepts nulls, so two persons without a puid count as the same.
            if (android.text.TextUtils.equals(selectedItems.get(i).getPuid(), person.getPuid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Every row is discarded and rebuilt on each call, so the cost grows with the total number of
     * members.
     */
    private void showRows() {
        rowsView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (Map.Entry<Group, List<ContactPersonInfo>> entry : members.entrySet()) {
            // Example: a group of 3 with 2 members picked shows unticked, and with all 3 picked it
            // shows ticked. An empty group always shows unticked.
            boolean all = !entry.getValue().isEmpty();
            for (ContactPersonInfo person : entry.getValue()) {
                all &= indexOf(person) >= 0;
            }
            CheckBox groupRow = (CheckBox) inflater.inflate(R.layout.item_notice_group_select, rowsView, false);
            groupRow.setText(entry.getKey().getName());
            // The state is set before GroupCheckedListener is attached, so drawing the row does
            // not tick or untick the whole group.
            groupRow.setChecked(all);
            groupRow.setOnCheckedChangeListener(new GroupCheckedListener(this, entry.getKey()));
            rowsView.addView(groupRow);
            for (ContactPersonInfo person : entry.getValue()) {
                CheckBox personRow = (CheckBox) inflater.inflate(R.layout.item_notice_group_select, rowsView, false);
                // The left padding is multiplied by four to indent member rows under their group.
                personRow.setPadding(personRow.getPaddingLeft() * 4, personRow.getPaddingTop(), 0, personRow.getPaddingBottom());
                personRow.setText(person.getName());
                boolean picked = indexOf(person) >= 0;
                personRow.setChecked(picked);
                // Because the rows are rebuilt after each change, the select or deselect listener
                // chosen here always matches the row's current state.
                personRow.setOnClickListener(picked ? new ContactPersonDeselectListener(this, person)
                        : new ContactPersonSelectListener(this, person));
                rowsView.addView(personRow);
            }
        }
    }

    /** Ticks or unticks all the members of the group. */
    public void setGroupChecked(Group group, boolean checked) {
        for (Map.Entry<Group, List<ContactPersonInfo>> entry : members.entrySet()) {
            // Groups are compared by identity, so `group` must be the same object that keys
            // `members`.
            if (entry.getKey() == group) {
                for (ContactPersonInfo person : entry.getValue()) {
                    int index = indexOf(person);
                    if (checked && index < 0) {
                        selectedItems.add(person);
                    } else if (!checked && index >= 0) {
                        selectedItems.remove(index);
                    }
                }
            }
        }
        // The rebuild is posted, so it runs after the current check-change event has finished
        // rather than removing the row that raised it while that event is still being handled.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showRows();
            }
        });
    }

    public static PersonListener getPersonListener(GroupSettingsFragment fragment) {
        return fragment.personListener;
    }

    public void setDepartmentListener(DepartmentListener departmentListener) {
        this.departmentListener = departmentListener;
    }

    public static DepartmentListener getDepartmentListener(GroupSettingsFragment fragment) {
        return fragment.departmentListener;
    }

    public static GroupSettingsFragment getGroupManager(GroupSettingsFragment fragment) {
        return fragment;
    }
}
