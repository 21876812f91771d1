/*
 * Opens the receiver search for class 7701 of course c1 and types 王. It then polls the laid-out
 * list until the only row is 王磊, ticks that row and confirms. The test checks that the screen
 * finishes and that the result's "selectedItems" list holds 王磊.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.NoticePersonSearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** A notice's receivers found by name in a class and returned ticked (no opener in the tree). */
public class PersonSearchTest extends AppTestBase {

    /**
     * A ListView creates child rows only after layout, so the decor view is measured and laid out
     * at 720x2400 before the rows are read. Each child is cast to TextView, so a row built from
     * any other view type would throw here.
     */
    private static List<String> rows(NoticePersonSearchActivity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        ListView list = screen.findViewById(R.id.course_search_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    @Test
    public void aPersonFoundByNameIsReturned() throws Exception {
        NoticePersonSearchActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), NoticePersonSearchActivity.class)
                .putExtra("courseId", "c1").putExtra("clazzId", "7701"));
        ((EditText) screen.findViewById(R.id.course_search_input)).setText("王");
        // Setting the text starts the search, and the rows are polled until they are exactly one,
        // 王磊.
        assertTrue(waitFor(() -> rows(screen).equals(List.of("王磊"))));
        ListView list = screen.findViewById(R.id.course_search_list);
        // Clicking child 0 at position 0 ticks that student before the confirm.
        list.performItemClick(list.getChildAt(0), 0, 0);
        screen.findViewById(R.id.course_search_confirm).performClick();
        assertTrue(screen.isFinishing());
        // The ticked students come back as a Parcelable list under "selectedItems" in the result
        // intent.
        ArrayList<ClassManageStudent> picked = Shadows.shadowOf(screen).getResultIntent().getParcelableArrayListExtra("selectedItems");
        assertEquals("王磊", picked.get(0).getName());
    }
}
