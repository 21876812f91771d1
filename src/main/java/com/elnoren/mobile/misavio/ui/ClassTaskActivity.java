package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.CourseQrCode;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import a.f.n.base.BaseProtectionActivity;
import app.ApiUrls;
import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.http.config.ApiHosts;
import app.misavio.listener.ClassTaskCallback;
import app.misavio.listener.ClassTaskDialogListener;
import app.misavio.listener.ClassTaskFragment;
import app.misavio.listener.ClassTaskPageListener;
import app.misavio.listener.CourseQrCodeCallback;
import app.misavio.listener.ToolbarActionListener2;
import app.protect.network.ApiClient;
import app.study.mobile.common.cache.CourseDataCache;
import reader.epub.ui.Resource2;
import screencast.ScreenCastManager;

/**
 * A class's in-class activities (extras "clazz", "course", "courseAuthority"): the class's name
 * in the toolbar over its list (ClassTaskFragment). The toolbar's right action opens or closes the
 * classroom screen's cast, as the course home's cast bar does. Under the toolbar the class's invite
 * code (gas/clazz/qrcode); leaving while the cast runs is told first (the cast goes on).
 */
public class ClassTaskActivity extends BaseProtectionActivity {

    /** The result that keeps the course home open. */
    public static final int RESULT_STAY = 2;

    private CToolbar toolbar;
    private View loadingView;
    /** The cast state (ScreenCastManager.STATE_*), as last told. */
    private int castState = ScreenCastManager.STATE_NONE;
    private Clazz clazz;
    private Course course;
    private CourseQrCode qrCode;
    private TextView qrView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_task);
        clazz = getIntent().getParcelableExtra("clazz");
        course = getIntent().getParcelableExtra("course");
        qrView = findViewById(R.id.course_task_qr);
        toolbar = findViewById(R.id.course_task_toolbar);
        toolbar.setTitle(clazz.name);
        toolbar.setOnActionClickListener(new ToolbarActionListener2(this));
        loadingView = findViewById(R.id.course_loading);
        refreshView(this);
        ScreenCastManager.getInstance().bindListener(this, new ClassTaskPageListener(this));
        ApiClient.getInstance().parser((ApiClient.TextParser<CourseQrCode>) body -> new CourseDataCache().parseQrCode(body))
                .baseUrl(ApiHosts.BASE_URL).create(ClassApiService.class)
                .getClassQrCodeCall(ApiUrls.getClassQrCodeUrl(clazz.id)).enqueue(new CourseQrCodeCallback(this));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.course_task_content, ClassTaskFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenCastManager.getInstance().updateStatus(this, "", true, castState, new ClassTaskCallback(this, true));
    }

    @Override
    public void onBackPressed() {
        if (castState == ScreenCastManager.STATE_ACTIVE) {
            new AlertDialog.Builder(this).setMessage(R.string.course_task_cast_on)
                    .setPositiveButton(android.R.string.ok, new ClassTaskDialogListener(this)).show();
        } else {
            super.onBackPressed();
        }
    }

    /** Leaves the screen after the cast's notice (stay: keep the screen). */
    public static void confirmAction(ClassTaskActivity activity, boolean stay) {
        if (!stay) {
            activity.finish();
        }
    }

    /** The class (ClassTaskJsonTask's "course" of the class's own fields). */
    public static Clazz getCourse(ClassTaskActivity activity) {
        return activity.clazz;
    }

    /** The course, whose teacher fields ClassTaskJsonTask writes. */
    public static Course getTeacher(ClassTaskActivity activity) {
        return activity.course;
    }

    public static void setQrCode(ClassTaskActivity activity, CourseQrCode qrCode) {
        activity.qrCode = qrCode;
    }

    /** An action's answer: its message, then the list again. */
    public static void handleResult(ClassTaskActivity activity, Result result) {
        DataParser.parseResultStatus(activity, result);
        ToastUtils.show(activity, result.getMessage());
        ((ClassTaskFragment) activity.getSupportFragmentManager().findFragmentById(R.id.course_task_content)).loadTasks(true);
    }

    public static void handleTaskResult(ClassTaskActivity activity, Resource2<Result> resource) {
        if (resource.data != null) {
            handleResult(activity, resource.data);
        }
    }

    public static CToolbar getToolbar(ClassTaskActivity activity) {
        return activity.toolbar;
    }

    public static View getLoadingView(ClassTaskActivity activity) {
        return activity.loadingView;
    }

    /** The toolbar's right action: opens the cast, or closes it while it runs. */
    public static void handleRightAction(ClassTaskActivity activity) {
        ScreenCastManager.getInstance().updateStatus(activity, "", false, activity.castState,
                new ClassTaskCallback(activity, false));
    }

    /** The cast's state after a status request (flag: only asked, on resume). */
    public static void handleResult(ClassTaskActivity activity, int state, boolean flag) {
        activity.castState = state;
        refreshView(activity);
    }

    public static void setCurrentIndex(ClassTaskActivity activity, int state) {
        activity.castState = state;
    }

    public static void refreshTask(ClassTaskActivity activity) {
        refreshView(activity);
    }

    public static void refreshView(ClassTaskActivity activity) {
        activity.toolbar.getRightAction().setText(activity.castState == ScreenCastManager.STATE_ACTIVE
                ? R.string.mission_control_close : R.string.mission_control_open);
        activity.toolbar.getRightAction().setVisibility(View.VISIBLE);
        if (activity.qrCode != null) {
            activity.qrView.setText(activity.getString(R.string.course_task_invite_code, activity.qrCode.getCode()));
            activity.qrView.setVisibility(View.VISIBLE);
        }
    }
}
