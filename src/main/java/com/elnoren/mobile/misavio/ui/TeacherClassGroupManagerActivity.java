/*
 * Shows a class's groups with their students beneath and edits membership and points. loadGroups
 * requests the class's manage info. handleResult turns a raw reply into either that info or a
 * student list. showGroups keeps the groups and then requests the students, and showStudents
 * interleaves them under their groups in the adapter's rows. Swipe-menu actions, move-out and the
 * points picker each send a request or open a screen with REQUEST_CHANGE. Their replies or results
 * lead to a full reload or, for points, a local update.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.common.auth.AuthInterceptor;
import app.common.json.GsonHolder;
import app.http.config.ApiHosts;
import app.misavio.listener.ClassGroupManagerListener;
import app.misavio.listener.CourseBaseResponseParser3;
import app.misavio.listener.GroupActionCallback;
import app.misavio.listener.GroupListScrollListener;
import app.misavio.listener.GroupManagerObserver;
import app.misavio.listener.GroupManagerSpan;
import app.misavio.listener.GroupManagerToolbarListener;
import app.misavio.listener.GroupResultCallback;
import app.misavio.listener.GroupScoreObserver;
import app.misavio.listener.GroupSwipeMenuCreator;
import app.misavio.listener.StudentGroupCallback;
import app.misavio.listener.TeacherClassGroupCallback;
import app.misavio.listener.TeacherClassGroupObserver;
import app.misavio.listener.TeacherGroupClickListener;
import app.misavio.mobile.course.widget.IntegralPicker;
import app.protect.network.ApiClient;
import okhttp3.Interceptor;

/**
 * The group manager (extras "class", "course"): the class's groups, each with its students. A
 * group's swipe menu renames or disbands it; a student's moves him to another group, "移出" takes
 * him out of his group and "+/-" adds or deducts points. "管理分组" opens the class's group list.
 */
public class TeacherClassGroupManagerActivity extends BaseProtectionActivity {

    /**
     * The request code for every screen opened here. onActivityResult does not check it and
     * reloads on any RESULT_OK.
     */
    public static final int REQUEST_CHANGE = 1;

