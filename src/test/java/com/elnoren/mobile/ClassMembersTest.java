/*
 * Exercises the screen ClassManageFragment shows inside the fragment host, together with the
 * search, batch-edit, add-member and group-chooser screens it starts. Each test builds its launch
 * arguments from args, waits for the student list to load, and acts through clicks, dialogs and
 * swipe menus. It then checks both what the list shows and the member array StandInServer.state()
 * keeps for class 7701. Started screens are opened from nextStarted, and a chooser's result is
 * handed back with receiveResult. The helpers lay the window out at 720 by 2400 before reading
 * rows, so the lists have bound their children.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.elnoren.mobile.misavio.ui.ClassManageSearchActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.ActivityLauncher;
import app.misavio.mobile.course.listener.ClassManageFragment;
import server.StandInServer;

/**
 * The teacher's view of one class group: its students, searching them, removing one, and the
 * change reported back.
 */
public class ClassMembersTest extends AppTestBase {

    /**
     * Group 5, named A组, in class 7701 of course c1; the ClassManageInfo is empty, and
     * aGroupAddsTheTickedStudentsOfTheClass replaces it to turn on the add-member option.
     */
    private static Bundle args() {
        Course course = new Course();
        course.id = "c1";
        Clazz clazz = new Clazz();
        clazz.id = "7701";
        ClassManageGroup group = new ClassManageGroup();
        group.setGroupId(5);
        group.setGroupName("A组");
        Bundle args = new Bundle();
        args.putParcelable("course", course);
        args.putParcelable("class", clazz);
        args.putParcelable("group", group);
        args.putParcelable("classInfo", new ClassManageInfo());
        return args;
    }

