/*
 * Exercises the task group editor for group 13 of class 9001 in its move and delete modes, as a
 * signed-in teacher. rows lays the window out and collects the CheckBox rows of the first ListView
 * under the content view. active finds an activity by id in the server's classActives list for
 * class 9001, so the tests can read its planId and del fields after the screen finishes.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.misavio.ui.EditTaskActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** A task group's editor files ticked activities under it, renames it, and deletes ticked ones (no opener in the tree). */
public class EditTaskTest extends AccountTestSupport {

    private static List<CheckBox> rows(EditTaskActivity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        // The list is searched for under the content container, not by id; if it isn't there yet,
        // rows returns an empty list and waitFor keeps polling.
        ListView list = (ListView) find(screen.findViewById(R.id.course_edit_task_content), ListView.class);
        List<CheckBox> rows = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            // Each child of the list is itself the CheckBox, so its text is the activity title and
            // performClick toggles the tick.
            rows.add((CheckBox) list.getChildAt(i));
        }
        return rows;
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JsonObject active(String id) {
        for (JsonElement e : StandInServer.state().getAsJsonObject("classActives").getAsJsonArray("9001")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        // Returns null when the id is absent, so a following get fails the test with an exception.
        return null;
    }

    /**
     * groupId goes in as a long, and mode picks what the right button does with the ticked rows.
     */
    private static EditTaskActivity open(int mode) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), EditTaskActivity.class)
                .putExtra("courseId", "8001").putExtra("clazzId", "9001").putExtra("groupId", 13L)
                .putExtra("groupName", "第二单元").putExtra("mode", mode));
    }

    @Test
    public void tickedActivitiesAreFiledAndTheGroupRenamed() throws Exception {
        signIn("teacher01", "teach2024");
        EditTaskActivity screen = open(EditTaskActivity.MODE_MOVE);
        assertTrue(waitFor(() -> rows(screen).size() == 2));
        assertEquals("随堂测验", rows(screen).get(1).getText().toString());

        screen.findViewById(R.id.tvTitle).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.ui_dialog_input)).setText("复习");
        input.findViewById(R.id.ui_dialog_positive).performClick();
        // The title is polled, as the new name shows only after the dialog's positive button is
        // handled.
        assertTrue(waitFor(() -> "复习".equals(((TextView) screen.findViewById(R.id.tvTitle)).getText().toString())));

        rows(screen).get(1).performClick();
        screen.findViewById(R.id.btnRight).performClick();
        assertTrue(waitFor(screen::isFinishing));
        // Only the ticked row 1 moved: activity 7102 now points at plan 13, the groupId passed in,
        // while 7101 keeps plan 12.
        assertEquals(13, active("7102").get("planId").getAsInt());
        assertEquals(12, active("7101").get("planId").getAsInt());
    }

    @Test
    public void allTickedActivitiesAreDeleted() throws Exception {
        signIn("teacher01", "teach2024");
        EditTaskActivity screen = open(EditTaskActivity.MODE_DELETE);
        assertTrue(waitFor(() -> rows(screen).size() == 2));
        // btnLeft2 ticks every row at once, and both rows are checked before deleting.
        screen.findViewById(R.id.btnLeft2).performClick();
        assertTrue(rows(screen).get(0).isChecked() && rows(screen).get(1).isChecked());
        screen.findViewById(R.id.btnRight).performClick();
        assertTrue(waitFor(screen::isFinishing));
        // Deletion shows as del set to 1 on both activities in the state.
        assertEquals(1, active("7101").get("del").getAsInt());
        assertEquals(1, active("7102").get("del").getAsInt());
    }
}
