/*
 * Opens ClazzSelectFragment in FragmentHostActivity for course 8001 with a teacher signed in. The
 * course carries no classes, so the list is filled from the server's answer. The layout helper
 * measures the window so the RecyclerView binds rows. It runs again after the tap so the ticked
 * row is rebound before its CheckBox is read.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

import a.f.n.base.FragmentHostActivity;
import app.misavio.listener.ClazzSelectFragment;

/** The class picker ticks the course's classes and returns them. */
public class ClazzSelectTest extends AppTestBase {

    /**
     * Measures and lays out the decor view at 720 by 2400 so the list has bound child rows to
     * read.
     */
    private static void layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
    }

    @Test
    public void theTickedClassesAreReturned() throws Exception {
        AccountTestSupport.signIn("teacher01", "teach2024");
        Course course = new Course();
        course.id = "8001";
        Bundle args = new Bundle();
        args.putParcelable("course", course);
        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), FragmentHostActivity.class)
                .putExtra(FragmentHostActivity.EXTRA_FRAGMENT, ClazzSelectFragment.class.getName())
                .putExtra(FragmentHostActivity.EXTRA_ARGS, args));
        RecyclerView list = screen.findViewById(R.id.course_clazz_select_list);
        // The adapter fills after the load is answered. The test waits on the item count before
        // laying out, since laying out an empty list would give no rows.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0));
        layout(screen);
        assertEquals("物理一班", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        TextView done = ((CToolbar) screen.findViewById(R.id.course_toolbar)).getRightAction();
        // The done action shows the tick count in brackets, which is 0 before any tap.
        assertEquals("确定(0)", done.getText().toString());

        // A tap anywhere on the row ticks it.
        list.getChildAt(0).performClick();
        layout(screen);
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cbSelected)).isChecked());
        assertEquals("确定(1)", done.getText().toString());
        done.performClick();
        // Unlike the other class picker, the result is a parcelable list under selectedClazzes;
        // its first entry is class 9001.
        ArrayList<Clazz> picked = Shadows.shadowOf(screen).getResultIntent().getParcelableArrayListExtra("selectedClazzes");
        assertEquals("9001", picked.get(0).id);
        assertTrue(screen.isFinishing());
    }
}
