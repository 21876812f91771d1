/*
 * Tests the class editor screen against StandInServer: a create with a padded name, a rename of an
 * existing class, and a failing create for an unknown course. screen builds and resumes the
 * activity from an intent, and submit fills the name field and presses the toolbar action. classes
 * reads the first course's clazzList from the server state to check what was stored.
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

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ui.CreateClassActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The teacher creates a class of a course, or renames one, as the course home opens the screen.
 */
public class CreateClassTest extends AppTestBase {

    private static CreateClassActivity screen(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), CreateClassActivity.class);
        return Robolectric.buildActivity(CreateClassActivity.class, intent).setup().get();
    }

    private static JsonArray classes() {
        return StandInServer.state().getAsJsonObject("course").getAsJsonArray("courses")
                .get(0).getAsJsonObject().getAsJsonArray("clazzList");
    }

    private static void submit(CreateClassActivity screen, String name) {
        ((EditText) screen.findViewById(R.id.course_class_name)).setText(name);
        ((CToolbar) screen.findViewById(R.id.course_toolbar)).getRightAction().performClick();
    }

    @Test
    public void newClassIsCreatedAndAClassRenamed() throws Exception {
        // With no clazzid extra the screen creates a class, and the title extra becomes the
        // toolbar title.
        CreateClassActivity screen = screen(new Intent().putExtra("courseid", "c1").putExtra("title", "新建班级"));
        assertEquals("新建班级", ((CToolbar) screen.findViewById(R.id.course_toolbar)).getTitleView().getText().toString());
        submit(screen, " 化学四班 ");
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("建班成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Index 3 is the new class, after the three that the state starts with, and its name is
        // stored without the surrounding spaces.
        assertEquals("化学四班", classes().get(3).getAsJsonObject().get("name").getAsString());

        // With clazzid and clazzname the screen edits instead: the field starts filled, index 1 is
        // the class with id 7702, and the count stays at 4.
        CreateClassActivity rename = screen(new Intent().putExtra("courseid", "c1")
                .putExtra("clazzid", "7702").putExtra("clazzname", "化学二班"));
        assertEquals("化学二班", ((EditText) rename.findViewById(R.id.course_class_name)).getText().toString());
        submit(rename, "化学实验班");
        assertTrue(waitFor(rename::isFinishing));
        assertEquals("化学实验班", classes().get(1).getAsJsonObject().get("name").getAsString());
        assertEquals(4, classes().size());
    }

    @Test
    public void emptyNameOrUnknownCourseKeepsTheScreen() throws Exception {
        CreateClassActivity screen = screen(new Intent().putExtra("courseid", "c9"));
        submit(screen, "  ");
        // A blank name is refused before any request, with the name prompt toast.
        assertEquals("请输入班级名称", ShadowToast.getTextOfLatestToast());

        submit(screen, "化学四班");
        // Course c9 is unknown to the server, so the request fails, and the screen must come back
        // usable: not finishing, loading view gone, action enabled again, and no class added.
        assertTrue(waitFor(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
        assertEquals(View.GONE, screen.findViewById(R.id.course_loading).getVisibility());
        assertTrue(((CToolbar) screen.findViewById(R.id.course_toolbar)).getRightAction().isEnabled());
        assertEquals(3, classes().size());
    }
}
