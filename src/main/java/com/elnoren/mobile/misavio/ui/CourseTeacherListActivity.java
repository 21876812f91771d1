/*
 * Lists a course's teachers and assistants in a SwipeRecyclerView through CourseManageAdapter. It
 * loads them from getCourseTeachers on the class host and removes one through removeCourseTeacher.
 * Each request is built by api(), which adds an AuthInterceptor and parses with
 * CourseResultClient. It then feeds a MediatorLiveData that waits out the loading state, emits
 * once and passes the value to an observer class built with this activity. The viewer's rights
 * come from CourseRepository; setAuthorities stores a changed courseset on the course and sets the
 * adapter again. Static getters hand out the private views, adapter, course and list.
 */
package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import a.f.n.base.BaseProtectionActivity;
import app.common.api.ClassApiService;
import app.common.auth.AuthInterceptor;
import app.common.json.GsonHolder;
import app.config.ApiConfig;
import app.course.remote.CourseResultClient;
import app.misavio.listener.CourseMemberMenuCreator;
import app.misavio.listener.CourseTeacherItemListener;
import app.misavio.listener.CourseTeacherListCallback;
import app.misavio.listener.CourseTeacherListObserver;
import app.misavio.listener.CourseTeacherListObserver2;
import app.misavio.listener.CourseTeacherListRefreshCallback;
import app.misavio.listener.CourseTeacherListObserver3;
import app.misavio.listener.CourseTeacherToolbarListener;
import app.protect.network.ApiClient;
import app.protect.network.parser.ResponseParser;
import okhttp3.Interceptor;
import okhttp3.ResponseBody;
import reader.epub.ui.Resource2;

/**
 * The teacher team of a course ("course"): its teachers and assistants. The viewer's role in the
 * course decides the swipe menu of each member.
 */
public class CourseTeacherListActivity extends BaseProtectionActivity {
    /**
     * Read from the intent; when it is null the screen finishes before any request uses course.id.
     */
    private Course course;
    private CToolbar toolbar;
    private View loadingView;
    /**
     * Shared by reference with the adapter; getItems and getTeacherList both return this same
     * list.
     */
    private final List<CourseManageItem> items = new ArrayList<>();
    private CourseManageAdapter adapter;

