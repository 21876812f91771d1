/*
 * Tests the teacher's class screens one activity at a time against the StandInServer state.
 * Teacher assignment (ClazzAssignSelectActivity), class ordering (ClazzSortActivity) and data
 * folders (TeacherDataFolderActivity2) are each driven from their own intent. Task data is read
 * straight through MissionApi and MobileLearnRepository. Each screen is built by start, and its
 * list text is read through texts, which lays the list out first. Results are checked in three
 * places: toasts, result codes and the course section of the server state, which course() returns.
 * The failure cases reuse the same screens with ids the server does not hold.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.course.ui.ClazzAssignSelectActivity;
import com.elnoren.mobile.course.ui.ClazzSortActivity;
import com.elnoren.mobile.course.ui.TeacherDataFolderActivity2;
import com.elnoren.library.data.DataModel;
import com.elnoren.mobile.misavio.MissionTask;
import com.fanzhou.loader.Result;
import app.course.remote.MissionApi;
import app.course.remote.MobileLearnRepository;
import com.elnoren.mobile.misavio.MissionListData;
import com.elnoren.mobile.course.viewmodel.ClazzSortViewModel;
import com.google.gson.JsonObject;
import android.arch.lifecycle.ViewModelProviders;
import java.util.concurrent.atomic.AtomicReference;
import reader.epub.ui.Resource2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

/**
 * The teacher's class screens: assigning teachers, ordering classes, data folders.
 */
public class CourseDataTest extends AppTestBase {

    /**
     * setClass points the given intent at the requested activity, replacing any component it had.
     * setup then takes the activity through resume.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The texts the list shows, row by row. */
    private static List<String> texts(View root) {
        // Measures and lays the view out at 720 by 2400 first, so a RecyclerView has created its
        // rows before their text is collected.
        List<String> texts = new ArrayList<>();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        collect(root, texts);
        return texts;
    }

    /**
     * Keeps only visible TextViews with non-empty text. It descends into every ViewGroup whatever
     * its own visibility, so visible children of a hidden group are still collected.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The course section of the server state, read afresh on every call.
     */
    private static JsonObject course() {
        return StandInServer.state().getAsJsonObject("course");
    }

