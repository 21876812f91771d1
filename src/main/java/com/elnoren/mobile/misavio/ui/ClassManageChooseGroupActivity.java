/*
 * Lets a teacher pick a target group for the students named by the userId extra. onCreate reads
 * the "class", "course", "group" and "userId" extras and calls refreshGroups, which loads the
 * class manage info and fills the shared groups list that GroupAdapter shows. chooseGroup sends
 * the userId and the chosen group id to addGroupMembers. onGroupResponse then either finishes with
 * RESULT_OK and the userId or shows the server's message. The static helpers take the activity as
 * their first argument, so objects that hold only the activity can call them.
 */
package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.fanzhou.loader.Result;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.common.auth.AuthInterceptor;
import app.common.json.GsonHolder;
import app.http.config.ApiHosts;
import app.misavio.listener.ChooseGroupCallback;
import app.misavio.listener.ClassGroupChooseListener;
import app.misavio.listener.ClassManageChooseGroupObserver;
import app.misavio.listener.GroupClickListener;
import app.protect.network.ApiClient;
import okhttp3.Interceptor;

/**
 * The group students are moved to (class, course, group, userId in the extras): the class's
 * groups, the current one marked. A tap on another group moves the students there and returns
 * "userId".
 */
public class ClassManageChooseGroupActivity extends BaseProtectionActivity {

    public Clazz clazz;
    public Course course;
    public ClassManageGroup currentGroup;
    public String userId;
    /**
     * Shared by refreshGroups, which replaces its contents, and GroupAdapter, which reads it for
     * the count, the items and the rows.
     */
    public final List<ClassManageGroup> groups = new ArrayList<>();
    public GroupAdapter adapter;
    public View loadingView;

    /**
     * args becomes the intent's extras, so it must carry the class, course, group and userId keys
     * that onCreate reads; the result comes back to the caller under requestCode.
     */
    public static void startForResult(Activity activity, Bundle args, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ClassManageChooseGroupActivity.class).putExtras(args),
                requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_manage_choose_group);
        clazz = getIntent().getParcelableExtra("class");
        course = getIntent().getParcelableExtra("course");
        currentGroup = getIntent().getParcelableExtra("group");
        userId = getIntent().getStringExtra("userId");
        CToolbar toolbar = findViewById(R.id.course_toolbar);
        // Only the toolbar's left action is handled, and it acts as the back key.
        toolbar.setOnActionClickListener((bar, v) -> {
            if (v == bar.getLeftAction()) {
                onBackPressed();
            }
        });
        loadingView = findViewById(R.id.loading_view);
        adapter = new GroupAdapter(this);
        ((ListView) findViewById(R.id.lv_groups)).setAdapter(adapter);
        // course and clazz must be in the extras, since refreshGroups reads their ids at once.
        refreshGroups(this);
    }

    public static View getLoadingView(ClassManageChooseGroupActivity activity) {
        return activity.loadingView;
    }

    public static ClassManageGroup getCurrentGroup(ClassManageChooseGroupActivity activity) {
        return activity.currentGroup;
    }

    /** The class's groups, from its manage info. */
    public static void refreshGroups(ClassManageChooseGroupActivity activity) {
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(activity, activity, new ChooseGroupCallback(activity))})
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
                .getClassManageInfo(activity.course.id, activity.clazz.id, "t")
                .observe(activity, response -> {
                    // Each emission sets the loading view, so it shows while the request runs and
                    // hides once a result or an error arrives.
                    activity.loadingView.setVisibility(response.isLoading() ? View.VISIBLE : View.GONE);
                    // Only a successful call with status 1 replaces the list; any other outcome
                    // keeps the rows already shown.
                    if (response.isSuccess() && response.data.getStatus() == 1) {
                        activity.groups.clear();
                        activity.groups.addAll(((ClassManageInfo) response.data.getData()).getGroup());
                        activity.adapter.notifyDataSetChanged();
                    }
                });
    }

    /** Moves the students into the group. */
    public static void chooseGroup(ClassManageChooseGroupActivity activity, ClassManageGroup group) {
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(activity, activity, new ClassGroupChooseListener(activity, group))})
                .parser(rawData -> GsonHolder.get().fromJson(rawData, CourseBaseResponse.class))
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .addGroupMembers(activity.course.id, activity.clazz.id, activity.userId, group.getGroupId())
                .observe(activity, new ClassManageChooseGroupObserver(activity));
    }

    /** A done move closes the screen with the students' ids; else the server's message shows. */
    public static void onGroupResponse(ClassManageChooseGroupActivity activity, CourseBaseResponse response) {
        if (response != null && response.getResult() == 1) {
            // The caller gets back the same userId string it passed in, under the "userId" key.
            activity.setResult(RESULT_OK, new Intent().putExtra("userId", activity.userId));
            activity.finish();
        } else {
            // A null response shows the fixed move-failed text; a non-1 result shows the server's
            // msg.
            ToastUtils.show(activity, response == null ? activity.getString(R.string.course_move_failed) : response.getMsg());
        }
    }

    /** The groups, the current one marked. */
    public static class GroupAdapter extends BaseAdapter {
        public final ClassManageChooseGroupActivity activity;

        GroupAdapter(ClassManageChooseGroupActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.groups.size();
        }

        @Override
        public ClassManageGroup getItem(int position) {
            return activity.groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are not stable across a refresh that reorders
            // the groups.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // simple_list_item_1 inflates a single TextView, which is why the cast holds; a
            // recycled row is reused instead of inflated again.
            TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(activity)
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
            ClassManageGroup group = getItem(position);
            // With no "group" extra, currentGroup is null and no row is marked; otherwise the row
            // whose group id equals the current one gets the current-group label.
            boolean current = activity.currentGroup != null && group.getGroupId() == activity.currentGroup.getGroupId();
            view.setText(current ? activity.getString(R.string.course_current_group, group.getGroupName()) : group.getGroupName());
            // A new listener is set on each bind, so a recycled row always refers to the group at
            // its present position.
            view.setOnClickListener(new GroupClickListener(this, group));
            return view;
        }
    }
}
