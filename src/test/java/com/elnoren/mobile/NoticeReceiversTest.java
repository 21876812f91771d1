package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ui.SelClazzReceiverActivity;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * The composer's receiver line opens the class picker: the courses the teacher's course
 * tab showed, then a course's classes; the classes ticked become the notice's receivers. The group
 * line opens the group picker: the user's groups.
 */
public class NoticeReceiversTest extends AppTestBase {

    /** Hands the picker's result back to the screen that opened it. */
    private static void returnResult(Activity opener, Intent started, Activity picker) {
        // A picker's result is final only once it has finished, so the finish is asserted before
        // its code and intent are delivered to the opener, matched by the intent that started the
        // picker.
        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        shadowOf(opener).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * Builds the single "args" bundle the composer reads: an empty class list plus the course id
     * and name, which the receiver line then shows as "大学物理 的 0 个班级".
     */
    private static CreateNoticeActivity2 compose() throws Exception {
        Bundle args = new Bundle();
        args.putSerializable("clazzList", new ArrayList<>());
        args.putString("courseid", "8001");
        args.putString("courseName", "大学物理");
        return open(new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity2.class).putExtra("args", args));
    }

    /**
     * Sets the title and clicks the toolbar's right action; the composer finishing marks the post
     * as done.
     */
    private static JsonObject send(CreateNoticeActivity2 compose, String title) throws Exception {
        ((EditText) compose.findViewById(R.id.et_title)).setText(title);
        compose.findViewById(R.id.tv_right).performClick();
        assertTrue(waitFor(compose::isFinishing));
        // Index 0 is the first notice sent in the server state, so a second send in one test would
        // still return the first.
        return StandInServer.state().getAsJsonArray("sentNotices").get(0).getAsJsonObject();
    }