    @Test
    public void teachersOfAClassAreAssigned() throws Exception {
        // Starts with the teacher id 100012 already ticked.
        ClazzAssignSelectActivity screen = start(ClazzAssignSelectActivity.class, new Intent()
                .putExtra("clazzId", "7701")
                .putStringArrayListExtra("selectedUserIds", new ArrayList<>(Arrays.asList("100012"))));
        RecyclerView list = screen.findViewById(R.id.course_list);
        // The adapter holds six rows, title rows included.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 6));
        List<String> shown = texts(list);
        // The collected text interleaves the title rows "教师" and "助教" with the teachers under
        // them.
        assertEquals(Arrays.asList("教师", "王明", "李华", "助教", "赵强"), shown);

        // A tapped row shows its tick at once; a second tap takes it away.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(2);
        // Adapter position 2 is a teacher row; its checkbox starts unticked.
        android.widget.CheckBox tick = row.itemView.findViewById(R.id.cb);
        assertTrue(!tick.isChecked());
        row.itemView.findViewById(R.id.rl_item).performClick();
        // A new layout pass rebinds the changed row, so the view holder looked up next shows the
        // new tick.
        texts(list);
        assertTrue(((android.widget.CheckBox) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb)).isChecked());
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_item).performClick();
        texts(list);
        assertTrue(!((android.widget.CheckBox) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb)).isChecked());

        // The title rows are not chosen: select all ticks the three teachers.
        screen.findViewById(R.id.course_btn_select_all).performClick();
        // After select all, the button's label switches to "取消全选".
        assertEquals("取消全选", ((TextView) screen.findViewById(R.id.course_btn_select_all)).getText().toString());
        screen.findViewById(R.id.course_btn_submit).performClick();
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("分配成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject assigned = course().getAsJsonObject("assigned").getAsJsonObject("7701");
        // Select all sends the three teacher ids joined by commas, and isprivate "1" because at
        // least one teacher is appointed.
        assertEquals("p11,p12,p13", assigned.get("assigneds").getAsString());
        assertEquals("1", assigned.get("isprivate").getAsString());
    }

    @Test
    public void assigningWithoutTeachersOrClassFails() throws Exception {
        // The unknown class k9 makes the teacher load fail. The screen shows "获取教师失败！" and hides
        // its loading view.
        ClazzAssignSelectActivity unknown = start(ClazzAssignSelectActivity.class, new Intent().putExtra("clazzId", "k9"));
        assertTrue(waitFor(() -> "获取教师失败！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, unknown.findViewById(R.id.course_loading).getVisibility());

        // Nothing ticked: the class is sent as not appointed, with no ids.
        ClazzAssignSelectActivity screen = start(ClazzAssignSelectActivity.class, new Intent().putExtra("clazzId", "7701"));
        RecyclerView list = screen.findViewById(R.id.course_list);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 6));
        // Submitting with no teacher ticked still finishes the screen.
        screen.findViewById(R.id.course_btn_submit).performClick();
        assertTrue(waitFor(screen::isFinishing));
        JsonObject assigned = course().getAsJsonObject("assigned").getAsJsonObject("7701");
        // With no tick, isprivate is "0" and assigneds is the empty string.
        assertEquals("0", assigned.get("isprivate").getAsString());
        assertEquals("", assigned.get("assigneds").getAsString());
    }

    @Test
    public void classesOfACourseShowInOrderAndMove() throws Exception {
        ClazzSortActivity screen = start(ClazzSortActivity.class, new Intent().putExtra("courseid", "c1"));
        RecyclerView list = screen.findViewById(R.id.course_list);
        // Four adapter rows, three classes, each shown with its student count.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 4));
        assertEquals(Arrays.asList("化学一班", "学生：32", "化学二班", "学生：28", "化学三班", "学生：30"), texts(list));
        // The loading view is hidden once the list has arrived.
        assertEquals(View.GONE, screen.findViewById(R.id.course_loading).getVisibility());
        // The classes of the teacher's 大学物理, a course of the chapter store, show too.
        RecyclerView physics = start(ClazzSortActivity.class, new Intent().putExtra("courseid", "8001")).findViewById(R.id.course_list);
        // Course 8001 from the chapter store loads two rows.
        assertTrue(waitFor(() -> physics.getAdapter().getItemCount() == 2));

        // A drag of the third class above the first.
        ClazzSortActivity.getAdapter(screen).moveItem(3, 2);
        // moveItem takes adapter positions, which are one ahead of the class list's indexes. The
        // third class starts at position 3 (index 2); the two moves step it to position 2 and then
        // 1, which is index 0.
        ClazzSortActivity.getAdapter(screen).moveItem(2, 1);
        assertEquals("化学三班", ClazzSortActivity.getAdapter(screen).getClazzes().get(0).name);
        // The save button shows once the order changed and sends the new order for the course.
        View save = screen.findViewById(R.id.course_btn_submit);
        // The save button is visible only after the order has changed.
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        assertTrue(waitFor(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The server's first class of c1 is now 7703, so the saved order matches the drag.
        assertEquals("7703", course().getAsJsonArray("courses").get(0).getAsJsonObject()
                .getAsJsonArray("clazzList").get(0).getAsJsonObject().get("id").getAsString());

        // For c9 the class load fails, and the toast "获取班级列表失败!" shows.
        start(ClazzSortActivity.class, new Intent().putExtra("courseid", "c9"));
        assertTrue(waitFor(() -> "获取班级列表失败!".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void folderIsCreatedPrivateOrPublicToItsClasses() throws Exception {
        // A new folder at root "0" of c1. With isOpen "0" the public option starts selected, so a
        // class is required.
        TeacherDataFolderActivity2 screen = start(TeacherDataFolderActivity2.class, new Intent()
                .putExtra("courseId", "c1").putExtra("courseName", "有机化学").putExtra("rootId", "0")
                .putExtra("shared", true).putExtra("isOpen", "0"));
        ListView options = screen.findViewById(R.id.course_options);
        ((EditText) screen.findViewById(R.id.course_folder_name)).setText("实验报告");
        // Public with no class listed: refused before any request.
        screen.findViewById(R.id.course_btn_submit).performClick();
        // The toast "请至少选择一个班级" appears and no request goes out.
        assertEquals("请至少选择一个班级", ShadowToast.getTextOfLatestToast());
        // The folders array still holds only its two seeded entries.
        assertEquals(2, course().getAsJsonArray("folders").size());

        // The private row (after the name row) is chosen.
        options.performItemClick(null, 1, 1);
        // Row 1, the one after the name row, is the private option; clicking it checks it.
        assertTrue(options.isItemChecked(1));
        screen.findViewById(R.id.course_btn_submit).performClick();
        assertTrue(waitFor(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast())));
        // The created folder is appended at index 2, after the two seeded folders.
        JsonObject made = course().getAsJsonArray("folders").get(2).getAsJsonObject();
        assertEquals("实验报告", made.get("dataName").getAsString());
        // A private folder is stored with isOpen "-2".
        assertEquals("-2", made.get("isOpen").getAsString());
        assertEquals("c1", made.get("courseId").getAsString());
        assertEquals("有机化学", made.get("courseName").getAsString());
        assertEquals("0", made.get("rootId").getAsString());
    }

    @Test
    public void folderIsRenamedWithItsClasses() throws Exception {
        TeacherDataFolderActivity2 screen = start(TeacherDataFolderActivity2.class, new Intent()
                .putExtra("courseId", "c1").putExtra("dataId", "d1").putExtra("dataName", "课件")
                .putExtra("shared", true).putExtra("isOpen", "0"));
        // When dataId is given the screen renames folder d1 instead of creating one, and it loads
        // the folder's classes into the option list.
        ListView options = screen.findViewById(R.id.course_options);
        // Name, private, share, public, then the folder's two classes.
        assertTrue(waitFor(() -> options.getAdapter().getCount() == 6));
        // Class rows are indented by four spaces in the adapter's items.
        assertEquals("    化学二班", options.getAdapter().getItem(5));
        // With isOpen "0", index 3, the public option, starts checked.
        assertTrue(options.isItemChecked(3));
        // A click on row 5 changes that class's selection. Afterwards only 7701 is sent in
        // classIds.
        options.performItemClick(null, 5, 5);
        ((EditText) screen.findViewById(R.id.course_folder_name)).setText("课件（新）");
        screen.findViewById(R.id.course_btn_submit).performClick();
        assertTrue(waitFor(() -> "重命名成功".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject folder = course().getAsJsonArray("folders").get(0).getAsJsonObject();
        assertEquals("课件（新）", folder.get("dataName").getAsString());
        // classIds is stored as a single string.
        assertEquals("7701", folder.get("classIds").getAsString());

        // A folder the server does not hold is not renamed.
        TeacherDataFolderActivity2 gone = start(TeacherDataFolderActivity2.class, new Intent()
                .putExtra("dataId", "d9").putExtra("dataName", "旧"));
        // Folder d9 is not on the server, and no course is given.
        gone.findViewById(R.id.course_btn_submit).performClick();
        assertTrue(waitFor(() -> "重命名失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void classTasksAreRead() throws Exception {
        AtomicReference<Resource2<Result>> data = new AtomicReference<>();
        // observeForever keeps the LiveData active without a lifecycle owner and stores each
        // emitted resource.
        MissionApi.getInstance().fetchTask(1, "t1").observeForever(data::set);
        assertTrue(waitFor(() -> data.get() != null && data.get().isSuccess()));
        // A found task comes back with status 1 and a MissionTask as its data.
        assertEquals(1, data.get().data.getStatus());
        assertTrue(data.get().data.getData() instanceof MissionTask);

        AtomicReference<Resource2<Result>> missing = new AtomicReference<>();
        MissionApi.getInstance().fetchTask(2, "t9").observeForever(missing::set);
        // A missing task still arrives as a successful resource; the failure shows only in the
        // body's status 0 and its message "任务不存在".
        assertTrue(waitFor(() -> missing.get() != null && missing.get().isSuccess()));
        assertEquals(0, missing.get().data.getStatus());
        assertEquals("任务不存在", missing.get().data.getMessage());

        // The teacher's task list comes with its tasks.
        AtomicReference<Resource2<Result<List<MissionListData>>>> tasks = new AtomicReference<>();
        // Lists the tasks of course c1 and class 7701 for user 200001. The remaining arguments are
        // passed as given.
        MobileLearnRepository.getInstance().fetchMissionList("c1", "7701", "200001", 0, 0, "", 1).observeForever(tasks::set);
        assertTrue(waitFor(() -> tasks.get() != null && tasks.get().isSuccess()));
        assertEquals(1, tasks.get().data.getStatus());
        // The seeded list for this query holds one task.
        assertEquals(1, tasks.get().data.getData().size());
    }
}
