package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.SelClazzReceiverActivity;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import server.StandInServer;

/**
 * P10 J3: the composer's receiver line opens the class picker: the courses the teacher's course
 * tab showed, then a course's classes; the classes ticked become the notice's receivers.
 */
public class NoticeReceiversTest extends AppTestBase {

    /** Hands the picker's result back to the screen that opened it. */
    private static void returnResult(Activity opener, Intent started, Activity picker) {
        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        shadowOf(opener).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void theClassesPickedReceiveTheNotice() throws Exception {
        // The course tab shows teacher01's courses, which the picker then offers.
        Activity main = StudentClassListTest.courseTab("teacher01", "teach2024").get();
        assertTrue(waitFor(() -> main.findViewById(R.id.elv_course) != null
                && ((android.widget.ExpandableListView) main.findViewById(R.id.elv_course)).getExpandableListAdapter().getGroupCount() == 1));

        Bundle args = new Bundle();
        args.putSerializable("clazzList", new ArrayList<>());
        args.putString("courseid", "8001");
        args.putString("courseName", "大学物理");
        CreateNoticeActivity2 compose = open(new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity2.class)
                .putExtra("args", args));
        TextView receivers = compose.findViewById(R.id.tv_receiver);
        assertEquals("接收人：大学物理 的 0 个班级", receivers.getText().toString());

        receivers.performClick();
        Intent hostIntent = nextStarted(compose);
        Activity courses = open(hostIntent);
        idle(0);
        assertEquals("课程", ((TextView) courses.findViewById(R.id.tvTitle)).getText().toString());
        ListView courseList = courses.findViewById(R.id.listView);
        int row = -1;
        for (int i = 0; i < courseList.getCount(); i++) {
            if (courseList.getItemAtPosition(i) instanceof Course
                    && "大学物理".equals(((Course) courseList.getItemAtPosition(i)).name)) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        courseList.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        courseList.layout(0, 0, 1080, 1920);
        android.view.View shown = courseList.getChildAt(row - courseList.getFirstVisiblePosition());
        assertEquals("大学物理", ((TextView) shown.findViewById(R.id.tvName)).getText().toString());
        assertEquals("周老师", ((TextView) shown.findViewById(R.id.tvIntroduction)).getText().toString());
        courseList.performItemClick(null, row, row);

        Intent pickerIntent = nextStarted(courses);
        assertEquals(SelClazzReceiverActivity.class.getName(), pickerIntent.getComponent().getClassName());
        Activity clazzes = open(pickerIntent);
        ListView clazzList = clazzes.findViewById(R.id.listView);
        assertEquals("物理一班（1人）", clazzList.getItemAtPosition(0));
        clazzList.performItemClick(null, 0, 0);
        clazzes.findViewById(R.id.btnRight).performClick();
        returnResult(courses, pickerIntent, clazzes);
        returnResult(compose, hostIntent, courses);
        assertEquals("接收人：大学物理 的 1 个班级", receivers.getText().toString());

        ((EditText) compose.findViewById(R.id.et_title)).setText("实验课调课");
        compose.findViewById(R.id.tv_right).performClick();
        assertTrue(waitFor(compose::isFinishing));
        JsonObject sent = StandInServer.state().getAsJsonArray("sentNotices").get(0).getAsJsonObject();
        assertEquals("9001", sent.get("clazzIds").getAsString());
        assertEquals("实验课调课", sent.get("title").getAsString());
    }
}
