/*
 * Checks the course introduction editor. It opens filled from the introduce extra, and its right
 * button either saves the text to the server and returns it in an OK result, or, for an unknown
 * course, shows the error and leaves the screen editable.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elnoren.mobile.misavio.ui.EditCourseIntroduceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The teacher edits the course's introduction.
 */
public class EditCourseIntroduceTest extends AppTestBase {

    private static EditCourseIntroduceActivity screen(String courseId) {
        // Every screen starts with the same old text, so the save test can tell that the field was
        // replaced.
        return Robolectric.buildActivity(EditCourseIntroduceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditCourseIntroduceActivity.class)
                        .putExtra("courseId", courseId).putExtra("introduce", "旧的介绍")).setup().get();
    }

    @Test
    public void introductionIsSaved() throws Exception {
        EditCourseIntroduceActivity screen = screen("c1");
        EditText text = screen.findViewById(R.id.course_introduce);
        assertEquals("旧的介绍", text.getText().toString());
        text.setText("烃与醇的结构和反应");
        screen.findViewById(R.id.btnRight).performClick();
        assertTrue(waitFor(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("烃与醇的结构和反应", shadowOf(screen).getResultIntent().getStringExtra("introduce"));
        // Course c1 is the first entry of the server's course list, and its infocontent field
        // holds the introduction.
        assertEquals("烃与醇的结构和反应", StandInServer.state().getAsJsonObject("course").getAsJsonArray("courses")
                .get(0).getAsJsonObject().get("infocontent").getAsString());
    }

    @Test
    public void failedSaveKeepsTheText() throws Exception {
        EditCourseIntroduceActivity screen = screen("c9");
        // The unchanged text is submitted, so the failure comes only from course c9 being unknown.
        screen.findViewById(R.id.btnRight).performClick();
        assertTrue(waitFor(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.btnRight).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.course_loading).getVisibility());
    }
}
