/*
 * Lets the user type a class name and posts it to the class API. The post creates a class under
 * the course or, when a class id came in the extras, renames that class. onCreate reads the
 * extras, fills the toolbar and the name field, and makes the right toolbar action submit and the
 * left one go back. submitCreateClass builds the request through ApiClient with three helpers that
 * each hold the activity: an auth interceptor with a retry callback, a response parser and an
 * observer. handleCreateResult parses the raw reply and either closes with RESULT_OK or enables
 * the right action again.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.fanzhou.loader.Result;

import java.util.HashMap;
import java.util.Map;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.common.auth.AuthInterceptor;
import app.common.callback.ActionCallback;
import app.config.ApiConfig;
import app.course.remote.CourseResultClient;
import app.misavio.listener.CreateClassCallback;
import app.misavio.listener.CreateClassObserver;
import app.misavio.listener.CreateClassObserver2;
import app.misavio.listener.CreateClassResponseParser;
import app.misavio.listener.CreateClassRetryCallback;
import app.protect.network.ApiClient;
import okhttp3.Interceptor;

/**
 * Creates a class of a course ("courseid"), or renames one when "clazzid" and "clazzname" come
 * with it; "title" is the screen's title.
 */
public class CreateClassActivity extends BaseProtectionActivity {
    private CToolbar toolbar;
    private EditText nameEdit;
    private View loadingView;
    private String courseId;
    /**
     * A non-empty value puts submitCreateClass into rename mode.
     */
    private String clazzId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_class);
        // When there are no extras, an empty Bundle is used, so the getString calls below return
        // null instead of failing on a null bundle.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        courseId = args.getString("courseid");
        clazzId = args.getString("clazzid");
        toolbar = findViewById(R.id.course_toolbar);
        toolbar.setTitle(args.getString("title"));
        nameEdit = findViewById(R.id.course_class_name);
        // When renaming, this fills in the current name. When creating, the extra is absent and
        // the field stays empty.
        nameEdit.setText(args.getString("clazzname"));
        loadingView = findViewById(R.id.course_loading);
        toolbar.setOnActionClickListener(new CToolbar.OnActionClickListener() {
            @Override
            public void onActionClick(CToolbar bar, View view) {
                if (view == bar.getRightAction()) {
                    submitCreateClass(CreateClassActivity.this);
                } else if (view == bar.getLeftAction()) {
                    onBackPressed();
                }
            }
        });
    }

    /**
     * getTitleBar and getToolbar both return the same toolbar.
     */
    public static View getLoadingView(CreateClassActivity activity) {
        return activity.loadingView;
    }

    public static CToolbar getTitleBar(CreateClassActivity activity) {
        return activity.toolbar;
    }

    public static CToolbar getToolbar(CreateClassActivity activity) {
        return activity.toolbar;
    }

    /** The sign-in retry of a new class's request. */
    public static void handleAction(CreateClassActivity activity) {
        // Runs the whole submit again, so the name is read from the field anew.
        submitCreateClass(activity);
    }

    /** Sends the name: a new class of the course, or the new name of the class. */
    public static void submitCreateClass(CreateClassActivity activity) {
        // The name is trimmed, so a name of only spaces shows the hint and sends nothing.
        String name = activity.nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(activity, R.string.course_class_name_hint);
            return;
        }
        // TextUtils.isEmpty treats null and "" the same, so either one means create.
        boolean rename = !TextUtils.isEmpty(activity.clazzId);
        Map<String, Object> params = new HashMap<>();
        // "courseid" and "name" are sent in both modes. "clazzid" is added only for a rename.
        params.put("courseid", activity.courseId);
        params.put("name", name);
        if (rename) {
            params.put("clazzid", activity.clazzId);
        }
        // Rename and create each use their own retry callback and observer class.
        ActionCallback retry = rename ? new CreateClassRetryCallback(activity) : new CreateClassCallback(activity);
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(activity, activity, retry)})
                .parser(new CreateClassResponseParser(activity))
                .baseUrl(ApiConfig.CLASS_API_HOST)
                .create(ClassApiService.class)
                .post(ApiConfig.CLASS_API_HOST + (rename ? "teachingClassManage/renameClass" : "teachingClassManage/createClass"), params)
                .observe(activity, rename ? new CreateClassObserver2(activity) : new CreateClassObserver(activity));
    }

    /** The reply's "result" 1 closes the screen with RESULT_OK; otherwise its message shows. */
    public static void handleCreateResult(CreateClassActivity activity, Result raw) {
        // The status and message come from parsing the raw reply data again with
        // CourseResultClient, not from the Result that was passed in.
        Result result = new CourseResultClient().parseResult(raw.getRawData());
        // Any message from the server is shown, on success as well as on failure.
        if (!TextUtils.isEmpty(result.getMessage())) {
            ToastUtils.show(activity, result.getMessage());
        }
        if (result.getStatus() == 1) {
            activity.setResult(RESULT_OK);
            activity.finish();
        } else {
            // On failure the right action is enabled again so the user can submit once more.
            activity.toolbar.getRightAction().setEnabled(true);
        }
    }
}
