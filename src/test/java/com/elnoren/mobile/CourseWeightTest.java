/*
 * Drives the course weight screen through Robolectric for a course with one class. It waits for
 * three weight rows totalling 100%, raises the first row with a number picker, saves after a
 * confirm dialog and reads the stored value from StandInServer's state. rows forces a layout so
 * the ListView has child views to read, and find walks a view tree to reach widgets inside
 * dialogs.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.CourseWeightActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** A course's grade weights, a share picked, the unbalanced total saved after a confirm. */
public class CourseWeightTest extends AppTestBase {

    /**
     * Lays the window out at a fixed 720 by 2400 pixels first, because a ListView only creates
     * child views for its rows once it has a size; without this getChildCount stays 0 and the list
     * reads as empty.
     */
    private static List<String> rows(CourseWeightActivity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        ListView list = screen.findViewById(R.id.course_weight_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's first child is taken as its label TextView, so the strings read as name,
            // two spaces, percent.
            rows.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return rows;
    }

    @Test
    public void aShareIsPickedAndTheWeightsAreSaved() throws Exception {
        Course course = new Course();
        course.id = "8001";
        Clazz clazz = new Clazz();
        clazz.id = "9001";
        clazz.name = "物理一班";
        course.clazzList = new ArrayList<>(List.of(clazz));
        CourseWeightActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), CourseWeightActivity.class)
                .putExtra("course", course));
        // Polled through waitFor instead of asserted once, since the rows only appear after the
        // weights load.
        assertTrue(waitFor(() -> rows(screen).equals(List.of("作业  30%", "考试  50%", "签到  20%"))));
        assertEquals("合计：100%", ((TextView) screen.findViewById(R.id.course_weight_total)).getText().toString());

        ((ListView) screen.findViewById(R.id.course_weight_list)).getChildAt(0).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) find(picker.getWindow().getDecorView(), NumberPicker.class)).setValue(8);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("作业  40%", rows(screen).get(0));
        assertEquals("合计：110%", ((TextView) screen.findViewById(R.id.course_weight_total)).getText().toString());

        ((com.elnoren.library.widget.CToolbar) screen.findViewById(R.id.course_toolbar)).getRightAction().performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The saved value is read at courseWeights, course 8001, key "0", first item,
        // weightItem.proportion.value, as a string.
        assertTrue(waitFor(() -> "40".equals(StandInServer.state().getAsJsonObject("courseWeights").getAsJsonObject("8001")
                .getAsJsonArray("0").get(0).getAsJsonObject().getAsJsonObject("weightItem")
                .getAsJsonObject("proportion").get("value").getAsString())));

        // The class chooser shows one class's weights.
        screen.findViewById(R.id.course_weight_clazz).performClick();
        ListView classes = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Position 1 is clicked; afterwards the label names the class and the first row still
        // shows the saved 40%.
        classes.performItemClick(null, 1, 1);
        assertEquals("物理一班", ((TextView) screen.findViewById(R.id.course_weight_clazz)).getText().toString());
        assertTrue(waitFor(() -> rows(screen).get(0).equals("作业  40%")));
    }

    /** The first view of the type in the tree. */
    static View find(View view, Class<? extends View> type) {
        // Pre-order depth-first search: the view itself, then each child in index order, so the
        // first match found is returned and null means the tree has none.
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
