/*
 * Opens a course's task-group fragment inside a generic fragment host and checks the group list
 * through its rendered rows. rows lays out the whole window at 720 by 2400 and reads each row's
 * name, marking rows drawn in the grey 0xFFCCCCCC with "(用)". open builds the host intent with a
 * fixed course, class and mode. One test adds, renames and deletes groups in mode 0; the other
 * uses pick mode, where tapping a group returns its name.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.FragmentHostActivity;
import app.misavio.listener.ClassGroupFragment;

/** A course's task groups; the one in use shows grey, a group is added, renamed and deleted (no opener in the tree). */
public class TaskGroupTest extends AccountTestSupport {

    private static List<String> rows(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // The exact 2400-pixel height lays out every row, so getChildCount covers the whole list
        // and not only what fits a phone screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        RecyclerView list = screen.findViewById(R.id.course_task_group_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // Example: a row named 第一单元 drawn in 0xFFCCCCCC reads as "第一单元(用)".
            rows.add(name.getText() + (name.getCurrentTextColor() == 0xFFCCCCCC ? "(用)" : ""));
        }
        return rows;
    }

    /**
     * The course and class ids are fixed; only the mode differs between the tests.
     */
    private static Activity open(int mode) throws Exception {
        Course course = new Course();
        course.id = "8001";
        Clazz clazz = new Clazz();
        clazz.id = "9001";
        Bundle args = new Bundle();
        args.putParcelable("course", course);
        args.putParcelable("clazz", clazz);
        args.putInt("mode", mode);
        return open(new Intent(RuntimeEnvironment.getApplication(), FragmentHostActivity.class)
                .putExtra(FragmentHostActivity.EXTRA_FRAGMENT, ClassGroupFragment.class.getName())
                .putExtra(FragmentHostActivity.EXTRA_ARGS, args));
    }

    @Test
    public void groupsAreAddedRenamedAndDeleted() throws Exception {
        signIn("teacher01", "teach2024");
        Activity screen = open(0);
        assertTrue(waitFor(() -> rows(screen).equals(List.of("默认分组", "第一单元(用)", "第二单元"))));

        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN is sent to the add control, and that alone shows the input area.
        screen.findViewById(R.id.course_task_group_add).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.course_task_group_input).getVisibility());
        ((EditText) screen.findViewById(R.id.course_task_group_edit)).setText("复习");
        screen.findViewById(R.id.course_task_group_save).performClick();
        assertTrue(waitFor(() -> rows(screen).equals(List.of("默认分组", "第一单元(用)", "第二单元", "复习"))));

        RecyclerView list = screen.findViewById(R.id.course_task_group_list);
        // Tapping a row opens the same input for a rename, and saving replaces 默认分组 with 预习 in
        // place.
        list.getChildAt(0).performClick();
        ((EditText) screen.findViewById(R.id.course_task_group_edit)).setText("预习");
        screen.findViewById(R.id.course_task_group_save).performClick();
        assertTrue(waitFor(() -> rows(screen).equals(List.of("预习", "第一单元(用)", "第二单元", "复习"))));

        // Deleting asks first; the positive button of the latest alert dialog confirms it, and
        // 第二单元 at index 2 goes.
        list.getChildAt(2).findViewById(R.id.iv_delete).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> rows(screen).equals(List.of("预习", "第一单元(用)", "复习"))));
    }

    @Test
    public void pickModeReturnsTheTappedGroup() throws Exception {
        signIn("teacher01", "teach2024");
        Activity screen = open(ClassGroupFragment.MODE_PICK);
        assertTrue(waitFor(() -> rows(screen).size() == 3));
        RecyclerView list = screen.findViewById(R.id.course_task_group_list);
        // In pick mode the delete icon is hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
        list.getChildAt(1).performClick();
        assertTrue(screen.isFinishing());
        // Row 1 is 第一单元, and its name comes back under "groupName" as the screen finishes.
        assertEquals("第一单元", org.robolectric.Shadows.shadowOf(screen).getResultIntent().getStringExtra("groupName"));
    }
}
