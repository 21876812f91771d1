/*
 * Tests the mission group picker and the class missions screen of course 8001 for a signed-in
 * teacher. Rows are read by forcing a measure and layout of the whole window and collecting text
 * from each list child, so only laid-out rows count. Groups are renamed and deleted through the
 * long-press menu and its dialogs, and the server's taskPlans show the change. Missions are
 * searched, deleted after a confirm, and moved to a group picked on the group screen, whose result
 * is handed back by hand to the missions screen, even after that screen is recreated.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.misavio.ui.MissonGroupActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** A course's mission groups, one renamed, one deleted, one picked (the tree names no opener). */
public class MissionGroupTest extends AccountTestSupport {

    private static List<String> rows(MissonGroupActivity screen) {
        View root = screen.getWindow().getDecorView();
        // A list makes no child views until it is measured and laid out, so without this
        // getChildCount would be 0; 720 by 2400 is tall enough for every row in these tests.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        ListView list = screen.findViewById(R.id.course_mission_group_list);
        List<String> rows = new ArrayList<>();
        // Reads only the laid-out children, which here are all the groups.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.course_mission_group_name)).getText().toString());
        }
        return rows;
    }

    @Test
    public void groupsAreRenamedDeletedAndPicked() throws Exception {
        signIn("teacher01", "teach2024");
        MissonGroupActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), MissonGroupActivity.class)
                .putExtra("courseId", "8001"));
        assertTrue(waitFor(() -> rows(screen).equals(List.of("默认分组", "第一单元", "第二单元"))));
        ListView list = screen.findViewById(R.id.course_mission_group_list);

        // The listener is called directly for position 1, the second row, rather than by
        // simulating a press.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        // Menu item 0 leads to the rename dialog, whose view is the EditText filled in next.
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) Shadows.shadowOf(rename).getView()).setText("力学单元");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> rows(screen).equals(List.of("默认分组", "力学单元", "第二单元"))));

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 2);
        // Menu item 1 on the third row asks for a delete, which the positive button then confirms.
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> rows(screen).equals(List.of("默认分组", "力学单元"))));
        // The server keeps the course's groups under taskPlans keyed by course id, and after the
        // delete course 8001 has 2 left.
        assertEquals(2, StandInServer.state().getAsJsonObject("taskPlans").getAsJsonArray("8001").size());

        // Tapping a group row finishes the picker with the chosen group's name in the result.
        list.getChildAt(1).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("力学单元", Shadows.shadowOf(screen).getResultIntent().getStringExtra("groupName"));
    }

    /**
     * Walks the view tree depth first and collects the text of every shown TextView with non-empty
     * text; a ViewGroup is entered only when it is itself VISIBLE, so hidden branches add nothing.
     */
    private static List<String> texts(View view, List<String> out) {
        // A TextView is a leaf here, so the else branch never treats it as a group.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Lays out the window the same way as rows, then flattens the item container of each
     * expandable row, so a group header and its mission give group name, mission title and time in
     * order.
     */
    private static List<String> missions(com.elnoren.mobile.misavio.ui.CourseMissionActivity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        android.widget.ExpandableListView list = screen.findViewById(R.id.course_mission_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts(list.getChildAt(i).findViewById(R.id.item_container), rows);
        }
        return rows;
    }

    /** The intent of the missions screen of course 8001's class 9001. */
    private static Intent classMissions() {
        // Only the ids are set on the course and class models; the screen reads 8001 and 9001 from
        // them.
        com.elnoren.misavio.common.model.Course course = new com.elnoren.misavio.common.model.Course();
        course.id = "8001";
        com.elnoren.misavio.common.model.Clazz clazz = new com.elnoren.misavio.common.model.Clazz();
        clazz.id = "9001";
        return new Intent(RuntimeEnvironment.getApplication(),
                com.elnoren.mobile.misavio.ui.CourseMissionActivity.class).putExtra("course", course).putExtra("clazz", clazz);
    }

    /** A class's running missions under their task group, searched, one deleted after a confirm. */
    @Test
    public void aClassMissionsShowByGroupAreSearchedAndDeleted() throws Exception {
        signIn("teacher01", "teach2024");
        com.elnoren.mobile.misavio.ui.CourseMissionActivity screen = open(classMissions());
        // Wait until the first load shows one group with one mission and its start time.
        assertTrue(waitFor(() -> missions(screen).equals(List.of("第一单元", "课堂签到", "2024-03-04 08:00"))));

        ((EditText) screen.findViewById(R.id.course_mission_keyword)).setText("测验");
        screen.findViewById(R.id.course_mission_search).performClick();
        // A keyword that matches no mission empties the list, group header included.
        assertTrue(missions(screen).isEmpty());
        ((EditText) screen.findViewById(R.id.course_mission_keyword)).setText("签到");
        screen.findViewById(R.id.course_mission_search).performClick();
        assertEquals(List.of("第一单元", "课堂签到", "2024-03-04 08:00"), missions(screen));

        android.widget.ExpandableListView list = screen.findViewById(R.id.course_mission_list);
        View row = null;
        // Stops at the first laid-out child that contains a delete button.
        for (int i = 0; row == null && i < list.getChildCount(); i++) {
            row = list.getChildAt(i).findViewById(R.id.tv_delete);
        }
        row.performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm message quotes the mission's title.
        assertEquals("删除任务“课堂签到”？", ((TextView) confirm.findViewById(R.id.ui_dialog_message)).getText().toString());
        confirm.findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(() -> missions(screen).isEmpty()));
    }

    /** A mission moves into the task group picked, though the screen turned while the groups were open. */
    @Test
    public void aMissionMovesIntoTheGroupPickedAfterTheScreenTurns() throws Exception {
        signIn("teacher01", "teach2024");
        // An ActivityController is kept instead of the activity so the screen can be recreated
        // later, with get returning the current instance.
        org.robolectric.android.controller.ActivityController<com.elnoren.mobile.misavio.ui.CourseMissionActivity> screen =
                org.robolectric.Robolectric.buildActivity(com.elnoren.mobile.misavio.ui.CourseMissionActivity.class, classMissions()).setup();
        assertTrue(waitFor(() -> missions(screen.get()).equals(List.of("第一单元", "课堂签到", "2024-03-04 08:00"))));
        android.widget.ExpandableListView list = screen.get().findViewById(R.id.course_mission_list);
        View move = null;
        for (int i = 0; move == null && i < list.getChildCount(); i++) {
            move = list.getChildAt(i).findViewById(R.id.tv_move);
        }
        move.performClick();
        // The move button starts the group picker; this intent is kept to match the result
        // delivered later.
        Intent pick = nextStarted(screen.get());
        MissonGroupActivity groups = open(pick);
        assertTrue(waitFor(() -> rows(groups).equals(List.of("默认分组", "第一单元", "第二单元"))));

        // Recreating the missions screen while the picker is open checks that the move still
        // happens in the new instance.
        screen.recreate();
        ((ListView) groups.findViewById(R.id.course_mission_group_list)).getChildAt(2).performClick();
        // The picker's result is delivered by hand to the recreated screen, using the original
        // pick intent as the request.
        Shadows.shadowOf(screen.get()).receiveResult(pick, android.app.Activity.RESULT_OK, Shadows.shadowOf(groups).getResultIntent());
        assertTrue(waitFor(() -> missions(screen.get()).equals(List.of("第二单元", "课堂签到", "2024-03-04 08:00"))));
    }
}
