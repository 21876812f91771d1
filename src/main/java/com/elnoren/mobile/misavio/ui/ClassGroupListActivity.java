/*
 * Shows the groups of one class in a course, loaded from the server's class manage info, and lets
 * a teacher open, add, edit and delete them. onCreate reads the "class" and "course" extras, wires
 * up the swipe list and calls loadGroups, whose parsed Result goes to a ClassGroupListObserver.
 * Adding or editing runs ClassManageGroupEditActivity with REQUEST_EDIT_GROUP, and a successful
 * return reloads the list; deleting asks for confirmation first, then calls the server and reloads
 * on result 1. The static helpers each take the activity as their first argument, so objects that
 * hold only an activity reference, such as the listeners built here, can call them.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.fanzhou.loader.Result;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.json.JSONObject;

import a.f.n.base.ActivityLauncher;
import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.common.auth.AuthInterceptor;
import app.common.json.GsonHolder;
import app.http.config.ApiHosts;
import app.misavio.listener.ClassGroupClickListener;
import app.misavio.listener.ClassGroupDeleteCallback;
import app.misavio.listener.ClassGroupDeleteListener;
import app.misavio.listener.ClassGroupItemClickListener;
import app.misavio.listener.ClassGroupListCallback;
import app.misavio.listener.ClassGroupListObserver;
import app.misavio.listener.ClassGroupListObserver2;
import app.misavio.listener.GroupItemClickListener;
import app.misavio.listener.ResourceCacheManager;
import app.misavio.mobile.course.listener.ClassManageFragment;
import app.protect.network.ApiClient;
import okhttp3.Interceptor;

/**
 * A class's groups (class and course in the extras), each with its student count: a tap opens the
 * group's students, the swipe menu of an editable group edits or deletes it, "添加" creates one.
 */
public class ClassGroupListActivity extends BaseProtectionActivity {

    /**
     * Request code for both adding and editing a group. onActivityResult reloads for this code
     * only on RESULT_OK, so a cancelled edit keeps the list as it is.
     */
    public static final int REQUEST_EDIT_GROUP = 1;

