/*
 * Opens ClazzPickerFragment inside FragmentHostActivity with a course that already carries two
 * classes. It ticks and clears them through the toolbar, then reads the class list returned in the
 * result intent. The classes come from the course's clazzList, so the test reads rows right after
 * layout, with no wait.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.FragmentHostActivity;
import app.misavio.listener.ClazzPickerFragment;

/** Receivers by whole class: classes ticked, cleared, and the pick returned (no opener in the tree). */
public class ClazzPickerTest extends AppTestBase {

    /**
     * Builds a Clazz with only its id and name set.
     */
    private static Clazz clazz(String id, String name) {
        Clazz clazz = new Clazz();
        clazz.id = id;
        clazz.name = name;
        return clazz;
    }

    @Test
    public void tickedClassesAreReturned() throws Exception {
        Course course = new Course();
        course.id = "8001";
        // List.of gives an unmodifiable list, so it is copied into an ArrayList before being given
        // to the course.
        course.clazzList = new ArrayList<>(List.of(clazz("9001", "物理一班"), clazz("9002", "物理二班")));
        Bundle args = new Bundle();
        args.putParcelable("course", course);
        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), FragmentHostActivity.class)
                .putExtra(FragmentHostActivity.EXTRA_FRAGMENT, ClazzPickerFragment.class.getName())
                .putExtra(FragmentHostActivity.EXTRA_ARGS, args));
        // The window is laid out at a fixed 720 by 2400 so that the ListView creates its rows
        // before getChildAt is called.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        CToolbar toolbar = screen.findViewById(R.id.course_picker_toolbar);
        ListView list = screen.findViewById(R.id.course_picker_list);
        // v_left_area is the tick area of a row. Ticking both rows makes the title count 2.
        list.getChildAt(0).findViewById(R.id.v_left_area).performClick();
        list.getChildAt(1).findViewById(R.id.v_left_area).performClick();
        assertEquals("已选2个班级", toolbar.getTitleView().getText().toString());
        // LeftAction2 clears every tick, the title falls back to 0, and the right action is
        // disabled, so an empty pick cannot be confirmed.
        toolbar.getLeftAction2().performClick();
        assertEquals("已选0个班级", toolbar.getTitleView().getText().toString());
        assertTrue(!toolbar.getRightAction().isEnabled());

        // Only the second class is ticked, so 物理二班 is the first entry returned.
        list.getChildAt(1).findViewById(R.id.v_left_area).performClick();
        toolbar.getRightAction().performClick();
        assertTrue(screen.isFinishing());
        // The pick comes back as a Serializable extra named selectedClazzItems, cast unchecked to
        // an ArrayList of Clazz.
        @SuppressWarnings("unchecked")
        ArrayList<Clazz> picked = (ArrayList<Clazz>) Shadows.shadowOf(screen).getResultIntent().getSerializableExtra("selectedClazzItems");
        assertEquals("物理二班", picked.get(0).name);
    }
}
