/*
 * Loads a class's mission groups for one status from the server into groups, filters them into
 * shown by the keyword, and lists shown through MissionExpandableAdapter. The adapter reports row
 * and button actions back through MissionActionListener. A delete or a move acts on the pending
 * attachment, which is saved as JSON across recreation. A confirmed delete, a returned group pick
 * or a return from group management calls load again. Its static methods take the activity and
 * read its private fields.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.misavio.MissionListData;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.common.dialog.ConfirmDialog;
import app.common.json.GsonHolder;
import app.course.remote.MobileLearnRepository;
import app.editor.html.AttachmentEventHandler;
import app.http.config.ApiHosts;
import app.misavio.listener.ClassGroupFragment;
import app.misavio.listener.CourseMissionListener;
import app.misavio.listener.MissionExpandableAdapter;
import app.misavio.listener.MissionGroupLongClickListener;
import app.misavio.listener.PersonalMissionSearchClickListener;
import app.protect.network.ApiClient;
import app.resource.ui.ResultParser;

/**
 * A class's missions (its activities) of one state, under the course's task groups (extras
 * "course", "clazz", "status": 0 not begun, 1 running, 2 ended). A mission opens its page; its
 * buttons move it to another group, sort the groups, or delete it after a confirm. A group's long
 * press manages the groups. The search keeps the missions whose name holds the word.
 */
public class CourseMissionActivity extends BaseProtectionActivity implements MissionExpandableAdapter.MissionActionListener {

    /**
     * Both request codes open MissonGroupActivity: REQUEST_GROUP to manage the groups,
     * REQUEST_MOVE to pick a target for pending. onActivityResult tells them apart.
     */
    private static final int REQUEST_GROUP = 1;
    private static final int REQUEST_MOVE = 2;