    /**
     * Puts the course under "course", the key onCreate reads it back from as a Parcelable.
     */
    public static void launch(Activity activity, Course course) {
        Intent intent = new Intent(activity, CourseTeacherListActivity.class);
        intent.putExtra("course", course);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_list);
        course = getIntent().getParcelableExtra("course");
        toolbar = findViewById(R.id.course_toolbar);
        toolbar.setOnActionClickListener(new CourseTeacherToolbarListener(this));
        loadingView = findViewById(R.id.course_loading);
        SwipeRecyclerView list = findViewById(R.id.course_teacher_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setSwipeMenuCreator(new CourseMemberMenuCreator(this));
        list.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                // The bridge's position is the index of the pressed menu button: 1 asks to remove
                // the member, and any other button opens his rights.
                if (menuBridge.getPosition() == 1) {
                    confirmDelete(items.get(position));
                } else {
                    CourseAuthoritySettingActivity.launch(CourseTeacherListActivity.this, course.id,
                            items.get(position).getCourseTeacher().getUserId());
                }
            }
        });
        list.setOnItemClickListener(new app.misavio.listener.TeacherListItemClickListener(this));
        adapter = new CourseManageAdapter(this, items);
        list.setAdapter(adapter);
        // The views are set up before this check, so a missing course only finishes the screen and
        // sends nothing.
        if (course == null) {
            finish();
            return;
        }
        loadTeachers(this);
        // The rights are fetched alongside the team; CourseTeacherListCallback and
        // CourseTeacherListObserver3 receive them.
        app.course.classes.CourseRepository.getInstance(getApplication())
                .fetchCourseAuthorities(course.id, this, new CourseTeacherListCallback(this))
                .observe(this, new CourseTeacherListObserver3(this));
    }

    /** The viewer's rights as the server keeps them: the course setting right decides the menus. */
    public static void setAuthorities(CourseTeacherListActivity activity, List<CourseAuthority> authorities) {
        // Nothing happens for a null or empty list, or when the first entry's courseset equals the
        // course's. Only the first entry is read.
        if (authorities != null && !authorities.isEmpty() && authorities.get(0).courseset != activity.course.courseset) {
            activity.course.courseset = authorities.get(0).courseset;
            // The swipe menus are made with the rows: new rows take the right.
            ((SwipeRecyclerView) activity.findViewById(R.id.course_teacher_list)).setAdapter(activity.adapter);
        }
    }

    /** Removing a member is asked first; the confirmed removal runs through handleManageItem. */
    private void confirmDelete(CourseManageItem item) {
        // The member's name fills the confirm text, and cancel only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.course_delete_teacher_confirm, item.getCourseTeacher().getPersonName()))
                .setNegativeButton(R.string.course_cancel, null)
                .setPositiveButton(R.string.delete_resource, (dialog, which) -> new CourseTeacherItemListener(this, item).onAction())
                .show();
    }

    private static ClassApiService api(CourseTeacherListActivity activity) {
        // A new service on every call: AuthInterceptor gets a CourseTeacherListRefreshCallback,
        // and each body is parsed whole by CourseResultClient.
        return ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(activity, activity, new CourseTeacherListRefreshCallback(activity))})
                .parser(new ResponseParser<Result>() {
                    @Override
                    public Result parse(ResponseBody body) throws IOException {
                        return new CourseResultClient().parseResult(body.string());
                    }
                })
                .baseUrl(ApiConfig.CLASS_API_HOST)
                .create(ClassApiService.class);
    }

    public static void loadTeachers(CourseTeacherListActivity activity) {
        activity.loadingView.setVisibility(View.VISIBLE);
        LiveData<Resource2<Result>> request = api(activity)
                .fetchByUrl(ApiConfig.CLASS_API_HOST + "teachingClassManage/getCourseTeachers?courseId=" + activity.course.id);
        MediatorLiveData<List<CourseManageItem>> loaded = new MediatorLiveData<>();
        // Loading emissions are ignored. The first finished resource removes the source, so loaded
        // gets exactly one value per call.
        loaded.addSource(request, resource -> {
            if (resource == null || resource.isLoading()) {
                return;
            }
            loaded.removeSource(request);
            Result result = resource.data;
            // Rows are parsed from the data as a JSON string only when the status is 1 and the
            // data is present. Any other outcome, a failed request included, gives an empty list.
            List<CourseManageItem> rows = result != null && result.getStatus() == 1 && result.getData() != null
                    ? GsonHolder.get().<List<CourseManageItem>>fromJson((String) result.getData(), DataParser.type(List.class, CourseManageItem.class))
                    : null;
            loaded.setValue(rows == null ? new ArrayList<>() : rows);
        });
        // Each call makes a fresh MediatorLiveData and observer, so reloads never share one.
        loaded.observe(activity, new CourseTeacherListObserver(activity));
    }

    public static void refreshTeacherList(CourseTeacherListActivity activity) {
        loadTeachers(activity);
    }

    /** Removes the member from the course's teacher team. */
    public static void handleManageItem(CourseTeacherListActivity activity, CourseManageItem item) {
        // Shows the cover; the outcome then goes to CourseTeacherListObserver2.
        activity.loadingView.setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", activity.course.id);
        // The removal is keyed by personId, while opening a member's rights uses userId.
        params.put("personId", item.getCourseTeacher().getPersonId());
        LiveData<Resource2<Result>> request = api(activity)
                .post(ApiConfig.CLASS_API_HOST + "teachingClassManage/removeCourseTeacher", params);
        MediatorLiveData<CourseBaseResponse> done = new MediatorLiveData<>();
        done.addSource(request, resource -> {
            if (resource == null || resource.isLoading()) {
                return;
            }
            done.removeSource(request);
            // The raw body is parsed again as a CourseBaseResponse. With no data an empty
            // CourseBaseResponse is set, so the observer never gets null.
            CourseBaseResponse response = resource.data == null ? null
                    : GsonHolder.get().fromJson(resource.data.getRawData(), CourseBaseResponse.class);
            done.setValue(response == null ? new CourseBaseResponse() : response);
        });
        done.observe(activity, new CourseTeacherListObserver2(activity));
    }

    /** A member's row (type 17925) opens his rights in the course. */
    public static void openTeacherItem(CourseTeacherListActivity activity, CourseManageItem item) {
        CourseAuthoritySettingActivity.launch(activity, activity.course.id, item.getCourseTeacher().getUserId());
    }

    public static View getLoadingView(CourseTeacherListActivity activity) {
        return activity.loadingView;
    }

    public static CToolbar getToolbar(CourseTeacherListActivity activity) {
        return activity.toolbar;
    }

    public static CourseManageAdapter getAdapter(CourseTeacherListActivity activity) {
        return activity.adapter;
    }

    public static Course getCourse(CourseTeacherListActivity activity) {
        return activity.course;
    }

    /** The viewer as a member of the course: its role. */
    public static Course getMemberInfo(CourseTeacherListActivity activity) {
        return activity.course;
    }

    public static List<CourseManageItem> getItems(CourseTeacherListActivity activity) {
        return activity.items;
    }

    public static List<CourseManageItem> getTeacherList(CourseTeacherListActivity activity) {
        return activity.items;
    }

    public static SwipeMenuItem createMenuItem(CourseTeacherListActivity activity, String text, int color) {
        // 72 dp in pixels, for example 144 at density 2.0 or 216 at density 3.0. The text is
        // opaque white and the height fills the row.
        int width = (int) (72 * activity.getResources().getDisplayMetrics().density);
        return new SwipeMenuItem(activity).setText(text).setTextColor(0xFFFFFFFF)
                .setBackgroundColor(color).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
