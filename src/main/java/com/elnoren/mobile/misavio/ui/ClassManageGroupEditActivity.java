/*
 * Lets a teacher name a class group, either creating a new one or renaming one that exists. start
 * packs the course, class and optional group into the extras, and onCreate reads them back, picks
 * the toolbar title and fills in the current name. The toolbar's right action goes to a
 * ClassGroupEditConfirmListener built on this activity. saveGroup trims the typed name and rejects
 * an empty one. It hands a new group's name to GroupCreator and sends a rename through ApiClient,
 * where an AuthInterceptor can run saveGroup again. While the rename runs, the loading view
 * follows the response state.
 */
package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageGroup;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.common.auth.AuthInterceptor;
import app.http.config.ApiHosts;
import app.misavio.listener.ClassGroupEditConfirmListener;
import app.misavio.listener.GroupCreator;
import app.misavio.listener.GroupEditResponseParser;
import app.protect.network.ApiClient;
import okhttp3.Interceptor;

/**
 * A class group's name (course, class and group in the extras): a new group when no group is
 * given, else the group renamed. A done save closes the screen with RESULT_OK.
 */
public class ClassManageGroupEditActivity extends BaseProtectionActivity {

    /**
     * Public so that the static helpers and the listener classes, which only get the activity, can
     * read these fields.
     */
    public Course course;
    public Clazz clazz;
    public ClassManageGroup group;
    public EditText nameEdit;
    public View loadingView;

    /**
     * Pass a null group to create one; the caller sees the outcome in its own onActivityResult
     * under requestCode.
     */
    public static void start(Activity activity, Course course, Clazz clazz, ClassManageGroup group, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ClassManageGroupEditActivity.class)
                .putExtra("course", course).putExtra("class", clazz).putExtra("group", group), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_manage_group_edit);
        course = getIntent().getParcelableExtra("course");
        clazz = getIntent().getParcelableExtra("class");
        // A missing "group" extra leaves this null, and every later branch treats null as create
        // mode.
        group = getIntent().getParcelableExtra("group");
        loadingView = findViewById(R.id.loading_view);
        nameEdit = findViewById(R.id.course_group_name);
        CToolbar toolbar = findViewById(R.id.course_toolbar);
        // The same null check chooses the title, so the title always agrees with the action that a
        // save will take.
        toolbar.getTitleView().setText(group == null ? R.string.course_group_create : R.string.course_group_edit);
        if (group != null) {
            // Only an existing group has a name to show; in create mode the field starts empty.
            nameEdit.setText(group.getGroupName());
        }
        // Built once and captured by the toolbar lambda, so every confirm tap goes to the same
        // listener.
        ClassGroupEditConfirmListener confirm = new ClassGroupEditConfirmListener(this);
        toolbar.setOnActionClickListener((bar, v) -> {
            if (v == bar.getLeftAction()) {
                onBackPressed();
            } else if (v == bar.getRightAction()) {
                confirm.onAction();
            }
        });
    }

    /**
     * Static accessor that gives outside listener classes the name field.
     */
    public static EditText getGroupNameEdit(ClassManageGroupEditActivity activity) {
        return activity.nameEdit;
    }

    /** Creates the group, or renames it (teachingClassManage/renameGroup). */
    public static void saveGroup(ClassManageGroupEditActivity activity) {
        // Trimming first means a name of spaces alone counts as empty and is refused below.
        String name = activity.nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(activity, activity.getString(R.string.course_group_name_empty));
            return;
        }
        // A new group goes entirely to GroupCreator; no rename request is built for it.
        if (activity.group == null) {
            new GroupCreator(activity).create(name);
            return;
        }
        // The AuthInterceptor's callback calls saveGroup again, which reads the field afresh, so a
        // retry sends whatever name is typed at that moment.
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(activity, activity, () -> saveGroup(activity))})
                .parser(new GroupEditResponseParser(activity))
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .renameGroup(activity.course.id, activity.clazz.id, activity.group.getGroupId(), name)
                .observe(activity, response -> {
                    // Visible only while the response is loading; any finished response hides it,
                    // whether it succeeded or failed.
                    activity.loadingView.setVisibility(response.isLoading() ? View.VISIBLE : View.GONE);
                    // A successful response can still carry a refusal. Status 1 closes the screen,
                    // while any other status (0, for example) shows the server's message and
                    // leaves the screen open. A response that did not succeed only hides the
                    // loading view.
                    if (response.isSuccess() && response.data.getStatus() == 1) {
                        activity.setResult(RESULT_OK);
                        activity.finish();
                    } else if (response.isSuccess()) {
                        ToastUtils.show(activity, response.data.getMessage());
                    }
                });
    }
}
