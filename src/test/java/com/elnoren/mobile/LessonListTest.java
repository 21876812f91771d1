/*
 * Opens LessonListFragment in its host activity with course c1 after signing in, and reads the
 * lesson rows from the ListView after forcing a layout. The tests check the listing and a delete
 * confirmed in a dialog, which also shrinks StandInServer's lessons array; that add and edit start
 * the lesson editor with the matching URL; and that the screen without a course toasts and
 * finishes.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.webapp.WebViewerParams;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import a.f.n.base.ActivityLauncher;
import app.misavio.listener.LessonListFragment;
import server.StandInServer;

/**
 * The teacher's lesson plans of a course: listed, deleted after confirming, added in the editor.
 */
public class LessonListTest extends AppTestBase {

    private Activity openLessons() throws Exception {
        AccountTestSupport.signIn("student01", "study2024");
        Course course = new Course();
        course.id = "c1";
        Bundle args = new Bundle();
        // The fragment gets its course as a parcelable under the "course" key of its arguments.
        args.putParcelable("course", course);
        return open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), LessonListFragment.class, args));
    }

    private static ListView list(Activity screen) {
        ListView list = screen.findViewById(R.id.lvLesson);
        View root = screen.getWindow().getDecorView();
        // Measuring and laying out the whole decor view at 720 by 2400 makes the ListView build
        // its child rows; getChildAt returns only rows that exist after a layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        return list;
    }

    private static String title(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvLessonTitle)).getText().toString();
    }

    @Test
    public void lessonsAreListedAndOneIsDeleted() throws Exception {
        Activity screen = openLessons();
        // Rows load in the background, so the test polls; list is called again on each poll so the
        // rows are rebuilt once the data is in.
        assertTrue(waitFor(() -> list(screen).getCount() == 3));
        ListView list = list(screen);
        assertEquals("第一课 烷烃", title(list, 0));
        assertEquals("第二课 烯烃", title(list, 1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.add_lesson).getVisibility());

        // Delete on the first row asks for confirmation first; only the positive button removes
        // the lesson.
        list.getChildAt(0).findViewById(R.id.btnLessonDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认删除此教案？", ((TextView) dialog.findViewById(R.id.ui_dialog_message)).getText().toString());
        dialog.findViewById(R.id.ui_dialog_positive).performClick();

        assertTrue(waitFor(() -> list(screen).getCount() == 2));
        // After the delete the former second lesson is the first row, and the server also keeps
        // two lessons.
        assertEquals("第二课 烯烃", title(list(screen), 0));
        assertEquals(2, StandInServer.state().getAsJsonArray("lessons").size());
    }

    @Test
    public void addAndEditOpenTheLessonEditor() throws Exception {
        Activity screen = openLessons();
        assertTrue(waitFor(() -> list(screen).getCount() == 3));
        AccountTestSupport.tap(screen, R.id.add_lesson);
        Intent add = nextStarted(screen);
        WebViewerParams params = add.getParcelableExtra("webViewerParams");
        // Adding opens the editor with course c1 and an empty lessonId, as the URL's end shows.
        assertTrue(params.getUrl(), params.getUrl().endsWith("edit?courseId=c1&puid=200001&fid=3001&lessonId="));

        // Editing the second row opens the editor with that row's lesson id, L2.
        list(screen).getChildAt(1).findViewById(R.id.btnLessonEdit).performClick();
        params = nextStarted(screen).getParcelableExtra("webViewerParams");
        assertTrue(params.getUrl(), params.getUrl().endsWith("lessonId=L2"));
    }

    @Test
    public void withoutACourseTheScreenSaysSoAndCloses() throws Exception {
        // The screen finishes while starting, so the system resumes it no more.
        Intent intent = ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), LessonListFragment.class, new Bundle());
        Activity screen = org.robolectric.Robolectric.buildActivity(a.f.n.base.FragmentHostActivity.class, intent).create().start().get();
        assertEquals("未获取到参数", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