    private Course course;
    private Clazz clazz;
    private int status;
    /**
     * The groups exactly as loaded; filtering copies them instead of changing their mission lists.
     */
    private final List<MissionListData> groups = new ArrayList<>();
    /**
     * The adapter's list: the very objects of groups when there is no keyword, and filtered copies
     * otherwise.
     */
    private final List<MissionListData> shown = new ArrayList<>();
    private MissionExpandableAdapter adapter;
    private ExpandableListView listView;
    private EditText keywordView;
    /** The mission a confirm or a group pick is for. */
    private Attachment pending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_mission);
        course = getIntent().getParcelableExtra("course");
        clazz = getIntent().getParcelableExtra("clazz");
        // Without a status extra the screen shows running missions (1).
        status = getIntent().getIntExtra("status", 1);
        // Restores the mission a delete confirm or group pick is for, so its cid is still there
        // when the result arrives after recreation.
        if (savedInstanceState != null && savedInstanceState.getString("pending") != null) {
            pending = GsonHolder.get().fromJson(savedInstanceState.getString("pending"), Attachment.class);
        }
        ((CToolbar) findViewById(R.id.course_mission_toolbar)).setOnActionClickListener((toolbar, view) -> {
            if (view == toolbar.getLeftAction()) {
                onBackPressed();
            }
        });
        keywordView = findViewById(R.id.course_mission_keyword);
        findViewById(R.id.course_mission_search).setOnClickListener(new PersonalMissionSearchClickListener(this));
        listView = findViewById(R.id.course_mission_list);
        listView.setOnItemLongClickListener(new MissionGroupLongClickListener(this));
        // The adapter's kinds: 0 not begun, 1 ended, 2 running.
        adapter = new MissionExpandableAdapter(shown, this, status == 0 ? 0 : status == 2 ? 1 : 2);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        load();
    }

    private void load() {
        ApiClient.getInstance().parser(new ResultParser(null, this)).baseUrl(ApiHosts.BASE_URL).create(ClassApiService.class)
                .getMissionGroups(course.id, clazz.id, status).observe(this, response -> {
                    // A failed request, or a status other than 1, changes nothing, and the current
                    // list stays on screen.
                    if (response.isSuccess() && response.data.getStatus() == 1) {
                        groups.clear();
                        // The raw body is parsed again to take its "data" member as a list of
                        // MissionListData. groups is only refilled after success, and
                        // performSearch then rebuilds shown from it.
                        groups.addAll(GsonHolder.get().fromJson(new JsonParser().parse(response.data.getRawData())
                                .getAsJsonObject().get("data"), new TypeToken<List<MissionListData>>() { }.getType()));
                        performSearch(this);
                    }
                });
    }

    /** The groups with the missions whose name holds the search word (all without one). */
    public static void performSearch(CourseMissionActivity activity) {
        // Surrounding spaces are dropped, so a blank box counts as no keyword and every group is
        // shown whole.
        String keyword = activity.keywordView.getText().toString().trim();
        activity.shown.clear();
        for (MissionListData group : activity.groups) {
            if (keyword.isEmpty()) {
                activity.shown.add(group);
                continue;
            }
            // A Gson round trip copies the group, so clearing the copy's missions leaves the one
            // in groups whole. The matching missions re-added below are the original objects.
            MissionListData kept = GsonHolder.get().fromJson(GsonHolder.get().toJson(group), MissionListData.class);
            kept.getMissionList().clear();
            for (Attachment mission : group.getMissionList()) {
                // The match is a case-sensitive substring test, and a mission with no name never
                // matches. A group with no match is still shown, empty.
                if (mission.getName() != null && mission.getName().contains(keyword)) {
                    kept.getMissionList().add(mission);
                }
            }
            activity.shown.add(kept);
        }
        activity.adapter.notifyDataSetChanged();
        // Every group is expanded after each rebuild, the empty ones included.
        for (int i = 0; i < activity.shown.size(); i++) {
            activity.listView.expandGroup(i);
        }
    }

    /** The course's task groups: renamed or deleted there, the missions load again on return. */
    public static void onGroupLongClick(CourseMissionActivity activity) {
        activity.startActivityForResult(new Intent(activity, MissonGroupActivity.class).putExtra("courseId", activity.course.id),
                REQUEST_GROUP);
    }

    /** The confirmed delete of the pending mission (ppt/taskAPI/setdel). */
    public static void handleConfirm(CourseMissionActivity activity) {
        // Reads pending, which onDeleteClick sets before the confirm is shown. The cid is parsed
        // as a long, and 1 is the status sent.
        MobileLearnRepository.getInstance().updateTaskStatus(Long.parseLong(activity.pending.getCid()), 1).observe(activity, response -> {
            if (response.isSuccess() && response.data != null && response.data.getStatus() == 1) {
                activity.load();
            } else if (!response.isLoading()) {
                ToastUtils.show(activity, R.string.course_delete_failed);
            }
        });
    }

    @Override
    public void onItemClick(Attachment attachment) {
        AttachmentEventHandler.open(this, attachment);
    }

    @Override
    public boolean onItemLongClick(Attachment attachment) {
        return false;
    }

    @Override
    public void onStatusClick(Attachment attachment) {
        // A tap on the status opens the mission, just as a tap on the row does.
        AttachmentEventHandler.open(this, attachment);
    }

    /** "排序": the course's task groups, whose order is dragged there. */
    @Override
    public void onCloneClick(int group, int child, Attachment attachment) {
        Bundle args = new Bundle();
        // Only the course and the class are handed to ClassGroupFragment through the launcher.
        args.putParcelable("course", course);
        args.putParcelable("clazz", clazz);
        a.f.n.base.ActivityLauncher.launch(this, ClassGroupFragment.class, args);
    }

    @Override
    public void onDeleteClick(int group, int child, Attachment attachment) {
        // Set before the dialog, because handleConfirm deletes whatever pending holds.
        pending = attachment;
        ConfirmDialog.show(this, new CourseMissionListener(this))
                .setMessage(getString(R.string.course_teaching_delete_mission, attachment.getName()));
    }

    @Override
    public void onTransferClick(Attachment attachment) {
        // Shares the mission through the system chooser: the name goes in as subject and chooser
        // title, and the URL as text.
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, attachment.getName()).putExtra(Intent.EXTRA_TEXT, attachment.getUrl()), attachment.getName()));
    }

    /** Into the group picked on the task groups screen (ppt/taskAPI/moveActive). */
    @Override
    public void onMoveClick(MissionGroup group, Attachment attachment) {
        // The target group is picked on MissonGroupActivity and comes back as groupId; pending
        // holds the mission until then.
        pending = attachment;
        startActivityForResult(new Intent(this, MissonGroupActivity.class).putExtra("courseId", course.id), REQUEST_MOVE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when set, matching the null check on restore in onCreate.
        if (pending != null) {
            outState.putString("pending", GsonHolder.get().toJson(pending));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, does nothing, and pending keeps its mission.
        if (requestCode == REQUEST_MOVE && resultCode == RESULT_OK && data != null) {
            // A missing groupId is sent as "0". The list reloads once the move has finished,
            // whether or not it worked.
            MobileLearnRepository.getInstance().moveTasksToGroup(pending.getCid(), String.valueOf(data.getLongExtra("groupId", 0)))
                    .observe(this, response -> {
                        if (!response.isLoading()) {
                            load();
                        }
                    });
        } else if (requestCode == REQUEST_GROUP) {
            // Reloads whatever the result code, a cancel included.
            load();
        }
    }
}
