/*
 * Edits a chapter's name for a teacher. onCreate reads the chapter from the intent and gives the
 * back, save and title views one shared EditorActivityClickListener. The static helpers show or
 * hide the title editor, redraw the title, and save. save sends the rename request and changes the
 * local chapter only after the server reports success.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

import org.json.JSONObject;

import a.f.n.base.BaseProtectionActivity;
import app.ApiUrls;
import app.base.util.ToastUtils;
import app.config.ApiConfig;
import app.course.listener.EditorActivityClickListener;
import app.protect.network.ApiClient;
import app.teaching.CourseApi;

/**
 * A teacher renames a chapter: a tap on the title opens its editor, "保存" sends the name.
 * Extras: courseId, knowledge.
 */
public class TeacherCourseKnowledgeEditorActivity extends BaseProtectionActivity {
    private Knowledge knowledge;
    private TextView titleView;
    private EditText titleEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_editor);
        // The chapter must be in the intent; refreshTitle reads it straight away.
        knowledge = (Knowledge) getIntent().getSerializableExtra("knowledge");
        titleView = findViewById(R.id.tvTitle);
        titleEditor = findViewById(R.id.et_title);
        EditorActivityClickListener clicks = new EditorActivityClickListener(this);
        for (int id : new int[]{R.id.btnLeft, R.id.btnRight, R.id.tvTitle}) {
            findViewById(id).setOnClickListener(clicks);
        }
        refreshTitle(this);
    }

    public static void showTitleEditor(TeacherCourseKnowledgeEditorActivity activity, boolean show) {
        activity.titleEditor.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // The editor is refilled with the current name every time it is shown, discarding any
            // earlier unsaved edits.
            activity.titleEditor.setText(activity.knowledge.name);
        }
    }

    public static void refreshTitle(TeacherCourseKnowledgeEditorActivity activity) {
        // The title shows the label, a space, then the name, for example "1.2 Forces".
        activity.titleView.setText(activity.knowledge.label + " " + activity.knowledge.name);
    }

    public static void save(TeacherCourseKnowledgeEditorActivity activity) {
        // When the editor is hidden, the current name is sent unchanged. Typed text is trimmed, so
        // "  Ch 1 " becomes "Ch 1".
        String name = activity.titleEditor.getVisibility() == View.VISIBLE ? activity.titleEditor.getText().toString().trim() : activity.knowledge.name;
        // Input that is empty after trimming is refused with a hint and no request is sent.
        if (name.isEmpty()) {
            ToastUtils.show(activity, R.string.course_chapter_name_hint);
            return;
        }
        ApiClient.newBuilder().baseUrl(ApiConfig.BASE_URL).create(CourseApi.class)
                .fetchString(ApiUrls.getRenameKnowledgeUrl(activity.getIntent().getStringExtra("courseId"), activity.knowledge.id, name))
                .observe(activity, resource -> {
                    // Network failures and empty bodies end here with no message.
                    if (resource == null || !resource.isSuccess() || resource.data == null) {
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(resource.data);
                        ToastUtils.show(activity, json.optString(json.optInt("result") == 1 ? "msg" : "errorMsg"));
                        // Only result 1 updates the local name, closes the editor and redraws the
                        // title.
                        if (json.optInt("result") == 1) {
                            activity.knowledge.name = name;
                            showTitleEditor(activity, false);
                            refreshTitle(activity);
                            // RESULT_OK is set without data, so the caller learns only that a
                            // rename succeeded.
                            activity.setResult(RESULT_OK);
                        }
                    } catch (Exception e) {
                        // A body that is not valid JSON shows the generic data error.
                        ToastUtils.show(activity, R.string.error_data);
                    }
                });
    }
}
