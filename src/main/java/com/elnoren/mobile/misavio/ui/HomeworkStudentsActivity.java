/*
 * Shows a read-only list of student names for the course and class passed in the intent. onCreate
 * binds an ArrayAdapter to the names field and then asks for the class's students once. When the
 * reply succeeds with status 1, the raw JSON's data.list is parsed into ClassManageStudent
 * objects, and their names replace the list contents. Until that reply arrives the list is empty,
 * and any other reply leaves it as it was.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.common.api.ClassApiService;
import app.common.json.GsonHolder;
import app.http.config.ApiHosts;
import app.misavio.listener.HomeworkStudentsFinishListener;
import app.protect.network.ApiClient;
import app.resource.ui.ResultParser;

/**
 * The students a homework is for (extras "course", "class", "title": the homework's class and its
 * title): the class's students by number (teachingClassManage/getStudentList). Back closes it.
 */
public class HomeworkStudentsActivity extends BaseProtectionActivity {

    /**
     * The adapter reads this list directly, so it is cleared and refilled in place and never
     * replaced.
     */
    private final List<String> names = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_students);
        // Both parcelable extras are required, because their id fields go straight into the
        // student request below.
        Course course = getIntent().getParcelableExtra("course");
        Clazz clazz = getIntent().getParcelableExtra("class");
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.btnLeft).setOnClickListener(new HomeworkStudentsFinishListener(this));
        ListView list = findViewById(R.id.course_homework_students);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        // The request goes through a ResultParser bound to this activity, and observe takes this
        // activity as the owner of the callback.
        ApiClient.getInstance().parser(new ResultParser(null, this)).baseUrl(ApiHosts.BASE_URL).create(ClassApiService.class)
                .getClassStudents(course.id, clazz.id, "0", 1, 500, 2, null).observe(this, resource -> {
                    // The request must succeed and the server's own status field must also be 1;
                    // any other reply leaves the current names untouched.
                    if (resource.isSuccess() && resource.data.getStatus() == 1) {
                        // The list is parsed again from the raw text, not from data: the array
                        // under data.list becomes students, so {"data":{"list":[{...},{...}]}}
                        // gives two students.
                        List<ClassManageStudent> students = GsonHolder.get().fromJson(new JsonParser().parse(resource.data.getRawData())
                                .getAsJsonObject().getAsJsonObject("data").get("list"), new TypeToken<List<ClassManageStudent>>() { }.getType());
                        // Clearing first means that a repeated delivery replaces the names rather
                        // than appending a second copy.
                        names.clear();
                        for (ClassManageStudent student : students) {
                            names.add(student.getName());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
