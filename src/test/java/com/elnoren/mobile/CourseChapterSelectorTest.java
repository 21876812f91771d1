/*
 * Opens CourseChapterSelectorActivity under Robolectric with a Course whose id selects the seed
 * data. It checks that ticking chapters updates the selection count, that select-all followed by
 * confirm hands the ticked Knowledge list to the listener on CourseKnowledgeHolder's singleton and
 * finishes with RESULT_OK, and that an unknown course leaves the list empty with no result set.
 * The listener is registered before the screen opens, since the test sees the import only through
 * that holder. click lays the list out before each tap so getChildAt returns real row views.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.misavio.ui.CourseChapterSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.misavio.listener.CourseKnowledgeHolder;

/**
 * The teacher ticks chapters of a course, as the resource library's course pick opens the screen.
 */
public class CourseChapterSelectorTest extends AppTestBase {

    /**
     * setup() runs the activity through create, start and resume before it is returned, so its
     * views can be looked up at once.
     */
    private static CourseChapterSelectorActivity open(String courseId) {
        Course course = new Course();
        course.id = courseId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseChapterSelectorActivity.class);
        intent.putExtra("course", course);
        return Robolectric.buildActivity(CourseChapterSelectorActivity.class, intent).setup().get();
    }

    /**
     * Measuring with 0 for both specs means UNSPECIFIED, and the 720 by 2400 layout lets the list
     * build child views for every row; because the list is never scrolled, the position doubles as
     * the child index and the row id.
     */
    private static void click(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 2400);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /**
     * Collecting the names lets the import be checked with a plain string contains rather than
     * relying on Knowledge.equals.
     */
    private static List<String> names(List<Knowledge> chapters) {
        List<String> names = new ArrayList<>();
        for (Knowledge k : chapters) {
            names.add(k.name);
        }
        return names;
    }

    @Test
    public void tickedChaptersGoToTheImporter() throws Exception {
        // The seed's course c1: chapter n1 with its section n11, then chapter n2.
        AtomicReference<List<Knowledge>> imported = new AtomicReference<>();
        // The listener runs inside a lambda, which can only capture effectively final locals, so
        // the imported list is stored through an AtomicReference.
        CourseKnowledgeHolder.getInstance().setListener((course, knowledges) -> imported.set(knowledges));

        CourseChapterSelectorActivity screen = open("c1");
        ListView list = screen.findViewById(R.id.course_chapter_list);
        // Three rows: chapter n1, its section n11 and chapter n2.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 3));
        CToolbar toolbar = screen.findViewById(R.id.course_toolbar);
        TextView info = screen.findViewById(R.id.course_selection_info);

        // Confirming with nothing ticked does nothing.
        toolbar.getRightAction().performClick();
        // A confirm with nothing ticked must leave the screen open.
        assertFalse(screen.isFinishing());

        // Ticking the first chapter ticks its section too.
        click(list, 0);
        // Ticking row 0 also ticks its section on row 1, so the count reads two.
        assertEquals("已选择2个章节", info.getText().toString());
        click(list, 1);
        // Unticking the section alone takes the count from two to one.
        assertEquals("已选择1个章节", info.getText().toString());
        click(list, 0);
        // The state is read straight from the last row's cbSelector checkbox rather than from the
        // counter text.
        assertFalse(((CheckBox) list.getChildAt(2).findViewById(R.id.cbSelector)).isChecked());

        // Select all, then confirm: the importer gets the chapters and the screen closes.
        toolbar.getLeftAction2().performClick();
        // After select-all the same action offers to cancel it, its label switching to "取消全选".
        assertEquals("取消全选", toolbar.getLeftAction2().getText().toString());
        assertEquals("已选择3个章节", info.getText().toString());
        toolbar.getRightAction().performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // All three rows are imported, section included, so the importer gets sections as entries
        // alongside chapters.
        assertEquals(3, imported.get().size());
        assertTrue(names(imported.get()).contains("烷烃"));
    }

    @Test
    public void unknownCourseShowsNoChapters() throws Exception {
        CourseChapterSelectorActivity screen = open("c9");
        // The test waits for the loading view to become anything other than VISIBLE, so either
        // GONE or INVISIBLE counts as loading finished.
        assertTrue(waitFor(() -> screen.findViewById(R.id.course_loading).getVisibility() != android.view.View.VISIBLE));
        assertEquals(0, ((ListView) screen.findViewById(R.id.course_chapter_list)).getAdapter().getCount());
        // A null result intent means the screen never set result data for an unknown course.
        assertNull(shadowOf(screen).getResultIntent());
    }
}
