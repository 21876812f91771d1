package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.ui.ClassGroupListActivity;
import com.elnoren.mobile.misavio.ui.ClassManageGroupEditActivity;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;


/** P04 J13: a class's groups listed, created, renamed, deleted and opened. */
public class ClassGroupListTest extends AppTestBase {

    private static List<String> groups(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        RecyclerView list = screen.findViewById(R.id.p04_group_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvGroupName);
            TextView count = list.getChildAt(i).findViewById(R.id.tvStudentCount);
            rows.add(name.getText() + ":" + count.getText());
        }
        return rows;
    }

    /** A tap on entry `menu` (0 edit, 1 delete) of row `row`'s swipe menu. */
    private static void tapMenu(Activity screen, int row, int menu) throws Exception {
        tapMenu(screen, R.id.p04_group_list, row, menu);
    }

    static void tapMenu(Activity screen, int listId, int row, int menu) throws Exception {
        idle(600);
        Field field = SwipeRecyclerView.class.getDeclaredField("mOnItemMenuClickListener");
        field.setAccessible(true);
        Class<?> type = Class.forName("com.yanzhenjie.recyclerview.Controller");
        Object controller = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> null);
        SwipeMenuBridge bridge = SwipeMenuBridge.class.getConstructor(type, int.class, int.class)
                .newInstance(controller, -1, menu);
        ((OnItemMenuClickListener) field.get(screen.findViewById(listId))).onItemClick(bridge, row);
    }

    /** Saves the name in the edit screen the list started and hands its result back. */
    private static void saveName(Activity list, String name, boolean create) throws Exception {
        Intent intent = nextStarted(list);
        ClassManageGroupEditActivity edit = open(intent);
        assertEquals(create, intent.getParcelableExtra("group") == null);
        edit.nameEdit.setText(name);
        ((com.elnoren.library.widget.CToolbar) edit.findViewById(R.id.p04_toolbar)).getRightAction().performClick();
        assertTrue(waitFor(edit::isFinishing));
        Shadows.shadowOf(list).receiveResult(intent, Shadows.shadowOf(edit).getResultCode(), null);
    }

    @Test
    public void groupsAreCreatedRenamedDeletedAndOpened() throws Exception {
        Course course = new Course();
        course.id = "c1";
        Clazz clazz = new Clazz();
        clazz.id = "7701";
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), ClassGroupListActivity.class)
                .putExtra("course", course).putExtra("class", clazz));
        assertTrue(waitFor(() -> groups(list).size() == 2));
        assertEquals("[A组:2, B组:1]", groups(list).toString());

        list.findViewById(R.id.btnRight).performClick();
        saveName(list, "C组", true);
        assertTrue(waitFor(() -> groups(list).size() == 3));
        assertEquals("[A组:2, B组:1, C组:0]", groups(list).toString());

        tapMenu(list, 0, 0);
        saveName(list, "甲组", false);
        assertTrue(waitFor(() -> groups(list).toString().startsWith("[甲组:2")));

        tapMenu(list, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> groups(list).size() == 2));
        assertEquals("[甲组:2, C组:0]", groups(list).toString());

        idle(600);
        // The row's own view (inside the swipe layout) hears the tap.
        View name = ((RecyclerView) list.findViewById(R.id.p04_group_list)).getChildAt(0).findViewById(R.id.tvGroupName);
        ((View) name.getParent().getParent()).performClick();
        Intent opened = nextStarted(list);
        assertEquals(app.misavio.mobile.course.listener.ClassManageFragment.class.getName(),
                opened.getStringExtra(a.f.n.base.FragmentHostActivity.EXTRA_FRAGMENT));
        ClassManageGroup group = opened.getBundleExtra(a.f.n.base.FragmentHostActivity.EXTRA_ARGS).getParcelable("group");
        assertEquals("甲组", group.getGroupName());
    }

    private static List<String> rows(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        RecyclerView list = screen.findViewById(R.id.p04_group_students);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) row(list, i).getChildAt(0)).getText().toString().trim());
        }
        return rows;
    }

    /** P04 J12: the group manager takes a student out of his group, gives points and disbands a group. */
    @Test
    public void theGroupManagerMovesOutGivesPointsAndDisbands() throws Exception {
        Course course = new Course();
        course.id = "c1";
        Clazz clazz = new Clazz();
        clazz.id = "7701";
        Activity manager = open(new Intent(RuntimeEnvironment.getApplication(),
                com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity.class).putExtra("course", course).putExtra("class", clazz));
        assertTrue(waitFor(() -> rows(manager).size() == 5));
        assertEquals("[A组(2人), 林晓  积分：3, 王磊  积分：0, B组(1人), 陈静  积分：7]", rows(manager).toString());

        // "移出" on 王磊, then "+/-" on 林晓 with 5 points.
        RecyclerView list = manager.findViewById(R.id.p04_group_students);
        row(list, 2).getChildAt(2).performClick();
        assertTrue(waitFor(() -> rows(manager).size() == 4));
        row(list, 1).getChildAt(1).performClick();
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) CourseWeightTest.find(picker.getWindow().getDecorView(), android.widget.NumberPicker.class)).setValue(15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> rows(manager).contains("林晓  积分：8")));

        // B组's swipe menu disbands it after a confirm.
        tapMenu(manager, R.id.p04_group_students, 2, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> rows(manager).toString().equals("[A组(1人), 林晓  积分：8]")));
    }

    /** The row's own layout inside the swipe list's menu layout. */
    private static android.view.ViewGroup row(RecyclerView list, int position) {
        return plainRow(list.getChildAt(position));
    }

    private static android.view.ViewGroup plainRow(View view) {
        if (view.getClass() == android.widget.LinearLayout.class) {
            return (android.view.ViewGroup) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.ViewGroup found = plainRow(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
