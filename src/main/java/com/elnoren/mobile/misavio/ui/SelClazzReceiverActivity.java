package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.clazz.data.SelectedCourseHolder;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import java.util.ArrayList;

/**
 * Picks receiver classes among the classes of the course in SelectedCourseHolder. The classes
 * already picked ("selectedClazzItems") come ticked; "确定" returns the ticked ones with the
 * course ("courseId", "courseName") and the picked persons ("selectedItems") as they came.
 */
public class SelClazzReceiverActivity extends BaseProtectionActivity {

    private final ArrayList<Clazz> clazzList = new ArrayList<>();
    private ListView listView;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_clazz_receiver);
        final Course course = SelectedCourseHolder.course;
        if (course.clazzList != null) {
            clazzList.addAll(course.clazzList);
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(course.name);
        ArrayList<String> rows = new ArrayList<>();
        for (Clazz clazz : clazzList) {
            rows.add(getString(R.string.notice_clazz_row, clazz.name, clazz.studentcount));
        }
        listView = findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        ArrayList<Clazz> selected = (ArrayList<Clazz>) getIntent().getSerializableExtra("selectedClazzItems");
        for (int i = 0; selected != null && i < clazzList.size(); i++) {
            for (Clazz clazz : selected) {
                if (clazzList.get(i).id != null && clazzList.get(i).id.equals(clazz.id)) {
                    listView.setItemChecked(i, true);
                }
            }
        }
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Clazz> picked = new ArrayList<>();
                for (int i = 0; i < clazzList.size(); i++) {
                    if (listView.isItemChecked(i)) {
                        picked.add(clazzList.get(i));
                    }
                }
                Intent data = new Intent();
                data.putExtra("selectedClazzItems", picked);
                data.putExtra("selectedItems", getIntent().getParcelableArrayListExtra("selectedItems"));
                data.putExtra("courseId", course.id);
                data.putExtra("courseName", course.name);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
