/*
 * Drives the class-group screens under Robolectric and checks what their lists show after each
 * user action. Each test opens an activity, follows the intents it starts into the next screen
 * with open and nextStarted, and polls with waitFor until the list shows the change. The list
 * helpers first lay the window out at a fixed 720 by 2400 size, so the RecyclerView has bound its
 * rows before they are read. ClassMembersTest also uses tapMenu, and saveName hands the edit
 * screen's result back to the list by hand.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.ui.ClassGroupListActivity;
import com.elnoren.mobile.misavio.ui.ClassManageGroupEditActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.SwipeMenuView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;


/** A class's groups listed, created, renamed, deleted and opened. */
public class ClassGroupListTest extends AppTestBase {

    /**
     * Measures and lays out the whole window at exactly 720 by 2400 pixels; a RecyclerView creates
     * its row children only during layout, so without this pass getChildCount can miss rows that
     * were just loaded.
     */
    private static void layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
    }

    /**
     * Reads each attached row as "name:count", e.g. "A组:2" for group A with two students; only
     * rows that exist as children after the layout pass are counted.
     */
    private static List<String> groups(Activity screen) {
        layout(screen);
        RecyclerView list = screen.findViewById(R.id.course_group_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvGroupName);
            TextView count = list.getChildAt(i).findViewById(R.id.tvStudentCount);
            rows.add(name.getText() + ":" + count.getText());
        }
        return rows;
    }

    /**
     * Swipes row `row` (from 0, headers aside) of the list to the left as a finger does, and taps
     * entry `menu` of the swipe menu it opens.
     */
    static void tapMenu(Activity screen, int listId, int row, int menu) throws Exception {
        idle(600);
        layout(screen);
        SwipeRecyclerView list = screen.findViewById(listId);
        // Adapter positions count header views too, so data row 2 in a list with one header is
        // position 3.
        SwipeMenuLayout item = (SwipeMenuLayout) list.getLayoutManager().findViewByPosition(row + list.getHeaderCount());
        // Touches go at the vertical middle of the row, so every event of the swipe lands on that
        // row.
        int y = item.getTop() + item.getHeight() / 2;
        // A touch on another row first closes the menu open there; the next swipe opens this one.
        for (int swipe = 0; swipe < 2 && !item.isRightMenuOpen(); swipe++) {
            long start = SystemClock.uptimeMillis();
            // Eleven events over 300 ms: DOWN at step 0, MOVE for steps 1 to 9 and UP at step 10,
            // with x falling 60 px per step; on the 720-wide list that drags from x 710 to 110,
            // 600 px to the left.
            for (int step = 0; step <= 10; step++) {
                int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 30, action, list.getWidth() - 10 - step * 60, y, 0));
            }
            idle(600);
        }
        // The test fails if two swipes did not open the right-hand menu; entries are children of
        // the swipe_right view, so in the group list index 0 is rename and index 1 is delete.
        assertTrue(item.isRightMenuOpen());
        ((SwipeMenuView) item.findViewById(com.yanzhenjie.recyclerview.R.id.swipe_right)).getChildAt(menu).performClick();
    }

    /** Saves the name in the edit screen the list started and hands its result back. */
    private static void saveName(Activity list, String name, boolean create) throws Exception {
        // The edit screen is the activity the list started last; its intent carries the group
        // parcelable only when an existing group is edited, which is what the create flag checks.
        Intent intent = nextStarted(list);
        ClassManageGroupEditActivity edit = open(intent);
        assertEquals(create, intent.getParcelableExtra("group") == null);
        edit.nameEdit.setText(name);
        ((com.elnoren.library.widget.CToolbar) edit.findViewById(R.id.course_toolbar)).getRightAction().performClick();
        // The right toolbar action saves, and the test waits for the edit screen to finish.
        assertTrue(waitFor(edit::isFinishing));
        // Robolectric does not pass results between activities on its own, so the edit's result
        // code is delivered to the list here with no data; the assertions after each call expect
        // the list to show the change.
        Shadows.shadowOf(list).receiveResult(intent, Shadows.shadowOf(edit).getResultCode(), null);
    }

    /** The roster's "分组管理", then "管理分组": a new group is renamed and deleted from its swipe menu. */
    @Test
    public void groupsAreCreatedRenamedDeletedAndOpened() throws Exception {
        // Course c1 and class 7701 are the ids the loaded data is keyed by; ClassMembersTest reads
        // the server's member array under the same class id.
        Course course = new Course();
        course.id = "c1";
        Clazz clazz = new Clazz();
        clazz.id = "7701";
        // Nothing in the tree opens the roster: it is started by name.
        Activity roster = open(new Intent(RuntimeEnvironment.getApplication(),
                com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity.class).putExtra("course", course).putExtra("class", clazz));
        // The roster's group-management entry starts the group manager, which is then opened from
        // the recorded intent.
        roster.findViewById(R.id.course_manage_class).performClick();
        Activity manager = open(nextStarted(roster));
        ((com.elnoren.library.widget.CToolbar) manager.findViewById(R.id.course_toolbar)).getRightAction().performClick();
        // The manager starts the group list for a result, so its intent is taken from the next
        // started-for-result record.
        Activity list = open(Shadows.shadowOf(manager).getNextStartedActivityForResult().intent);
        assertTrue(list instanceof ClassGroupListActivity);
        assertTrue(waitFor(() -> groups(list).size() == 2));
        // The two groups come in this order, with two and one students.
        assertEquals("[A组:2, B组:1]", groups(list).toString());

        // btnRight opens the edit screen without a group, which makes it a create.
        list.findViewById(R.id.btnRight).performClick();
        saveName(list, "C组", true);
        assertTrue(waitFor(() -> groups(list).size() == 3));
        // The new group is appended last with zero students.
        assertEquals("[A组:2, B组:1, C组:0]", groups(list).toString());

        // Row 2 is the new C组; menu entry 0 reopens the edit screen with that group, so saveName
        // expects the group extra.
        tapMenu(list, R.id.course_group_list, 2, 0);
        saveName(list, "实验组", false);
        assertTrue(waitFor(() -> groups(list).toString().equals("[A组:2, B组:1, 实验组:0]")));

        // Entry 1 asks for confirmation in an AlertDialog; its positive button deletes 实验组, and
        // the list drops back to the first two groups.
        tapMenu(list, R.id.course_group_list, 2, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> groups(list).size() == 2));
        assertEquals("[A组:2, B组:1]", groups(list).toString());

        idle(600);
        // The row's own view (inside the swipe layout) hears the tap.
        View name = ((RecyclerView) list.findViewById(R.id.course_group_list)).getChildAt(0).findViewById(R.id.tvGroupName);
        ((View) name.getParent().getParent()).performClick();
        // Opening a group starts the fragment host with ClassManageFragment named in its extras
        // and the tapped group in its argument bundle.
        Intent opened = nextStarted(list);
        assertEquals(app.misavio.mobile.course.listener.ClassManageFragment.class.getName(),
                opened.getStringExtra(a.f.n.base.FragmentHostActivity.EXTRA_FRAGMENT));
        ClassManageGroup group = opened.getBundleExtra(a.f.n.base.FragmentHostActivity.EXTRA_ARGS).getParcelable("group");
        assertEquals("A组", group.getGroupName());
    }

    /**
     * Reads the manager's mixed list: group headers such as "A组(2人)" and student rows such as "林晓
     * 积分：3", each taken from the first child TextView of the row's plain layout and trimmed.
     */
    private static List<String> rows(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        RecyclerView list = screen.findViewById(R.id.course_group_students);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) row(list, i).getChildAt(0)).getText().toString().trim());
        }
        return rows;
    }

    /** The group manager takes a student out of his group, gives points and disbands a group. */
    @Test
    public void theGroupManagerMovesOutGivesPointsAndDisbands() throws Exception {
        Course course = new Course();
        course.id = "c1";
        Clazz clazz = new Clazz();
        clazz.id = "7701";
        Activity manager = open(new Intent(RuntimeEnvironment.getApplication(),
                com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity.class).putExtra("course", course).putExtra("class", clazz));
        // Five rows: header A with its two students, then header B with its one.
        assertTrue(waitFor(() -> rows(manager).size() == 5));
        assertEquals("[A组(2人), 林晓  积分：3, 王磊  积分：0, B组(1人), 陈静  积分：7]", rows(manager).toString());

        // "移出" on 王磊, then "+/-" on 林晓 with 5 points.
        RecyclerView list = manager.findViewById(R.id.course_group_students);
        // Row 2 is 王磊, and child 2 of his row is the move-out button, after which the list has
        // four rows.
        row(list, 2).getChildAt(2).performClick();
        assertTrue(waitFor(() -> rows(manager).size() == 4));
        // Child 1 of 林晓's row opens the points picker; picker value 15 turns his 3 points into 8,
        // a gain of 5.
        row(list, 1).getChildAt(1).performClick();
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) CourseWeightTest.find(picker.getWindow().getDecorView(), android.widget.NumberPicker.class)).setValue(15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> rows(manager).contains("林晓  积分：8")));

        // B组's swipe menu disbands it after a confirm.
        tapMenu(manager, R.id.course_group_students, 2, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the move-out the rows are A组(1人), 林晓, B组(1人), 陈静, so row 2 above is B组's header;
        // disbanding it drops that header and 陈静's row, and A's count reads one because 王磊 left
        // it.
        assertTrue(waitFor(() -> rows(manager).toString().equals("[A组(1人), 林晓  积分：8]")));
    }

    /** The row's own layout inside the swipe list's menu layout. */
    private static android.view.ViewGroup row(RecyclerView list, int position) {
        return plainRow(list.getChildAt(position));
    }

    /**
     * Depth-first search for the first view whose class is exactly LinearLayout; subclasses of
     * LinearLayout do not match.
     */
    private static android.view.ViewGroup plainRow(View view) {
        if (view.getClass() == android.widget.LinearLayout.class) {
            return (android.view.ViewGroup) view;
        }
        // A view that is not a ViewGroup ends the loop at once; children are tried in order, and
        // the first match wins.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.ViewGroup found = plainRow(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Null when nothing at or below this view is a plain LinearLayout.
        return null;
    }
}
