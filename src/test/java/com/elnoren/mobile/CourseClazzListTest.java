/*
 * Opens CourseClazzListActivity for course c1 with role 1 and works through each row's actions on
 * the classes loaded from the StandInServer state. It taps a class to assign teachers, then uses
 * sort, rename and a confirmed delete, and finally the toolbar's create. For each action it checks
 * the started intent or the server state. Rows are found by their text: find searches a view tree,
 * and row forces a layout so the RecyclerView has children to search. Each menu tap waits
 * idle(600) after the previous one.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.course.ui.ClazzAssignSelectActivity;
import com.elnoren.mobile.course.ui.ClazzSortActivity;
import com.elnoren.mobile.misavio.ui.CourseClazzListActivity;
import com.elnoren.mobile.misavio.ui.CreateClassActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import server.StandInServer;

/**
 * The teacher manages a course's classes, as the course administration opens the list.
 */
public class CourseClazzListTest extends AppTestBase {

    /**
     * Depth-first, pre-order search that returns the first TextView whose text equals the given
     * string exactly, or null when no view matches. Visibility is not checked.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates its child rows only during layout, so the list is measured and
        // laid out at a fixed 720 by 2400 before a child is taken.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2400);
        // This is the child index. It matches the adapter position here because the list is never
        // scrolled in this test.
        return list.getChildAt(position);
    }

    @Test
    public void classesAreListedAndManagedFromTheirMenu() throws Exception {
        // Seeds class 7701 with one assigned teacher before the screen starts, so the teacher
        // screen opened below arrives with that one ticked.
        JsonObject assigned = new JsonObject();
        assigned.addProperty("assigneds", "p11");
        StandInServer.state().getAsJsonObject("course").getAsJsonObject("assigned").add("7701", assigned);
        // setup runs the activity through create, start and resume, so loading starts at once.
        CourseClazzListActivity screen = Robolectric.buildActivity(CourseClazzListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseClazzListActivity.class)
                        .putExtra("courseid", "c1").putExtra("role", 1)).setup().get();
        RecyclerView list = screen.findViewById(R.id.course_clazz_list);
        // The seeded course c1 holds three classes.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3));
        assertNotNull(find(row(list, 0), "化学一班"));
        assertNotNull(find(row(list, 0), "学生32人，教师：王明"));

        // A tap opens the class's teachers, the assigned one ticked.
        ((View) find(row(list, 0), "化学一班").getParent()).performClick();
        // The tap goes to the name's parent, the container that carries the click listener.
        Intent teachers = nextStarted(screen);
        assertEquals(ClazzAssignSelectActivity.class.getName(), teachers.getComponent().getClassName());
        assertEquals("7701", teachers.getStringExtra("clazzId"));
        // The ticked ids arrive as a string list extra holding exactly one id.
        assertEquals(Arrays.asList("100011"), teachers.getStringArrayListExtra("selectedUserIds"));

        // Separates this tap from the previous one with 600 of idle time.
        idle(600);
        ((View) find(row(list, 0), "排序").getParent()).performClick();
        Intent sort = nextStarted(screen);
        assertEquals(ClazzSortActivity.class.getName(), sort.getComponent().getClassName());
        assertEquals("c1", sort.getStringExtra("courseid"));

        idle(600);
        ((View) find(row(list, 2), "重命名").getParent()).performClick();
        // Rename is tapped on row 2, the third class, so its id 7703 is passed under "clazzid".
        Intent rename = nextStarted(screen);
        assertEquals(CreateClassActivity.class.getName(), rename.getComponent().getClassName());
        assertEquals("7703", rename.getStringExtra("clazzid"));

        // Delete asks first, then the class leaves the course and the list.
        idle(600);
        ((View) find(row(list, 1), screen.getString(R.string.common_delete)).getParent()).performClick();
        // Delete asks first; pressing the positive button of the latest dialog confirms it.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the deletion the adapter, the server's class list for c1, and the row order all
        // agree: two classes remain, and the former third class moves up to row 1.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(2, StandInServer.state().getAsJsonObject("course").getAsJsonArray("courses").get(0)
                .getAsJsonObject().getAsJsonArray("clazzList").size());
        assertNotNull(find(row(list, 1), "化学三班"));

        // The toolbar's "新建" starts a new class of the course.
        ((com.elnoren.library.widget.CToolbar) screen.findViewById(R.id.course_toolbar)).getRightAction().performClick();
        // The toolbar's right action opens CreateClassActivity for the course, titled "新建班级".
        Intent create = nextStarted(screen);
        assertEquals(CreateClassActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("c1", create.getStringExtra("courseid"));
        assertEquals("新建班级", create.getStringExtra("title"));
    }
}