    @Test
    public void theGroupsPickedReceiveTheNotice() throws Exception {
        AccountTestSupport.signIn("teacher01", "teach2024");
        CreateNoticeActivity2 compose = compose();
        TextView groups = compose.findViewById(R.id.tv_receiver_group);
        // Placeholder shown while no group is picked.
        assertEquals("群组：点击选择", groups.getText().toString());
        groups.performClick();
        // nextStarted captures the intent the composer launched, and open builds the picker from
        // it.
        Intent hostIntent = nextStarted(compose);
        Activity picker = open(hostIntent);
        ListView list = picker.findViewById(R.id.listView);
        // teacher01's groups.
        assertTrue(waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 4));
        // A ListView creates child views only on layout, so without this measure and layout at
        // 1080x1920 getChildCount would be 0.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        CheckBox last = null;
        // Only CheckBox children are taken as group rows. last is set to the box labelled "读书会"
        // and otherwise keeps its previous value, so it stays null if no row carries that name.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof CheckBox) {
                names.add(((CheckBox) list.getChildAt(i)).getText().toString());
                last = "读书会".equals(names.get(names.size() - 1)) ? (CheckBox) list.getChildAt(i) : last;
            }
        }
        assertEquals(List.of("数学兴趣小组", "物理竞赛", "读书会", "大学物理讨论组"), names);
        last.performClick();
        picker.findViewById(R.id.btnRight).performClick();
        returnResult(compose, hostIntent, picker);
        assertEquals("群组：读书会", groups.getText().toString());

        JsonObject sent = send(compose, "读书会活动");
        // The picked group's server id; the class ids come out as an empty string because no class
        // was picked.
        assertEquals("g103", sent.get("groupIds").getAsString());
        assertEquals("", sent.get("clazzIds").getAsString());
    }

    /**
     * Casts every child to CheckBox, so ll_rows must hold only boxes. The test calls it again
     * after each click instead of keeping the list.
     */
    private static List<CheckBox> boxes(android.view.ViewGroup rows) {
        List<CheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            boxes.add((CheckBox) rows.getChildAt(i));
        }
        return boxes;
    }

    @Test
    public void thePersonsPickedReceiveTheNotice() throws Exception {
        AccountTestSupport.signIn("teacher01", "teach2024");
        CreateNoticeActivity2 compose = compose();
        TextView persons = compose.findViewById(R.id.tv_receiver_person);
        persons.performClick();
        Intent hostIntent = nextStarted(compose);
        Activity picker = open(hostIntent);
        android.view.ViewGroup rows = picker.findViewById(R.id.ll_rows);
        // Each of teacher01's groups, with its members but him.
        assertTrue(waitFor(() -> rows.getChildCount() == 6));
        List<String> names = new ArrayList<>();
        for (CheckBox box : boxes(rows)) {
            names.add(box.getText().toString());
        }
        assertEquals(List.of("数学兴趣小组", "林晓", "物理竞赛", "读书会", "大学物理讨论组", "林晓"), names);
        // Ticking the only member ticks his group; unticking the group unticks him.
        boxes(rows).get(1).performClick();
        assertTrue(boxes(rows).get(0).isChecked() && boxes(rows).get(1).isChecked());
        boxes(rows).get(0).performClick();
        // Runs the main looper's posted tasks so the untick reaches the member row before it is
        // checked.
        idle(0);
        assertTrue(!boxes(rows).get(0).isChecked() && !boxes(rows).get(1).isChecked());
        // Ticks the member again, so the member is the one pick returned.
        boxes(rows).get(1).performClick();
        picker.findViewById(R.id.btnRight).performClick();
        returnResult(compose, hostIntent, picker);
        assertEquals("人员：林晓", persons.getText().toString());

        assertEquals("200001", send(compose, "家长会").get("personIds").getAsString());
    }

    @Test
    public void theClassesPickedReceiveTheNotice() throws Exception {
        // The course tab shows teacher01's courses, which the picker then offers.
        Activity main = StudentClassListTest.courseTab("teacher01", "teach2024").get();
        assertTrue(waitFor(() -> main.findViewById(R.id.elv_course) != null
                && ((android.widget.ExpandableListView) main.findViewById(R.id.elv_course)).getExpandableListAdapter().getGroupCount() == 1));

        CreateNoticeActivity2 compose = compose();
        TextView receivers = compose.findViewById(R.id.tv_receiver);
        assertEquals("接收人：大学物理 的 0 个班级", receivers.getText().toString());

        receivers.performClick();
        Intent hostIntent = nextStarted(compose);
        Activity courses = open(hostIntent);
        idle(0);
        assertEquals("课程", ((TextView) courses.findViewById(R.id.tvTitle)).getText().toString());
        ListView courseList = courses.findViewById(R.id.listView);
        // Stays -1 if no course row is named "大学物理"; otherwise it ends on the last matching
        // position.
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
        // Children cover only the visible rows, so the adapter position is shifted by the first
        // visible position to find the row's view.
        android.view.View shown = courseList.getChildAt(row - courseList.getFirstVisiblePosition());
        assertEquals("大学物理", ((TextView) shown.findViewById(R.id.tvName)).getText().toString());
        assertEquals("周老师", ((TextView) shown.findViewById(R.id.tvIntroduction)).getText().toString());
        courseList.performItemClick(null, row, row);

        Intent pickerIntent = nextStarted(courses);
        assertEquals(SelClazzReceiverActivity.class.getName(), pickerIntent.getComponent().getClassName());
        Activity clazzes = open(pickerIntent);
        ListView clazzList = clazzes.findViewById(R.id.course_picker_list);
        clazzList.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        clazzList.layout(0, 0, 1080, 1920);
        assertEquals("物理一班", ((TextView) clazzList.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        // The left area of the first class row ticks that class.
        clazzList.getChildAt(0).findViewById(R.id.v_left_area).performClick();
        ((CToolbar) clazzes.findViewById(R.id.course_picker_toolbar)).getRightAction().performClick();
        // The inner class picker returns to the course list first, then the course list returns to
        // the composer.
        returnResult(courses, pickerIntent, clazzes);
        returnResult(compose, hostIntent, courses);
        assertEquals("接收人：大学物理 的 1 个班级", receivers.getText().toString());

        JsonObject sent = send(compose, "实验课调课");
        // The ticked class and the composer's course id from compose() both reach the sent notice.
        assertEquals("9001", sent.get("clazzIds").getAsString());
        assertEquals("8001", sent.get("courseId").getAsString());
    }
}