    /** The student names the list shows, row by row. */
    private static List<String> names(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        // Rows without a course_student_name view, such as a header, are skipped, so only student
        // rows are counted.
        RecyclerView list = screen.findViewById(R.id.rvStudnetlist);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.course_student_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void groupStudentsAreListedAndOneIsRemoved() throws Exception {
        Activity screen = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), ClassManageFragment.class, args()));
        // Group A holds two students, and the title shows that count in brackets.
        assertTrue(waitFor(() -> names(screen).size() == 2));
        assertEquals("[林晓, 王磊]", names(screen).toString());
        assertEquals("A组(2人)", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());

        // The swipe menu of the second row: "move out" is entry 0, "delete" entry 1.
        ClassGroupListTest.tapMenu(screen, R.id.rvStudnetlist, 1, 1);
        // The confirm dialog uses the app's own layout, so its button is found by
        // ui_dialog_positive rather than as an AlertDialog button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ui_dialog_positive).performClick();

        assertTrue(waitFor(() -> names(screen).size() == 1));
        assertEquals("A组(1人)", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        // The server's member array for class 7701 ends with two entries, one fewer than the three
        // students the whole-class list shows in openBatchEdit.
        JsonArray members = StandInServer.state().getAsJsonObject("classMembers").getAsJsonArray("7701");
        assertEquals(2, members.size());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        Intent result = Shadows.shadowOf(screen).getResultIntent();
        // isChanged is read with a default of false, so the check holds only if the screen put
        // true in its result after the removal.
        assertTrue(result.getBooleanExtra("isChanged", false));
    }

    @Test
    public void theSearchScreenFindsStudentsOfTheGroup() throws Exception {
        Activity list = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), ClassManageFragment.class, args()));
        assertTrue(waitFor(() -> names(list).size() == 2));
        // The search header opens the search screen with the group, in search mode.
        list.findViewById(R.id.course_search_bar).performClick();
        ClassManageSearchActivity search = open(nextStarted(list));
        // In search mode the title bar is hidden, and the list stays empty until a query runs.
        assertEquals(View.GONE, search.findViewById(R.id.titleBar).getVisibility());
        assertEquals("[]", names(search).toString());

        ((TextView) search.findViewById(R.id.course_search_input)).setText("王");
        // The query "王" matches only 王磊 of the group's two students.
        search.findViewById(R.id.course_search_go).performClick();
        assertTrue(waitFor(() -> names(search).size() == 1));
        assertEquals("[王磊]", names(search).toString());
    }

    @Test
    public void aStudentMovedFromTheSearchScreenLeavesItsList() throws Exception {
        Activity list = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), ClassManageFragment.class, args()));
        assertTrue(waitFor(() -> names(list).size() == 2));
        list.findViewById(R.id.course_search_bar).performClick();
        ClassManageSearchActivity search = open(nextStarted(list));
        ((TextView) search.findViewById(R.id.course_search_input)).setText("王");
        search.findViewById(R.id.course_search_go).performClick();
        assertTrue(waitFor(() -> names(search).size() == 1));
        // The move button is looked up across the whole window, and the first course_student_move
        // found is the one in the single result row.
        search.getWindow().getDecorView().findViewById(R.id.course_student_move).performClick();

        // The move starts the group chooser, where chooseSecondGroup picks B组.
        Intent toChooser = nextStarted(search);
        Activity chooser = chooseSecondGroup(toChooser);
        assertTrue(waitFor(chooser::isFinishing));
        // the chooser's answer reaches the search list: the moved student leaves it, and back says it changed
        Shadows.shadowOf(search).receiveResult(toChooser, Activity.RESULT_OK, Shadows.shadowOf(chooser).getResultIntent());
        // The moved student no longer belongs to this group, so the result list empties.
        assertTrue(waitFor(() -> names(search).isEmpty()));
        search.onBackPressed();
        assertTrue(Shadows.shadowOf(search).getResultIntent().getBooleanExtra("isChanged", false));
    }

    @Test
    public void anIntegralIsAddedToAStudent() throws Exception {
        Activity screen = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), ClassManageFragment.class, args()));
        assertTrue(waitFor(() -> names(screen).size() == 2));
        RecyclerView list = screen.findViewById(R.id.rvStudnetlist);
        // findViewById on the list returns the first row's integral view, 林晓's, which shows 3
        // points.
        TextView integral = list.findViewById(R.id.course_student_integral);
        assertEquals("3", integral.getText().toString());
        integral.performClick();

        // The picker dialog is polled for, since the test does not read it at once after the
        // click.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        android.app.AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is the NumberPicker itself; at its starting index it displays "0", no
        // change.
        NumberPicker wheel = (NumberPicker) Shadows.shadowOf(picker).getView();
        assertEquals("0", wheel.getDisplayedValues()[wheel.getValue()]);
        // Index 15 adds 5 points, so 林晓's 3 become 8 on screen and in server member entry 0.
        wheel.setValue(15);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(waitFor(() -> "8".equals(((TextView) ((RecyclerView) screen.findViewById(R.id.rvStudnetlist))
                .findViewById(R.id.course_student_integral)).getText().toString())));
        assertEquals(8, StandInServer.state().getAsJsonObject("classMembers").getAsJsonArray("7701")
                .get(0).getAsJsonObject().get("integral").getAsInt());
    }

    /** The names and check boxes the batch edit's list shows, row by row. */
    private static List<android.widget.CheckBox> choices(Activity screen, List<String> names) {
        // Fills the caller's names list as a side effect and returns the boxes, so names.get(i)
        // labels boxes.get(i); a row whose box is missing or not visible adds to neither list.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        android.widget.ListView list = screen.findViewById(R.id.lvList);
        List<android.widget.CheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.CheckBox box = list.getChildAt(i).findViewById(R.id.course_choose_check);
            if (box != null && box.getVisibility() == View.VISIBLE) {
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.course_choose_name)).getText().toString());
                boxes.add(box);
            }
        }
        return boxes;
    }

    /** The whole class's students; its right button opens batch edit at once, with the three to tick. */
    private static Activity openBatchEdit() throws Exception {
        // The 全部 group is given no group id, and the list then shows all three students of the
        // class.
        Bundle args = args();
        ClassManageGroup all = new ClassManageGroup();
        all.setGroupName("全部");
        args.putParcelable("group", all);
        Activity screen = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), ClassManageFragment.class, args));
        assertTrue(waitFor(() -> names(screen).size() == 3));
        // For this group the right button opens batch edit directly, unlike the popup menu that
        // group A shows in aGroupAddsTheTickedStudentsOfTheClass.
        screen.findViewById(R.id.btnRight).performClick();
        Activity batch = open(nextStarted(screen));
        // A throwaway names list is passed, because only the number of boxes matters here.
        assertTrue(waitFor(() -> choices(batch, new ArrayList<>()).size() == 3));
        return batch;
    }

    @Test
    public void batchEditRemovesTheTickedStudentsFromTheClass() throws Exception {
        Activity batch = openBatchEdit();
        List<String> shown = new ArrayList<>();

        // Index 1 is 王磊, shown between 林晓 and 陈静.
        choices(batch, shown).get(1).setChecked(true);
        assertEquals("[林晓, 王磊, 陈静]", shown.toString());
        // Delete asks for confirmation in the app's dialog before it removes the ticked students.
        batch.findViewById(R.id.tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();

        // Two students remain on screen, and the server's member array for the class also shrinks
        // to two.
        assertTrue(waitFor(() -> choices(batch, new ArrayList<>()).size() == 2));
        List<String> left = new ArrayList<>();
        choices(batch, left);
        assertEquals("[林晓, 陈静]", left.toString());
        assertEquals(2, StandInServer.state().getAsJsonObject("classMembers").getAsJsonArray("7701").size());
        batch.onBackPressed();
        // Back after the removal ends the batch edit with RESULT_OK.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(batch).getResultCode());
    }

    @Test
    public void batchEditShowsTheDeleteButtonOnceAStudentIsTicked() throws Exception {
        Activity batch = openBatchEdit();

        // A single ticked box is enough to show the delete button and make it clickable.
        choices(batch, new ArrayList<>()).get(0).setChecked(true);
        View delete = batch.findViewById(R.id.tvDelete);
        assertTrue(delete.isShown());
        assertTrue(delete.isClickable());
    }

    @Test
    public void batchEditMovesTheTickedStudentIntoTheChosenGroup() throws Exception {
        Activity batch = openBatchEdit();
        choices(batch, new ArrayList<>()).get(1).setChecked(true);
        // tvGroup starts the group chooser for the ticked student.
        batch.findViewById(R.id.tvGroup).performClick();

        Intent toChooser = nextStarted(batch);
        Activity chooser = chooseSecondGroup(toChooser);

        assertTrue(waitFor(chooser::isFinishing));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(chooser).getResultCode());
        // The chooser returns the moved student's id 100002, and the server stores groupId "6" on
        // member entry 1.
        assertEquals("100002", Shadows.shadowOf(chooser).getResultIntent().getStringExtra("userId"));
        assertEquals("6", StandInServer.state().getAsJsonObject("classMembers").getAsJsonArray("7701")
                .get(1).getAsJsonObject().get("groupId").getAsString());
        // The batch edit hears the move: its ticks are cleared, the students read again, and back says it changed.
        Shadows.shadowOf(batch).receiveResult(toChooser, Activity.RESULT_OK, Shadows.shadowOf(chooser).getResultIntent());
        // Once the result is handled, no visible box is left checked.
        assertTrue(waitFor(() -> choices(batch, new ArrayList<>()).stream().noneMatch(android.widget.CheckBox::isChecked)));
        batch.onBackPressed();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(batch).getResultCode());
    }

    @Test
    public void aGroupAddsTheTickedStudentsOfTheClass() throws Exception {
        Bundle args = args();
        // A course that lets teachers add students gives the group's menu "添加成员".
        args.putParcelable("classInfo", app.common.json.GsonHolder.get().fromJson("{\"addStudentBycouseSet\":1}", ClassManageInfo.class));
        Activity screen = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), ClassManageFragment.class, args));
        assertTrue(waitFor(() -> names(screen).size() == 2));
        screen.findViewById(R.id.btnRight).performClick();
        // The options show in a PopupWindow whose content is a ListView, and the shadow of the
        // application keeps the latest one.
        android.widget.PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView options = (android.widget.ListView) menu.getContentView();
        assertEquals("添加成员", options.getAdapter().getItem(0).toString());
        // performItemClick with a null view and id 0 fires the menu's item listener for position
        // 0.
        options.performItemClick(null, 0, 0);

        Activity add = open(nextStarted(screen));
        // The add screen lists all three students of the class with check boxes.
        assertTrue(waitFor(() -> choices(add, new ArrayList<>()).size() == 3));
        List<String> shown = new ArrayList<>();
        choices(add, shown).get(2).setChecked(true);
        assertEquals("陈静", shown.get(2));
        // The finish button's label counts the ticked students, so one tick gives 完成(1).
        assertEquals("完成(1)", ((TextView) add.findViewById(R.id.btnRight)).getText().toString());
        add.findViewById(R.id.btnRight).performClick();

        assertTrue(waitFor(add::isFinishing));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());
        // Server member entry 2 now carries groupId "5", the id args gives group A.
        assertEquals("5", StandInServer.state().getAsJsonObject("classMembers").getAsJsonArray("7701")
                .get(2).getAsJsonObject().get("groupId").getAsString());
    }

    @Test
    public void aStudentIsMovedOutOfTheGroup() throws Exception {
        Activity screen = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), ClassManageFragment.class, args()));
        assertTrue(waitFor(() -> names(screen).size() == 2));
        // "move out" is the swipe menu's entry 0.
        ClassGroupListTest.tapMenu(screen, R.id.rvStudnetlist, 0, 0);
        // Move-out confirms through the app's dialog, as delete does.
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();

        assertTrue(waitFor(() -> names(screen).size() == 1));
        assertEquals("[王磊]", names(screen).toString());
        // The move-out is stored as groupId "0" on server member entry 0, and the student keeps an
        // entry in the class's member array.
        assertEquals("0", StandInServer.state().getAsJsonObject("classMembers").getAsJsonArray("7701")
                .get(0).getAsJsonObject().get("groupId").getAsString());
    }

    /** The group chooser laid out, its second group ("B组") tapped. */
    private Activity chooseSecondGroup(Intent toChooser) throws Exception {
        Activity chooser = open(toChooser);
        android.widget.ListView groups = chooser.findViewById(R.id.lv_groups);
        // The adapter must hold both groups before the layout pass, so the ListView creates a
        // child for each row.
        assertTrue(waitFor(() -> groups.getAdapter().getCount() == 2));
        chooser.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        chooser.getWindow().getDecorView().layout(0, 0, 720, 2400);
        // Each row of the chooser's ListView is itself a TextView, so child 1 reads B组 directly.
        assertEquals("B组", ((TextView) groups.getChildAt(1)).getText().toString());
        groups.getChildAt(1).performClick();
        return chooser;
    }
}
