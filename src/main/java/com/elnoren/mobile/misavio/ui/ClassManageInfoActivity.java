/*
 * Shows one class's management details. onCreate reads the class and course, shows the class name
 * from the extra, sets up the group list on a ResourceCacheManager adapter and starts the first
 * load. refreshInfo calls getClassManageInfo through ApiClient with a ParentJsTask parser and an
 * AuthInterceptor whose callback is a RefreshCallback. It passes every response to a
 * WebHeightChangedTask. onParsed turns a raw body into a status and a ClassManageInfo, and
 * showInfo writes a parsed result onto the screen and the adapter. A tap on the invite code asks
 * first, and after a confirm the same reload runs as at start.
 */
package com.elnoren.mobile.misavio.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.fanzhou.loader.Result;

import org.json.JSONObject;

import a.f.n.base.BaseProtectionActivity;
import app.common.api.ClassApiService;
import app.common.auth.AuthInterceptor;
import app.common.json.GsonHolder;
import app.http.config.ApiHosts;
import app.misavio.listener.InviteCodeLoadThread;
import app.misavio.listener.ParentJsTask;
import app.misavio.listener.RefreshCallback;
import app.misavio.listener.ResourceCacheManager;
import app.misavio.listener.WebHeightChangedTask;
import app.protect.network.ApiClient;
import okhttp3.Interceptor;

/**
 * A class's information (class and course in the extras): its name, student count and groups
 * (teachingClassManage/getClassManageInfo), and the image of its invite code.
 */
public class ClassManageInfoActivity extends BaseProtectionActivity {

    public Clazz clazz;
    public Course course;
    /**
     * Bound to the main looper, so work posted to it runs on the UI thread even when it is posted
     * from a background thread. getMainHandler hands it out.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * showInfo clears and refills its groups list, so it always shows the last loaded result.
     */
    public ResourceCacheManager adapter;
    public View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_manage_info);
        clazz = getIntent().getParcelableExtra("class");
        course = getIntent().getParcelableExtra("course");
        CToolbar toolbar = findViewById(R.id.course_toolbar);
        toolbar.setOnActionClickListener((bar, v) -> {
            if (v == bar.getLeftAction()) {
                onBackPressed();
            }
        });
        loadingView = findViewById(R.id.loading_view);
        ((TextView) findViewById(R.id.course_class_name)).setText(clazz.name);
        adapter = new ResourceCacheManager(this, null);
        RecyclerView groups = findViewById(R.id.course_groups);
        groups.setLayoutManager(new LinearLayoutManager(this));
        groups.setAdapter(adapter);
        // The first load starts as soon as the views are ready.
        refreshInfo();
        // The invite code image is loaded only for a class that has one.
        if (clazz.getClsInviteCodeImg() != null) {
            new InviteCodeLoadThread(this).start();
        }
        // A tap on the invite code asks to load the class's information and its code again.
        findViewById(R.id.course_invite_code).setOnClickListener(v -> new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(R.string.course_invite_code_reload)
                .setNegativeButton(R.string.course_cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> new app.misavio.listener.ClassManageInfoCallback2(this).onAction())
                .show());
    }

    /** The confirmed reload: the information, and the invite code's image when the class has one. */
    public static void handleConfirmAction(ClassManageInfoActivity activity) {
        // Repeats the end of onCreate, so a confirmed reload refreshes both the details and the
        // code image.
        activity.refreshInfo();
        if (activity.clazz.getClsInviteCodeImg() != null) {
            new InviteCodeLoadThread(activity).start();
        }
    }

    public static Clazz getClazz(ClassManageInfoActivity activity) {
        return activity.clazz;
    }

    public static Handler getMainHandler(ClassManageInfoActivity activity) {
        return activity.mainHandler;
    }

    public static void showInviteCode(ClassManageInfoActivity activity, Bitmap image) {
        ((ImageView) activity.findViewById(R.id.course_invite_code)).setImageBitmap(image);
    }

    /**
     * Both static forms simply call the instance refreshInfo.
     */
    public static void refresh(ClassManageInfoActivity activity) {
        activity.refreshInfo();
    }

    public static void refreshInfo(ClassManageInfoActivity activity) {
        activity.refreshInfo();
    }

    /** Loads the class's information again. */
    public void refreshInfo() {
        // Set before the request so the screen shows it is loading even before the first response
        // arrives.
        loadingView.setVisibility(View.VISIBLE);
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(this, this, new RefreshCallback(this))})
                .parser(new ParentJsTask(this))
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .getClassManageInfo(course.id, clazz.id, "t")
                .observe(this, response -> {
                    // Any finished response hides the loading view, whether it succeeded or
                    // failed.
                    loadingView.setVisibility(response.isLoading() ? View.VISIBLE : View.GONE);
                    // Every response goes on, loading ones included.
                    new WebHeightChangedTask(this).onChanged(response);
                });
    }

    /** The body's status and its class information (off the main thread). */
    public static void onParsed(ClassManageInfoActivity activity, Result result) {
        try {
            // The body must be a JSON object whose "data" string Gson turns into a
            // ClassManageInfo.
            JSONObject json = new JSONObject(result.getRawData());
            // optInt gives 0 when "result" is missing, which showInfo treats as a failure.
            result.setStatus(json.optInt("result"));
            result.setData(GsonHolder.get().fromJson(json.optString("data"), ClassManageInfo.class));
        } catch (Exception e) {
            // Any failure to parse is stored as status 0. Given "not json", for example, the
            // result is marked 0 and showInfo leaves the screen as it was.
            result.setStatus(0);
        }
    }

    public static void showInfo(ClassManageInfoActivity activity, Result result) {
        // The screen changes only when status is 1 and data exists; anything else is silently
        // ignored.
        if (result == null || result.getStatus() != 1 || result.getData() == null) {
            return;
        }
        ClassManageInfo info = (ClassManageInfo) result.getData();
        // With no name from the server, the name from the extra stays.
        if (info.getClazzName() != null) {
            ((TextView) activity.findViewById(R.id.course_class_name)).setText(info.getClazzName());
        }
        ((TextView) activity.findViewById(R.id.course_student_count))
                .setText(activity.getString(R.string.course_class_student_count, info.getStudentCount()));
        // The list is replaced, not added to. A null group list leaves it empty, and
        // notifyDataSetChanged redraws every row.
        activity.adapter.setClassManageInfo(info);
        activity.adapter.groups.clear();
        if (info.getGroup() != null) {
            activity.adapter.groups.addAll(info.getGroup());
        }
        activity.adapter.notifyDataSetChanged();
    }
}
