/*
 * Checks the teacher's homework screens: HomeworkListFragment2 hosted in FragmentHostActivity, and
 * HomeworkStudentsActivity opened with course and class extras. rows forces a measure and layout
 * of the window at 720 by 2400 pixels so that the ListView creates its child rows. It then reads
 * each three-child row as its first and third texts joined by a bar. Tests compare these row
 * strings after each tap and wait, because the list does not change at once.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.webapp.WebViewerParams;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.FragmentHostActivity;
import app.misavio.listener.HomeworkListFragment2;

/** The teacher's homework list: open, an exam for the PC only, cancel a reminder, delete. */
public class HomeworkListTest extends AppTestBase {

    private static List<String> rows(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // A ListView has no child rows until it is measured and laid out; the fixed size leaves
        // room for every row the tests expect.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        ListView list = screen.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only ViewGroups with exactly three children count as rows. Child 0 holds the title,
            // child 1 the delete button, and child 2 the reminder label, which is empty for a
            // folder, giving 复习资料|.
            if (list.getChildAt(i) instanceof ViewGroup && ((ViewGroup) list.getChildAt(i)).getChildCount() == 3) {
                ViewGroup row = (ViewGroup) list.getChildAt(i);
                rows.add(((TextView) row.getChildAt(0)).getText() + "|" + ((TextView) row.getChildAt(2)).getText());
            }
        }
        return rows;
    }

    @Test
    public void homeworkOpensCancelsItsReminderAndIsDeleted() throws Exception {
        AccountTestSupport.signIn("teacher01", "teach2024");
        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), FragmentHostActivity.class)
                .putExtra(FragmentHostActivity.EXTRA_FRAGMENT, HomeworkListFragment2.class.getName()));
        // Two homeworks load, each with a reminder that can be cancelled.
        assertTrue(waitFor(() -> rows(screen).equals(List.of("第一章作业|取消提醒", "期中考试|取消提醒"))));
        ListView list = screen.findViewById(R.id.listView);

        // The first homework opens its work URL in a web viewer.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("https://mobilelearn.example/work/6101",
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().<WebViewerParams>getParcelableExtra("webViewerParams").getUrl());
        // The second is an exam limited to the PC client, so a toast shows instead of a screen.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("该试卷只允许在电脑客户端考试", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) list.getChildAt(0)).getChildAt(2).performClick();
        // Tapping child 2 cancels the reminder, and the label turns to 已取消.
        assertTrue(waitFor(() -> rows(screen).get(0).equals("第一章作业|已取消")));
        ((ViewGroup) list.getChildAt(1)).getChildAt(1).performClick();
        // Tapping child 1 deletes a homework without a confirm, leaving one row.
        assertTrue(waitFor(() -> rows(screen).equals(List.of("第一章作业|已取消"))));
    }

    /** A homework folder opens in the list, back closes it, and it is deleted after a confirm. */
    @Test
    public void aFolderOpensClosesAndIsDeleted() throws Exception {
        // Seeds a folder under the key 200002 in the server's homeworkFolders before sign-in, so
        // the list loads it as its first row.
        server.StandInServer.state().getAsJsonObject("homeworkFolders").add("200002", new com.google.gson.JsonParser().parse(
                "[{\"id\":6201,\"title\":\"复习资料\",\"items\":[{\"id\":6103,\"title\":\"复习题一\","
                        + "\"dotaskurl\":\"https://mobilelearn.example/work/6103\",\"finishstandard\":\"0\",\"status\":1}]}]"));
        AccountTestSupport.signIn("teacher01", "teach2024");
        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), FragmentHostActivity.class)
                .putExtra(FragmentHostActivity.EXTRA_FRAGMENT, HomeworkListFragment2.class.getName()));
        assertTrue(waitFor(() -> rows(screen).equals(List.of("复习资料|", "第一章作业|取消提醒", "期中考试|取消提醒"))));
        ListView list = screen.findViewById(R.id.listView);

        // Tapping the folder swaps the list to its items and the title to its name. btnLeft goes
        // back to the top list, titled 作业.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(waitFor(() -> rows(screen).equals(List.of("复习题一|取消提醒"))));
        assertEquals("复习资料", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        screen.findViewById(R.id.btnLeft).performClick();
        assertTrue(waitFor(() -> rows(screen).size() == 3));
        assertEquals("作业", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());

        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        // Deleting a folder, unlike a homework, asks for a confirm naming the folder. Confirming
        // removes it and leaves the two homeworks.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("删除文件夹“复习资料”？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> rows(screen).equals(List.of("第一章作业|取消提醒", "期中考试|取消提醒"))));
    }

    /** A homework's students, its class's by number; back closes the screen (the tree names no opener). */
    @Test
    public void aHomeworksStudentsShowAndBackCloses() throws Exception {
        AccountTestSupport.signIn("teacher01", "teach2024");
        // Only the ids are set on the course and the class. The screen lists the students of class
        // 7701 as adapter items and takes its title from the extra.
        com.elnoren.misavio.common.model.Course course = new com.elnoren.misavio.common.model.Course();
        course.id = "c1";
        com.elnoren.misavio.common.model.Clazz clazz = new com.elnoren.misavio.common.model.Clazz();
        clazz.id = "7701";
        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), com.elnoren.mobile.misavio.ui.HomeworkStudentsActivity.class)
                .putExtra("course", course).putExtra("class", clazz).putExtra("title", "第一章作业"));
        ListView list = screen.findViewById(R.id.course_homework_students);
        // Three students load, with the first one's name as the first adapter item.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 3));
        assertEquals("林晓", list.getAdapter().getItem(0));
        assertEquals("第一章作业", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        screen.findViewById(R.id.btnLeft).performClick();
        assertTrue(screen.isFinishing());
    }
}
