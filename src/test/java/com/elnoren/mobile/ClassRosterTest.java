/*
 * Drives the teacher's class-manager screen, opened with a course and a class passed as extras,
 * and checks the student list it shows. The names helper lays the window out at a fixed size and
 * reads the visible row names. sortBy clicks the header action and picks an entry from the latest
 * popup list. Each assertion after a pick waits on names, since the list may change only after the
 * click has been handled. The other steps follow the header, group and add-student buttons to the
 * activities they start, and follow the row menus through their dialogs.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.ClassManageInfoActivity;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The class roster in its three orders, chosen from "排序". */
public class ClassRosterTest extends AppTestBase {

    /**
     * Returns the student names in the order their rows are laid out. The decor view is first
     * measured and laid out at 720 by 2400, because a RecyclerView has no child views until a
     * layout pass runs. Only rows bound within that height are read, so a roster taller than the
     * window would come back short.
     */
    private static List<String> names(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        RecyclerView list = screen.findViewById(R.id.course_students);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.course_student_name);
            // Rows without a course_student_name view are skipped, so only student names reach the
            // list.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Picks the order at `index` of the sort picker. */
    private static void sortBy(Activity screen, int index) {
        screen.findViewById(R.id.course_header_action).performClick();
        // The picker is a PopupWindow outside the activity's view tree, so it is reached through
        // the application shadow's latest popup.
        PopupWindow picker = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The list of orders is taken as the second child of the popup's content, so this index
        // depends on the picker's layout.
        ListView options = (ListView) ((ViewGroup) picker.getContentView()).getChildAt(1);
        // A null view is passed and index serves as both position and id, which is all the item
        // listener receives.
        options.performItemClick(null, index, index);
    }

    @Test
    public void theRosterIsSortedByNumberScoreAndScoreDescending() throws Exception {
        // Course c1 and class 7701 choose which roster loads; the three expected names are the
        // members answered for that class.
        Course course = new Course();
        course.id = "c1";
        Clazz clazz = new Clazz();
        clazz.id = "7701";
        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), TeacherClassManagerActivity.class)
                .putExtra("course", course).putExtra("class", clazz));
        // Waits until all three rows are bound before reading the order, since the roster arrives
        // after the screen opens.
        assertTrue(waitFor(() -> names(screen).size() == 3));
        assertEquals("[林晓, 王磊, 陈静]", names(screen).toString());

        // Orders 1 and 2 each rearrange the same three names. Picking 0 again restores the opening
        // order, which shows that the chosen order decides the sort every time.
        sortBy(screen, 1);
        assertTrue(waitFor(() -> names(screen).toString().equals("[王磊, 林晓, 陈静]")));
        sortBy(screen, 2);
        assertTrue(waitFor(() -> names(screen).toString().equals("[陈静, 林晓, 王磊]")));
        sortBy(screen, 0);
        assertTrue(waitFor(() -> names(screen).toString().equals("[林晓, 王磊, 陈静]")));

        // The header shows the class and its count; its name opens the class's information.
        assertEquals("3人", ((TextView) screen.findViewById(R.id.course_header_count)).getText().toString());
        // Tapping the header body starts ClassManageInfoActivity and hands it the same class,
        // 7701, as a parcelable extra.
        screen.findViewById(R.id.course_header_body).performClick();
        Intent info = nextStarted(screen);
        assertEquals(ClassManageInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("7701", ((Clazz) info.getParcelableExtra("class")).id);

        // "分组管理" opens the group manager, "添加学生" leads to the class's invite code.
        screen.findViewById(R.id.course_manage_class).performClick();
        // The group manager is checked only by the class of the activity that is started.
        assertEquals(com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity.class.getName(),
                nextStarted(screen).getComponent().getClassName());
        // Adding a student first shows an AlertDialog; its positive button leads on to
        // ClassManageInfoActivity, and idle(100) gives that start time to happen.
        screen.findViewById(R.id.course_add_student).performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(ClassManageInfoActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // The header's back button finishes the screen.
        screen.findViewById(R.id.course_header_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The rows' swipe menus follow the role; the first row's opens the student menu, which removes him. */
    @Test
    public void theStudentMenuTakesAStudentOutOfTheClass() throws Exception {
        Course course = new Course();
        course.id = "c1";
        Clazz clazz = new Clazz();
        clazz.id = "7702";
        // Class 7702 has two members, so the wait below expects two rows.
        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), TeacherClassManagerActivity.class)
                .putExtra("course", course).putExtra("class", clazz));
        assertTrue(waitFor(() -> names(screen).size() == 2));
        RecyclerView list = screen.findViewById(R.id.course_students);
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        // CourseHomeTest.texts gathers every text in a row, menu labels included. This lets each
        // row's role-dependent labels be checked without opening its menu.
        CourseHomeTest.texts(list.getChildAt(0), first);
        CourseHomeTest.texts(list.getChildAt(1), second);
        // The first row offers 取消助教 and the second offers 设为助教, both next to 删除, so the label
        // follows the member's role.
        assertTrue(first.containsAll(java.util.Arrays.asList("取消助教", "删除")));
        assertTrue(second.containsAll(java.util.Arrays.asList("设为助教", "删除")));

        // A student's (role 1) menu opens his homepage.
        ClassGroupListTest.tapMenu(screen, R.id.course_students, 1, 1);
        // The started web viewer's address carries class 7702, course c1 and the student's uid, so
        // the homepage shown is tied to this class.
        assertTrue(((com.elnoren.mobile.webapp.WebViewerParams) nextStarted(screen).getParcelableExtra("webViewerParams"))
                .getUrl().contains("studentHomepage?clazzid=7702&courseid=c1&uid=100012"));
        // The first row's: the student menu, "移出“一组”" or "删除".
        ClassGroupListTest.tapMenu(screen, R.id.course_students, 0, 0);
        // The student menu is an AlertDialog list whose first item names the student's group, so
        // position 1 is 删除.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("移出“一组”", dialog.getListView().getAdapter().getItem(0));
        dialog.getListView().performItemClick(null, 1, 1);
        // "取消" closes the confirm; asked again, "删除" removes him.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The negative button only dismisses the confirm; nothing is removed, so the menu and
        // confirm are opened again below.
        confirm.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(!confirm.isShowing());
        ClassGroupListTest.tapMenu(screen, R.id.course_students, 0, 0);
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Only 孙杰 remains, and the header count drops from 2人 to 1人, so the count follows the
        // removal.
        assertTrue(waitFor(() -> names(screen).toString().equals("[孙杰]")));
        assertEquals("1人", ((TextView) screen.findViewById(R.id.course_header_count)).getText().toString());
    }
}
