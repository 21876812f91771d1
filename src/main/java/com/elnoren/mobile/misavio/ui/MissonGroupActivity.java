/*
 * Lists a course's mission groups and lets the user pick, rename or delete one. onCreate loads
 * every group for courseId into the shared groups list behind a MissionGroupAdapter. A tap goes to
 * MissonGroupSelectListener. A long press opens showGroupMenu, whose dialog buttons are handed to
 * listener objects built with this activity, the group and its position. The static helpers take
 * the activity as their first argument and work on its public groups and adapter fields:
 * onMissionGroupSelected returns a result, while updateGroup and deleteGroup change the list and
 * refresh the adapter.
 */
package com.elnoren.mobile.misavio.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.R;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.common.json.GsonHolder;
import app.course.remote.MobileLearnRepository;
import app.http.config.ApiHosts;
import app.misavio.listener.MissionDialogDismissListener;
import app.misavio.listener.MissionGroupAdapter;
import app.misavio.listener.MissionGroupCancelListener;
import app.misavio.listener.MissionGroupDeleteListener;
import app.misavio.listener.MissionGroupDialogListener;
import app.misavio.listener.MissonGroupSelectListener;
import app.protect.network.ApiClient;
import app.resource.ui.ResultParser;

/**
 * A course's mission groups, its task plans (extra "courseId"). A tap picks the group and closes the screen with
 * its id and name; a long press offers rename and delete.
 */
public class MissonGroupActivity extends BaseProtectionActivity {

    /**
     * Read once from the intent in onCreate; the task-plan request uses it as its only parameter.
     */
    public String courseId;
    public String groupName;
    /**
     * The adapter was given this same list instance, so edits made here show on screen after
     * notifyDataSetChanged.
     */
    public final List<MissionGroup> groups = new ArrayList<>();
    public MissionGroupAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_group);
        courseId = getIntent().getStringExtra("courseId");
        adapter = new MissionGroupAdapter(this, groups);
        adapter.setOnMissionGroupClickListener(new MissonGroupSelectListener(this));
        ListView list = findViewById(R.id.course_mission_group_list);
        list.setAdapter(adapter);
        // Returning true marks the long press as handled. The position is used to index groups,
        // the list the adapter was built on.
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            showGroupMenu(groups.get(position), position);
            return true;
        });
        ApiClient.getInstance().parser(new ResultParser(null, this)).baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class).getTaskPlans(courseId).observe(this, response -> {
                    // Only a successful reply whose status is 1 replaces the list; other replies
                    // leave the current groups on screen.
                    if (response.isSuccess() && response.data.getStatus() == 1) {
                        // The array is taken from the top-level "data" field of the raw text.
                        List<MissionGroup> loaded = GsonHolder.get().fromJson(new JsonParser().parse(response.data.getRawData())
                                .getAsJsonObject().get("data"), new TypeToken<List<MissionGroup>>() { }.getType());
                        groups.clear();
                        // Gson gives null when "data" is absent or JSON null; in that case the
                        // list ends up empty instead of failing.
                        if (loaded != null) {
                            groups.addAll(loaded);
                        }
                        // Refreshed after the whole refill, so the adapter sees the new list in
                        // one pass.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Builds a two-item menu titled with the group's name: item 0 is rename, and any other index
     * is treated as delete.
     */
    private void showGroupMenu(MissionGroup group, int position) {
        new AlertDialog.Builder(this).setTitle(group.getName())
                .setItems(new String[]{getString(R.string.course_mission_group_rename), getString(R.string.course_mission_group_delete)},
                        (dialog, which) -> {
                            if (which == 0) {
                                // The edit field starts with the current name. The confirm
                                // listener receives the field itself, so it can read whatever text
                                // is in it when the button is pressed.
                                EditText input = new EditText(this);
                                input.setText(group.getName());
                                new AlertDialog.Builder(this).setTitle(R.string.course_mission_group_rename).setView(input)
                                        .setPositiveButton(R.string.finish, new MissionGroupDialogListener(this, input, group, position))
                                        .setNegativeButton(android.R.string.cancel, new MissionDialogDismissListener(this))
                                        .show();
                            } else {
                                // The confirmation text is formatted with the group's name. The
                                // confirm listener receives the group and its position.
                                new AlertDialog.Builder(this).setMessage(getString(R.string.course_mission_group_delete_confirm, group.getName()))
                                        .setPositiveButton(R.string.course_mission_group_delete, new MissionGroupDeleteListener(this, group, position))
                                        .setNegativeButton(android.R.string.cancel, new MissionGroupCancelListener(this))
                                        .show();
                            }
                        })
                .show();
    }

    public static void setGroupName(MissonGroupActivity activity, String name) {
        activity.groupName = name;
    }

    public static String getGroupName(MissonGroupActivity activity) {
        return activity.groupName;
    }

    /** Picks the group: the caller gets its id and name. */
    public static void onMissionGroupSelected(MissonGroupActivity activity, MissionGroup group, int position) {
        // The group's id and name go back under the extras "groupId" and "groupName" with
        // RESULT_OK, and the screen then closes.
        activity.setResult(RESULT_OK, new Intent().putExtra("groupId", group.getId()).putExtra("groupName", group.getName()));
        activity.finish();
    }

    /** Renames the group (ppt/taskAPI/updatetp); an empty name is refused. */
    public static void updateGroup(MissonGroupActivity activity, MissionGroup group, String name, int position) {
        // The name is trimmed before the check, so a name of only spaces such as "   " shows the
        // empty-name toast and sends nothing.
        if (name == null || name.trim().isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.course_mission_group_name_empty));
            return;
        }
        // The trimmed name is both sent and stored locally on success, so the row matches the
        // server without a reload.
        MobileLearnRepository.getInstance().updateTask(String.valueOf(group.getId()), name.trim())
                .observe(activity, response -> {
                    if (response.isSuccess() && response.data.getStatus() == 1) {
                        group.setName(name.trim());
                        activity.adapter.notifyDataSetChanged();
                    } else if (response.isSuccess()) {
                        ToastUtils.show(activity, response.data.getMessage());
                    }
                });
    }

    /** Deletes the group (ppt/taskAPI/deltp); its row goes when the server agrees. */
    public static void deleteGroup(MissonGroupActivity activity, MissionGroup group, int position) {
        // The row is removed only after a status-1 reply; until then the list is unchanged.
        MobileLearnRepository.getInstance().deleteTaskGroup(String.valueOf(group.getId()))
                .observe(activity, response -> {
                    if (response.isSuccess() && response.data.getStatus() == 1) {
                        // Removal is by the group object, not by the stored position, so the
                        // matching row is the one removed.
                        activity.groups.remove(group);
                        activity.adapter.notifyDataSetChanged();
                    } else if (response.isSuccess()) {
                        ToastUtils.show(activity, response.data.getMessage());
                    }
                });
    }
}
