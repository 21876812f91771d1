/*
 * Opens the PPT batch editor for course 8001 and reads each laid-out row as "<ticked> <name>". It
 * toggles select-all on and off, ticks 绪论 and deletes it, then checks the list and the server. The
 * server still holds both PPTs after the delete; the save then finishes the screen with RESULT_OK.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.EditAllPptTaskActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** The batch edit of a course's PPTs: select all, tick one, delete it, save. */
public class PptBatchEditTest extends AppTestBase {

    /**
     * The RecyclerView has child rows only after layout, so the decor view is laid out at 720x2400
     * first. Each row becomes its cb_select state plus its name, e.g. "false 绪论".
     */
    private static List<String> rows(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        RecyclerView list = screen.findViewById(R.id.course_ppt_edit_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((CheckBox) row.findViewById(R.id.cb_select)).isChecked() + " "
                    + ((TextView) row.findViewById(R.id.course_ppt_name)).getText());
        }
        return rows;
    }

    @Test
    public void theTickedPptIsDeletedAndTheEditSaved() throws Exception {
        Course course = new Course();
        // The id 8001 is also the key of this course's PPT list under "classPpts" in the server
        // state.
        course.id = "8001";
        EditAllPptTaskActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), EditAllPptTaskActivity.class)
                .putExtra("course", course));
        assertTrue(waitFor(() -> rows(screen).equals(List.of("false 第一章课件  文件夹", "false 绪论"))));
        // The toolbar's second left action is the select-all toggle; its text flips to 取消全选 while
        // every row is ticked.
        TextView all = ((CToolbar) screen.findViewById(R.id.course_toolbar)).getLeftAction2();
        all.performClick();
        assertEquals(List.of("true 第一章课件  文件夹", "true 绪论"), rows(screen));
        assertEquals("取消全选", all.getText().toString());
        all.performClick();
        assertEquals(List.of("false 第一章课件  文件夹", "false 绪论"), rows(screen));

        // Advances the clock 600 ms, so tasks the two toggles delayed have run before the row is
        // tapped.
        idle(600);
        ((RecyclerView) screen.findViewById(R.id.course_ppt_edit_list)).getChildAt(1).performClick();
        assertEquals("true 绪论", rows(screen).get(1));
        screen.findViewById(R.id.tv_delete).performClick();
        assertTrue(waitFor(() -> rows(screen).equals(List.of("false 第一章课件  文件夹"))));
        // The server's list for 8001 still has both entries after the delete, so the removal stays
        // on the screen until the save.
        assertEquals(2, StandInServer.state().getAsJsonObject("classPpts").getAsJsonArray("8001").size());

        ((CToolbar) screen.findViewById(R.id.course_toolbar)).getRightAction().performClick();
        // The right action saves, and the screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
