/*
 * Opens the class information screen for class 7701 and checks what it loads: the group list with
 * per-group counts, the student total, the class name and the invite-code image. Rows are read
 * after a fixed 720 by 2400 layout, and each check polls with waitFor until the content appears.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.ClassManageInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A class's information, its groups with their counts, and its invite-code image. */
public class ClassManageInfoTest extends AppTestBase {

    /**
     * Rows read as "name:count", the same shape ClassGroupListTest uses for its group list.
     */
    private static List<String> groups(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        RecyclerView list = screen.findViewById(R.id.course_groups);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tvGroupName)).getText() + ":"
                    + ((TextView) row.findViewById(R.id.tvStudentCount)).getText());
        }
        return rows;
    }

    @Test
    public void classInfoShowsGroupsAndInviteCode() throws Exception {
        Course course = new Course();
        course.id = "c1";
        Clazz clazz = new Clazz();
        clazz.id = "7701";
        clazz.name = "七班";
        clazz.clsInviteCodeImg = "https://mobilelearn.example/teachingClassManage/inviteCodeImg?clazzid=7701";
        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), ClassManageInfoActivity.class)
                .putExtra("course", course).putExtra("class", clazz));
        assertTrue(waitFor(() -> groups(screen).size() == 2));
        assertEquals("[A组:2, B组:1]", groups(screen).toString());
        // The total of three students matches the two group counts, 2 plus 1.
        assertEquals("学生 3 人", ((TextView) screen.findViewById(R.id.course_student_count)).getText().toString());
        assertEquals("七班", ((TextView) screen.findViewById(R.id.course_class_name)).getText().toString());
        ImageView code = screen.findViewById(R.id.course_invite_code);
        // The image counts as loaded only once the view holds a BitmapDrawable, which must be 128
        // pixels wide.
        assertTrue(waitFor(() -> code.getDrawable() instanceof BitmapDrawable));
        assertEquals(128, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());

        // A tap on the code, confirmed, loads the information and the code again.
        code.setImageDrawable(null);
        // The drawable is cleared first, so the wait below can pass only after the image is set
        // again.
        code.performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button of the confirm dialog starts the reload that sets the image again.
        assertTrue(waitFor(() -> code.getDrawable() instanceof BitmapDrawable));
    }
}
