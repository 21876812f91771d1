/*
 * Starts CourseCloneMiddleActivity for one course id at a time. The screen needs no input: it
 * sends the clone request, shows a toast, sets a result and finishes itself. A course in the
 * course list, a chapter-store course and an unknown id are each checked by their toast, result
 * code and the entry appended to the StandInServer state.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.misavio.ui.CourseCloneMiddleActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The teacher clones a course.
 */
public class CourseCloneTest extends AppTestBase {

    /**
     * setup takes the screen through resume, which is enough for it to start the clone without
     * further input.
     */
    private static CourseCloneMiddleActivity clone(String courseId) {
        return Robolectric.buildActivity(CourseCloneMiddleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseCloneMiddleActivity.class)
                        .putExtra("courseId", courseId)).setup().get();
    }

    @Test
    public void courseIsClonedOrTheFailureShown() throws Exception {
        CourseCloneMiddleActivity screen = clone("c1");
        // The screen finishes itself once the answer arrives.
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("克隆成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonArray courses = StandInServer.state().getAsJsonObject("course").getAsJsonArray("courses");
        // The courseId returned in the result intent equals the id of the last course on the
        // server, so the clone is appended at the end of the list.
        assertEquals(shadowOf(screen).getResultIntent().getStringExtra("courseId"),
                courses.get(courses.size() - 1).getAsJsonObject().get("id").getAsString());
        assertEquals("有机化学", courses.get(courses.size() - 1).getAsJsonObject().get("name").getAsString());

        // A course of the chapter store, the teacher's 大学物理, is cloned too.
        CourseCloneMiddleActivity physics = clone("8001");
        assertTrue(waitFor(physics::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(physics).getResultCode());
        // A chapter-store course is cloned into a separate array, the chapter section's courses,
        // rather than the course section's.
        JsonArray chapterCourses = StandInServer.state().getAsJsonObject("chapter").getAsJsonArray("courses");
        assertEquals("大学物理", chapterCourses.get(chapterCourses.size() - 1).getAsJsonObject().get("name").getAsString());

        // The unknown id c9 gives the toast "课程不存在" and RESULT_CANCELED instead of a result with
        // an id.
        CourseCloneMiddleActivity failed = clone("c9");
        assertTrue(waitFor(failed::isFinishing));
        assertEquals("课程不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
    }
}