    public Clazz clazz;
    public Course course;
    public CToolbar toolbar;
    public View loadingView;
    public TextView emptyView;
    public SwipeRecyclerView list;
    public TeacherClassGroupManageAdapter adapter;
    /**
     * Groups from the last manage-info reply. showStudents and groupOf match students against this
     * list, and the student request is made only after it has been filled.
     */
    public final List<ClassManageGroup> groups = new ArrayList<>();
    /**
     * Reused only to measure swipe-menu text widths.
     */
    private final Paint textPaint = new Paint();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manager);
        clazz = getIntent().getParcelableExtra("class");
        course = getIntent().getParcelableExtra("course");
        toolbar = findViewById(R.id.course_toolbar);
        toolbar.setOnActionClickListener(new GroupManagerToolbarListener(this));
        loadingView = findViewById(R.id.course_loading);
        emptyView = findViewById(R.id.tvEmptyMessage);
        String tip = getString(R.string.course_group_manager_empty);
        SpannableString text = new SpannableString(tip);
        // The link text must occur in the tip string. The clickable span runs from its first
        // occurrence to the end of the tip.
        text.setSpan(new GroupManagerSpan(this), tip.indexOf(getString(R.string.course_group_manager_empty_link)),
                tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyView.setText(text);
        // LinkMovementMethod lets the clickable span receive taps in the empty-state text.
        emptyView.setMovementMethod(LinkMovementMethod.getInstance());
        adapter = new TeacherClassGroupManageAdapter(this);
        // Routes the adapter's row views: "+/-" opens the points picker, and move-out sends the
        // removal.
        adapter.setListener(new TeacherClassGroupManageAdapter.GroupStudentListener() {
            @Override
            public void onAdd(ClassManageStudent student) {
                showScorePicker(student);
            }

            @Override
            public void onRemove(ClassManageStudent student) {
                moveOut(student);
            }
        });
        list = findViewById(R.id.course_group_students);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setSwipeMenuCreator(new GroupSwipeMenuCreator(this));
        list.setOnItemMenuClickListener((menuBridge, position) -> {
            // The open menu is closed before acting, so it does not stay open over the updated
            // list.
            menuBridge.closeMenu();
            Object item = adapter.getItem(position);
            if (item instanceof ClassManageGroup) {
                // For a group row, menu item 0 opens the group editor and any other item disbands
                // the group; a student row has one action whatever the item.
                if (menuBridge.getPosition() == 0) {
                    ClassManageGroupEditActivity.start(this, course, clazz, (ClassManageGroup) item, REQUEST_CHANGE);
                } else {
                    confirmDisband((ClassManageGroup) item);
                }
            } else {
                moveToGroup((ClassManageStudent) item);
            }
        });
        list.addOnScrollListener(new GroupListScrollListener(this));
        list.setAdapter(adapter);
        // The first load; later loads come from onActivityResult and from successful disbands.
        loadGroups(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whichever child screen returns RESULT_OK, everything is reloaded from the server.
        if (resultCode == RESULT_OK) {
            loadGroups(this);
        }
    }

    /**
     * The shared builder for edit requests: the given interceptor plus TeacherClassGroupCallback
     * as the parser.
     */
    private ClassApiService api(Interceptor retry) {
        return ApiClient.getInstance().interceptors(new Interceptor[]{retry})
                .parser(new TeacherClassGroupCallback(this))
                .baseUrl(ApiHosts.BASE_URL).create(ClassApiService.class);
    }

    /** The class's groups, then its students under them. */
    public static void loadGroups(TeacherClassGroupManagerActivity activity) {
        // Built with an AuthInterceptor carrying a ClassGroupManagerListener, and parsed by
        // GroupResultCallback.
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(activity, activity, new ClassGroupManagerListener(activity))})
                .parser(new GroupResultCallback(activity))
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .getClassManageInfo(activity.course.id, activity.clazz.id, "t")
                .observe(activity, new GroupManagerObserver(activity));
    }

    /** Reads the manage info's groups, or, for a student page, its students (off the main thread). */
    public static void handleResult(TeacherClassGroupManagerActivity activity, Context context, Result result) {
        try {
            JSONObject json = new JSONObject(result.getRawData());
            // The status is copied from the reply's "result" field.
            result.setStatus(json.optInt("result"));
            JSONObject data = json.getJSONObject("data");
            // A data.list array marks the student-list reply; otherwise the whole data object is
            // read as ClassManageInfo. For example, {"result":1,"data":{"list":[...]}} yields a
            // List<ClassManageStudent>.
            if (data.has("list")) {
                result.setData(GsonHolder.get().fromJson(data.optString("list"), new TypeToken<List<ClassManageStudent>>() {
                }.getType()));
            } else {
                result.setData(GsonHolder.get().fromJson(data.toString(), ClassManageInfo.class));
            }
        } catch (Exception e) {
            // Any parse error, including a missing "data" object, sets status 0 and the
            // load-failed message, so showGroups shows a toast instead of groups.
            result.setStatus(0);
            result.setMessage(context.getString(R.string.course_group_load_failed));
        }
    }

    public View getLoadingView() {
        return loadingView;
    }

    public static View getLoadingView(TeacherClassGroupManagerActivity activity) {
        return activity.loadingView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    /** The groups; with none the tip leads to the group list; else the students load. */
    public void showGroups(Result result) {
        // Rejects a null result, a status other than 1, or data that is not ClassManageInfo (such
        // as a student list). The message is shown as a toast and nothing is cleared.
        if (result == null || result.getStatus() != 1 || !(result.getData() instanceof ClassManageInfo)) {
            ToastUtils.show(this, result == null ? null : result.getMessage());
            return;
        }
        List<ClassManageGroup> loaded = ((ClassManageInfo) result.getData()).getGroup();
        groups.clear();
        // A null group list is treated as no groups.
        if (loaded != null) {
            groups.addAll(loaded);
        }
        // With zero groups the empty tip shows, but the student request is still sent.
        emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(this, this, new ClassGroupManagerListener(this))})
                .parser(new GroupResultCallback(this))
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .getClassStudents(course.id, clazz.id, "0", 1, 500, 2, null)
                .observe(this, resource -> {
                    // Only a status-1 reply rebuilds the rows. The cast depends on handleResult
                    // having produced a student list for this reply.
                    if (resource != null && resource.isSuccess() && resource.data != null && resource.data.getStatus() == 1) {
                        showStudents((List<ClassManageStudent>) resource.data.getData());
                    }
                });
    }

    /**
     * Each group row is followed by the students whose groupId text equals the group's id in
     * decimal. Group 12 matches a student with "12" but not one with "012". Students matching no
     * group appear nowhere.
     */
    private void showStudents(List<ClassManageStudent> students) {
        adapter.rows.clear();
        for (ClassManageGroup group : groups) {
            adapter.rows.add(group);
            for (ClassManageStudent student : students) {
                if (String.valueOf(group.getGroupId()).equals(student.getGroupId())) {
                    adapter.rows.add(student);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the first group whose id matches the student's groupId, or null when none does.
     */
    private ClassManageGroup groupOf(ClassManageStudent student) {
        for (ClassManageGroup group : groups) {
            if (String.valueOf(group.getGroupId()).equals(student.getGroupId())) {
                return group;
            }
        }
        return null;
    }

    /**
     * Closes any open swipe menu when the list's scroll state changes.
     */
    public static void handleScrollStateChanged(TeacherClassGroupManagerActivity activity) {
        activity.list.smoothCloseMenu();
    }

    public static CToolbar getToolbar(TeacherClassGroupManagerActivity activity) {
        return activity.toolbar;
    }

    public static TeacherClassGroupManageAdapter getAdapter(TeacherClassGroupManagerActivity activity) {
        return activity.adapter;
    }

    /**
     * The item width is the text width at 16sp plus 24dp. At density 2 and scaledDensity 2, text
     * measuring 64 px gives 64 + 48 = 112 px.
     */
    public static SwipeMenuItem createMenuItem(TeacherClassGroupManagerActivity activity, String text, int color) {
        activity.textPaint.setTextSize(16 * activity.getResources().getDisplayMetrics().scaledDensity);
        int width = (int) activity.textPaint.measureText(text) + (int) (24 * activity.getResources().getDisplayMetrics().density);
        return new SwipeMenuItem(activity).setBackgroundColor(color).setText(text).setTextColor(0xFFFFFFFF)
                .setTextSize(16).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The toolbar's "管理分组": the class's group list, where groups are made, edited and deleted. */
    public static void showGroupMenu(TeacherClassGroupManagerActivity activity) {
        manageGroups(activity);
    }

    public static void openGroupManager(TeacherClassGroupManagerActivity activity) {
        manageGroups(activity);
    }

    /**
     * Opens the group list with the class and course. A RESULT_OK return triggers a reload through
     * onActivityResult.
     */
    public static void manageGroups(TeacherClassGroupManagerActivity activity) {
        activity.startActivityForResult(new Intent(activity, ClassGroupListActivity.class)
                .putExtra("class", activity.clazz).putExtra("course", activity.course), REQUEST_CHANGE);
    }

    /**
     * A null negative listener means cancel only dismisses the dialog; the positive button carries
     * the group to TeacherGroupClickListener.
     */
    private void confirmDisband(ClassManageGroup group) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.course_group_dismiss_confirm, group.getGroupName()))
                .setNegativeButton(R.string.course_cancel, null)
                .setPositiveButton(R.string.grouplist_Dismiss, new TeacherGroupClickListener(this, group))
                .show();
    }

    public static void onGroupDialogConfirm(TeacherClassGroupManagerActivity activity, ClassManageGroup group) {
        // Delegates to handleGroupAction, which sends the disband request.
        handleGroupAction(activity, group);
    }

    /** Disbands the group: its students are in none then. */
    public static void handleGroupAction(TeacherClassGroupManagerActivity activity, ClassManageGroup group) {
        // The interceptor carries a GroupActionCallback for this group, and the reply goes to a
        // TeacherClassGroupObserver for the same group.
        activity.api(new AuthInterceptor(activity, activity, new GroupActionCallback(activity, group)))
                .deleteGroup(activity.course.id, activity.clazz.id, group.getGroupId())
                .observe(activity, new TeacherClassGroupObserver(activity, group));
    }

    public static void onGroupResponse(TeacherClassGroupManagerActivity activity, CourseBaseResponse response, ClassManageGroup group) {
        // A result of 1 triggers a full reload, because disbanding changes which students sit
        // under which group; otherwise the server's message is shown.
        if (response != null && response.getResult() == 1) {
            loadGroups(activity);
        } else {
            ToastUtils.show(activity, response == null ? null : response.getMsg());
        }
    }

    /** Another group for the student (the group picker, which moves him and answers RESULT_OK). */
    private void moveToGroup(ClassManageStudent student) {
        Bundle args = new Bundle();
        args.putParcelable("class", clazz);
        args.putParcelable("course", course);
        // The group may be null when the student's groupId matches none of the loaded groups.
        args.putParcelable("group", groupOf(student));
        args.putString("userId", student.getUid());
        ClassManageChooseGroupActivity.startForResult(this, args, REQUEST_CHANGE);
    }

    /** Takes the student out of his group (updateGroupMember type 2). */
    private void moveOut(ClassManageStudent student) {
        try {
            // Builds a body like {"memberInfo":[{"uid":...,"personId":...,"name":...}]} holding
            // this one student.
            JSONObject member = new JSONObject().put("uid", student.getUid())
                    .put("personId", student.getPersonId()).put("name", student.getName());
            String info = new JSONObject().put("memberInfo", new org.json.JSONArray().put(member)).toString();
            // The interceptor's callback runs moveOut again for the same student. The reply goes
            // to a TeacherClassGroupObserver for the student's current group.
            api(new AuthInterceptor(this, this, () -> moveOut(student)))
                    .updateGroupMember(clazz.id, course.id, "2", info)
                    .observe(this, new TeacherClassGroupObserver(this, groupOf(student)));
        } catch (Exception e) {
            // A JSON building error is only printed, and no request is sent.
            e.printStackTrace();
        }
    }

    /** Points from -10 to 10, "0" preselected. */
    private void showScorePicker(ClassManageStudent student) {
        List<String> options = new ArrayList<>();
        // Runs from -10 to 10 inclusive, giving 21 options.
        for (int i = -10; i < 11; i++) {
            options.add(String.valueOf(i));
        }
        IntegralPicker picker = new IntegralPicker(this);
        picker.setItems(options);
        // Index 21 / 2 = 10, which holds "0", so the wheel starts at no change.
        picker.setSelectedIndex(options.size() / 2);
        picker.setOnSelectListener((index, value) -> moveStudent(this, student, index, value));
        picker.show();
    }

    /** Sends the picked points (index on the wheel, its value) for the student. */
    public static void moveStudent(TeacherClassGroupManagerActivity activity, ClassManageStudent student, int position, String value) {
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(activity, activity,
                        new StudentGroupCallback(activity, student, position, value))})
                .parser(new CourseBaseResponseParser3(activity))
                .baseUrl(ApiHosts.BASE_URL).create(ClassApiService.class)
                .addIntegral(activity.clazz.id, activity.course.id, AccountManager.getInstance().getAccount().getPuid(),
                        student.getUid(), value)
                .observe(activity, new GroupScoreObserver(activity, position, student, value));
    }

    public static void onScoreResult(TeacherClassGroupManagerActivity activity, CourseBaseResponse response,
            ClassManageStudent student, String value) {
        if (response != null && response.getResult() == 1) {
            // The picked value is added locally. For example, integral 5 with value "-3" becomes
            // 2, and parseInt accepts the picker's negative strings.
            student.setIntegral(student.getIntegral() + Integer.parseInt(value));
            activity.adapter.notifyDataSetChanged();
        } else {
            // On failure this shows getErrorMsg, whereas onGroupResponse shows getMsg; the
            // student's points stay unchanged.
            ToastUtils.show(activity, response == null ? null : response.getErrorMsg());
        }
    }
}
