/*
 * Robolectric tests for the course teacher list and the rights screen it opens. Each test builds a
 * Course from a viewer role and a courseset value, launches the list, waits for rows from
 * StandInServer and lays the list out so its rows exist as child views. Rows are then searched by
 * their visible text to check which menus show, to remove a member through the confirm dialog, and
 * to open and change a member's rights. Results are checked both on screen and in the state
 * StandInServer keeps.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * The teacher team of a course, as the course administration opens it.
 */
public class CourseTeacherListTest extends AppTestBase {

    /**
     * Uses course id "c1", the key the server's courseTeachers and courseAuthorities entries are
     * read under below.
     */
    private static RecyclerView open(int role, int courseset) throws Exception {
        return open("c1", role, courseset);
    }

    /**
     * Passes the Course as the "course" extra and runs the activity through setup so it is created
     * and resumed. The waitFor assertion fails the test if the adapter never reports a row.
     */
    private static RecyclerView open(String courseId, int role, int courseset) throws Exception {
        Course course = new Course();
        course.id = courseId;
        course.role = role;
        course.courseset = courseset;
        CourseTeacherListActivity screen = Robolectric.buildActivity(CourseTeacherListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseTeacherListActivity.class)
                        .putExtra("course", course)).setup().get();
        RecyclerView list = screen.findViewById(R.id.course_teacher_list);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0));
        // RecyclerView only creates child views during layout, so this fixed 720 by 2400 pass must
        // happen before getChildAt can return the rows the tests inspect.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2400);
        return list;
    }

    /**
     * Depth-first search that checks the view itself, then its children in order, and returns the
     * first TextView whose text matches exactly. A null view or no match gives null.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The instanceof test in the loop condition means a view that is not a group is never
        // iterated.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void creatorRemovesATeacher() throws Exception {
        // The viewer role is 1 and courseset is 1, the case the test name treats as the course's
        // creator.
        RecyclerView list = open(1, 1);
        // Rows 0 and 3 hold the section labels, so rows 1, 2 and 4 are members.
        assertEquals(5, list.getAdapter().getItemCount());
        assertNotNull(find(list.getChildAt(0), "教师"));
        assertNotNull(find(list.getChildAt(3), "助教"));
        // The course's creator can be set, not removed; the others both.
        assertNotNull(find(list.getChildAt(1), "设置"));
        assertNull(find(list.getChildAt(1), "删除"));
        assertNotNull(find(list.getChildAt(2), "王明"));

        ((View) find(list.getChildAt(2), "删除").getParent()).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The removal is confirmed by clicking the parent of the remove label and then the
        // dialog's positive button. Both the adapter and the server's list for c1 must drop from
        // five entries to four.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 4));
        assertEquals(4, StandInServer.state().getAsJsonObject("course").getAsJsonObject("courseTeachers")
                .getAsJsonArray("c1").size());
    }

    @Test
    public void menusFollowTheViewersRoleAndTheCourse() throws Exception {
        // An assistant, or a course whose team is not managed here, gets no menu.
        RecyclerView assistant = open(3, 1);
        assertNull(find(assistant.getChildAt(2), "设置"));
        // courseset 0 marks a course whose team is not managed here, whatever the role.
        RecyclerView unmanaged = open(1, 0);
        assertNull(find(unmanaged.getChildAt(4), "设置"));
        // A teacher sets and removes assistants, but not the creator.
        RecyclerView teacher = open(2, 1);
        assertNull(find(teacher.getChildAt(1), "设置"));
        assertNotNull(find(teacher.getChildAt(4), "删除"));
        // The rights the server keeps for the viewer decide: without the course setting, no menu.
        AccountTestSupport.signIn("teacher01", "teach2024");
        com.google.gson.JsonObject none = new com.google.gson.JsonObject();
        none.add(com.elnoren.study.account.AccountManager.getInstance().getAccount().getPuid(), new com.google.gson.JsonObject());
        StandInServer.state().getAsJsonObject("courseAuthorities").add("c1", none);
        RecyclerView withoutRight = open(1, 1);
        // The list reloads once these rights arrive, so the layout pass is repeated inside
        // waitFor. It succeeds when five rows exist and row 1 shows no menu.
        assertTrue(waitFor(() -> {
            withoutRight.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            withoutRight.layout(0, 0, 720, 2400);
            return withoutRight.getChildCount() == 5 && find(withoutRight.getChildAt(1), "设置") == null;
        }));
    }

    @Test
    public void settingAMembersRightsKeepsThem() throws Exception {
        RecyclerView list = open(1, 1);
        ((View) find(list.getChildAt(2), "设置").getParent()).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        // Clicking row 2's menu starts the rights screen for that member, who has userId 100011.
        assertEquals("100011", next.getStringExtra("userId"));
        com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity rights = open(next);
        android.widget.CheckBox notice = (android.widget.CheckBox) find(rights.findViewById(R.id.course_authority_list), "通知");
        // The screen must finish loading before the checkbox's starting state is meaningful.
        assertTrue(waitFor(() -> rights.findViewById(R.id.course_loading).getVisibility() == View.GONE));
        assertTrue(!notice.isChecked());
        notice.performClick();
        // Ticking the box writes to the server, which stores notice as 1 under c1 and the member's
        // id.
        assertTrue(waitFor(() -> StandInServer.state().getAsJsonObject("courseAuthorities").has("c1")));
        assertEquals(1, StandInServer.state().getAsJsonObject("courseAuthorities").getAsJsonObject("c1")
                .getAsJsonObject("100011").get("notice").getAsInt());

        // Opened again, the screen shows the right as kept.
        com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity again = open(next);
        // A second screen built from the same intent reloads from the server, so only the ticked
        // right shows as set.
        assertTrue(waitFor(() -> ((android.widget.CheckBox) find(again.findViewById(R.id.course_authority_list), "通知")).isChecked()));
        assertTrue(!((android.widget.CheckBox) find(again.findViewById(R.id.course_authority_list), "讨论")).isChecked());

        // The course's classes synced to the class room.
        android.widget.TextView synced = again.findViewById(R.id.course_authority_sync_state);
        assertTrue(waitFor(() -> "尚未同步到课堂".equals(synced.getText().toString())));
        again.findViewById(R.id.course_authority_sync).performClick();
        // Pressing sync changes the state text from not-synced to a list of the course's three
        // classes.
        assertTrue(waitFor(() -> "已同步到课堂：化学一班、化学二班、化学三班".equals(synced.getText().toString())));
    }

    /** A member's row (type 17925) opens his rights in the course. */
    @Test
    public void aMembersRowOpensHisRights() throws Exception {
        // Course "8001" has only two rows, so row 1 is its single member.
        RecyclerView list = open("8001", 1, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        ((View) find(list.getChildAt(1), "周敏").getParent()).performClick();
        Intent rights = org.robolectric.Shadows.shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        // Clicking the member's name row itself, not a menu, starts
        // CourseAuthoritySettingActivity.
        assertEquals(com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity.class.getName(), rights.getComponent().getClassName());
    }
}
