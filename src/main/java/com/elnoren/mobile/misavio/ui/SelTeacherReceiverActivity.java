/*
 * Loads the course's teacher team and lets the user tick any subset of it. teacherList holds every
 * teacher shown and selectedList the ticked ones. The row views read both lists, an item tap
 * toggles a teacher in selectedList, and updateSelectAllButton relabels the select-all button
 * after each change. The back, confirm and select-all buttons share one ReceiverClickListener.
 * confirmSelection turns selectedList into two index-aligned lists, ids and names, for the result.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.CourseTeacher;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.common.api.ClassApiService;
import app.common.json.GsonHolder;
import app.config.ApiConfig;
import app.course.remote.CourseResultClient;
import app.misavio.listener.ReceiverClickListener;
import app.protect.network.ApiClient;
import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

/**
 * Picks receivers among the course's teacher team (extra "courseId"): a tap ticks one, "全选" ticks
 * or clears them all, "确定" returns the ticked ones' user ids ("selectedIds") and names
 * ("selectedNames"). The tree names no opener.
 */
public class SelTeacherReceiverActivity extends BaseProtectionActivity {

    /**
     * Every teacher shown, in the order the server sent them; it is rebuilt on each successful
     * reply.
     */
    private final List<CourseTeacher> teacherList = new ArrayList<>();
    /**
     * The ticked teachers, in the order they were ticked. contains, remove and containsAll match
     * entries through CourseTeacher's equals.
     */
    private final List<CourseTeacher> selectedList = new ArrayList<>();
    private ArrayAdapter<CourseTeacher> adapter;
    private TextView selectAllButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_teacher_receiver);
        ReceiverClickListener listener = new ReceiverClickListener(this);
        findViewById(R.id.btnLeft).setOnClickListener(listener);
        findViewById(R.id.btnRight).setOnClickListener(listener);
        selectAllButton = findViewById(R.id.btnLeft2);
        selectAllButton.setOnClickListener(listener);
        // The multiple-choice layout gives CheckedTextView rows. The check state comes from
        // selectedList, not from the ListView's choice mode, so it is set on every bind, including
        // recycled rows.
        adapter = new ArrayAdapter<CourseTeacher>(this, android.R.layout.simple_list_item_multiple_choice, teacherList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
                // The row shows the person name rather than the default toString of the item.
                row.setText(getItem(position).getPersonName());
                row.setChecked(selectedList.contains(getItem(position)));
                return row;
            }
        };
        ListView list = findViewById(R.id.course_receiver_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            CourseTeacher teacher = teacherList.get(position);
            // remove returns false when the teacher was not ticked, so a single call both unticks
            // and detects. A first tap gets false and adds the teacher; a second tap gets true and
            // stops there.
            if (!selectedList.remove(teacher)) {
                selectedList.add(teacher);
            }
            adapter.notifyDataSetChanged();
            updateSelectAllButton(this);
        });
        // Uses a custom parser: the body is read as a string and turned into a Result by
        // CourseResultClient.
        ApiClient.getInstance().parser(new ResponseParser<Result>() {
            @Override
            public Result parse(ResponseBody body) throws IOException {
                return new CourseResultClient().parseResult(body.string());
            }
        }).baseUrl(ApiConfig.CLASS_API_HOST).create(ClassApiService.class)
                .fetchByUrl(ApiConfig.CLASS_API_HOST + "teachingClassManage/getCourseTeachers?courseId=" + getIntent().getStringExtra("courseId"))
                .observe(this, resource -> {
                    // Loading states, empty replies and any status other than 1 are ignored, and
                    // the list stays as it was.
                    if (resource.isLoading() || resource.data == null || resource.data.getStatus() != 1) {
                        return;
                    }
                    // The data is expected to be a JSON string holding an array of
                    // CourseManageItem.
                    List<CourseManageItem> rows = GsonHolder.get().fromJson((String) resource.data.getData(),
                            DataParser.type(List.class, CourseManageItem.class));
                    teacherList.clear();
                    for (CourseManageItem row : rows) {
                        // Entries without a course teacher are skipped, so the list can be shorter
                        // than the reply.
                        if (row.getCourseTeacher() != null) {
                            teacherList.add(row.getCourseTeacher());
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The button is checked again because the list changed. Earlier ticks stay in
                    // selectedList across a reload.
                    updateSelectAllButton(this);
                });
    }

    public static boolean isAllSelected(SelTeacherReceiverActivity activity) {
        // An empty list counts as not all selected, because containsAll of an empty list is always
        // true; before data arrives, the button therefore shows the select-all label.
        return !activity.teacherList.isEmpty() && activity.selectedList.containsAll(activity.teacherList);
    }

    public static List<CourseTeacher> getSelectedList(SelTeacherReceiverActivity activity) {
        return activity.selectedList;
    }

    public static List<CourseTeacher> getTeacherList(SelTeacherReceiverActivity activity) {
        return activity.teacherList;
    }

    public static ArrayAdapter<CourseTeacher> getAdapter(SelTeacherReceiverActivity activity) {
        return activity.adapter;
    }

    public static void updateSelectAllButton(SelTeacherReceiverActivity activity) {
        // When every teacher is ticked, the label offers clearing; otherwise it offers selecting
        // all.
        activity.selectAllButton.setText(isAllSelected(activity) ? R.string.course_select_none : R.string.course_manage_all);
    }

    public static void confirmSelection(SelTeacherReceiverActivity activity) {
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // ids and names are filled together, so index i in both lists refers to the same teacher,
        // in tick order.
        for (CourseTeacher teacher : activity.selectedList) {
            ids.add(teacher.getUserId());
            names.add(teacher.getPersonName());
        }
        activity.setResult(RESULT_OK, new Intent().putStringArrayListExtra("selectedIds", ids)
                .putStringArrayListExtra("selectedNames", names));
        activity.finish();
    }
}
