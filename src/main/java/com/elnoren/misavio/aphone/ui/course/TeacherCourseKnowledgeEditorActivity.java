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
        knowledge = (Knowledge) getIntent().getSerializableExtra("knowledge");
        titleView = findViewById(R.id.tvTitle);
        titleEditor = findViewById(R.id.et_title);
        EditorActivityClickListener clicks = new EditorActivityClickListener(this);
        for (int id : new int[]{R.id.btnLeft, R.id.btnRight, R.id.tvTitle}) {
            findViewById(id).setOnClickListener(clicks);
        }
        refreshTitle(this);
    }

    public static void showTitleEditor(TeacherCourseKnowledgeEditorActivity a, boolean show) {
        a.titleEditor.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            a.titleEditor.setText(a.knowledge.name);
        }
    }

    public static void refreshTitle(TeacherCourseKnowledgeEditorActivity a) {
        a.titleView.setText(a.knowledge.label + " " + a.knowledge.name);
    }

    public static void save(TeacherCourseKnowledgeEditorActivity a) {
        String name = a.titleEditor.getVisibility() == View.VISIBLE ? a.titleEditor.getText().toString().trim() : a.knowledge.name;
        if (name.isEmpty()) {
            ToastUtils.show(a, R.string.course_chapter_name_hint);
            return;
        }
        ApiClient.newBuilder().baseUrl(ApiConfig.BASE_URL).create(CourseApi.class)
                .fetchString(ApiUrls.getRenameKnowledgeUrl(a.getIntent().getStringExtra("courseId"), a.knowledge.id, name))
                .observe(a, resource -> {
                    if (resource == null || !resource.isSuccess() || resource.data == null) {
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(resource.data);
                        ToastUtils.show(a, json.optString(json.optInt("result") == 1 ? "msg" : "errorMsg"));
                        if (json.optInt("result") == 1) {
                            a.knowledge.name = name;
                            showTitleEditor(a, false);
                            refreshTitle(a);
                            a.setResult(RESULT_OK);
                        }
                    } catch (Exception e) {
                        ToastUtils.show(a, R.string.error_data);
                    }
                });
    }
}