    public Clazz clazz;
    public Course course;
    public ClassManageInfo classInfo;
    public ResourceCacheManager adapter;
    public View loadingView;
    public View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_group_list);
        // course and clazz must both be present, because loadGroups, run at the end of onCreate,
        // reads course.id and clazz.id.
        clazz = getIntent().getParcelableExtra("class");
        course = getIntent().getParcelableExtra("course");
        loadingView = findViewById(R.id.loading_view);
        emptyView = findViewById(R.id.tvEmptyMessage);
        ClassGroupClickListener clicks = new ClassGroupClickListener(this);
        findViewById(R.id.btnLeft).setOnClickListener(clicks);
        findViewById(R.id.btnRight).setOnClickListener(clicks);
        emptyView.setOnClickListener(clicks);
        // The adapter starts with no data; showGroups fills its groups list after each successful
        // load.
        adapter = new ResourceCacheManager(this, null);
        SwipeRecyclerView list = findViewById(R.id.course_group_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setSwipeMenuCreator((left, right, position) -> {
            // Only rows of TYPE_NORMAL get the edit and delete buttons; a row of any other view
            // type opens no swipe menu.
            if (adapter.getItemViewType(position) == ResourceCacheManager.TYPE_NORMAL) {
                right.addMenuItem(menuItem(getString(R.string.course_group_edit), getResources().getColor(R.color.common_stick)));
                right.addMenuItem(menuItem(getString(R.string.common_delete), getResources().getColor(R.color.common_delete)));
            }
        });
        list.setOnItemMenuClickListener(new ClassGroupItemClickListener(this));
        list.setOnItemClickListener(new GroupItemClickListener(this));
        list.setAdapter(adapter);
        loadGroups();
    }

    private SwipeMenuItem menuItem(String text, int color) {
        // Converts 72 density-independent pixels to device pixels, truncated by the cast: at
        // density 1.5 that is 108 px, and at 3.0 it is 216 px.
        int width = (int) (72 * getResources().getDisplayMetrics().density);
        return new SwipeMenuItem(this).setText(text).setTextColor(0xFFFFFFFF)
                .setBackgroundColor(color).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_GROUP && resultCode == RESULT_OK) {
            loadGroups();
        }
    }

    public static ResourceCacheManager getAdapter(ClassGroupListActivity activity) {
        return activity.adapter;
    }

    public static View getLoadingView(ClassGroupListActivity activity) {
        return activity.loadingView;
    }

    /** The class's groups, from its manage info. */
    public void loadGroups() {
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(this, this, this::loadGroups)})
                .parser(rawData -> {
                    Result result = new Result();
                    try {
                        JSONObject json = new JSONObject(rawData);
                        result.setStatus(json.optInt("result"));
                        result.setData(GsonHolder.get().fromJson(json.optString("data"), ClassManageInfo.class));
                    } catch (Exception e) {
                        result.setStatus(0);
                    }
                    return result;
                })
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .getClassManageInfo(course.id, clazz.id, "t")
                .observe(this, new ClassGroupListObserver(this));
    }

    public static void showGroups(ClassGroupListActivity activity, Result result) {
        // A failed, non-1 or empty load returns early, so the list and the empty view keep what
        // the last good load showed.
        if (result == null || result.getStatus() != 1 || result.getData() == null) {
            return;
        }
        activity.classInfo = (ClassManageInfo) result.getData();
        activity.adapter.setClassManageInfo(activity.classInfo);
        // Clearing before addAll makes each load replace the rows instead of appending to them; a
        // null group list leaves the adapter empty.
        activity.adapter.groups.clear();
        if (activity.classInfo.getGroup() != null) {
            activity.adapter.groups.addAll(activity.classInfo.getGroup());
        }
        activity.adapter.notifyDataSetChanged();
        // Shows the empty view only when no group is left, for example for a class with zero
        // groups.
        activity.emptyView.setVisibility(activity.adapter.groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The group's students (ClassManageFragment). */
    public static void openGroup(ClassGroupListActivity activity, ClassManageGroup group) {
        Bundle args = new Bundle();
        args.putParcelable("course", activity.course);
        args.putParcelable("class", activity.clazz);
        args.putParcelable("group", group);
        // classInfo is still null if no load has succeeded yet, so the fragment may receive a null
        // entry.
        args.putParcelable("classInfo", activity.classInfo);
        ActivityLauncher.start(activity, ClassManageFragment.class, args);
    }

    public static void addGroup(ClassGroupListActivity activity) {
        // A null group asks the edit screen for a new group; editGroup passes the existing one
        // instead.
        ClassManageGroupEditActivity.start(activity, activity.course, activity.clazz, null, REQUEST_EDIT_GROUP);
    }

    public static void editGroup(ClassGroupListActivity activity, ClassManageGroup group) {
        ClassManageGroupEditActivity.start(activity, activity.course, activity.clazz, group, REQUEST_EDIT_GROUP);
    }

    public static void showDeleteDialog(ClassGroupListActivity activity, ClassManageGroup group) {
        // The group name is put into the confirmation text. The negative button has no listener,
        // so it only dismisses the dialog, and the positive button hands the group to a
        // ClassGroupDeleteListener.
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.course_group_delete_confirm, group.getGroupName()))
                .setNegativeButton(R.string.course_cancel, null)
                .setPositiveButton(R.string.common_delete, new ClassGroupDeleteListener(activity, group))
                .show();
    }

    public static void deleteGroup(ClassGroupListActivity activity, ClassManageGroup group) {
        // Sends the course, class and group ids to deleteGroup. The body is parsed by
        // ClassGroupListCallback, and the outcome is observed by ClassGroupListObserver2, which is
        // given this group.
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(activity, activity, new ClassGroupDeleteCallback(activity, group))})
                .parser(new ClassGroupListCallback(activity))
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .deleteGroup(activity.course.id, activity.clazz.id, group.getGroupId())
                .observe(activity, new ClassGroupListObserver2(activity, group));
    }

    /** A deleted group leaves the list (its students are in none now); else the server's message. */
    public static void onGroupResponse(ClassGroupListActivity activity, CourseBaseResponse response, ClassManageGroup group) {
        // On result 1 the whole list is loaded again from the server rather than edited in place.
        // A null response shows the fixed delete-failed text, and any other result shows the
        // server's msg.
        if (response != null && response.getResult() == 1) {
            activity.loadGroups();
        } else {
            ToastUtils.show(activity, response == null ? activity.getString(R.string.course_group_delete_failed) : response.getMsg());
        }
    }
}
