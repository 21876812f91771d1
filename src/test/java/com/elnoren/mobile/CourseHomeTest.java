/*
 * Tests the teacher's course home, TeacherCourseActivity, together with the screens it leads to.
 * The teacher signs in through StudentClassListTest.courseTab and opens the first course from the
 * course tab. Tests change the StandInServer state before opening a screen, act on views found by
 * their text, and then check the view text, the started intents, the dialogs, and the state the
 * server recorded. The text helpers first force a 720 by 2400 layout, because list rows exist only
 * after layout. Started intents are taken with nextStarted or waitForStarted and opened with open.
 * Results of started screens are handed back with receiveResult, because the test chains the
 * activities by hand. Some tests sign out and sign in as the class's student to see the other side
 * of the same notice.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.misavio.ui.ClassTaskActivity;
import com.elnoren.mobile.misavio.ui.CourseClazzListActivity;
import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;
import com.elnoren.mobile.misavio.ui.TeacherCourseActivity;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import a.f.n.base.FragmentHostActivity;
import app.course.listener.CourseChapterFragment;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher opens a course from the course tab; its home shows the classes and
 * the shortcuts his rights allow, and leads to the chapters, a class and the course management.
 */
public class CourseHomeTest extends AppTestBase {

    /**
     * Measures the whole decor view at exactly 720 by 2400 and lays it out, so lists create their
     * rows and views get positions for getLocationOnScreen.
     */
    private static void layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
    }

    /**
     * Unlike a text collector that skips empty text, this one keeps visible TextViews even when
     * their text is empty. It skips every subtree whose ViewGroup is not visible. It is
     * package-private so other tests in the package can call it.
     */
    static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * If no view has the id, texts receives null; a null view matches neither instanceof check, so
     * the result is an empty list rather than an exception.
     */
    private static List<String> shown(Activity screen, int id) {
        layout(screen);
        List<String> out = new ArrayList<>();
        texts(screen.findViewById(id), out);
        return out;
    }

    /**
     * Returns the first view in pre-order whose text equals the string, or null. Hidden views can
     * match, because visibility is not checked.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The default home is the teacher account's, reached from its course tab.
     */
    private static TeacherCourseActivity courseHome() throws Exception {
        return courseHome(StudentClassListTest.courseTab("teacher01", "teach2024"));
    }

    private static TeacherCourseActivity courseHome(ActivityController<MainTabActivity> main) throws Exception {
        // Waits until the course tab's expandable list exists and shows its two entries.
        assertTrue(waitFor(() -> main.get().findViewById(R.id.elv_course) != null
                && ((ExpandableListView) main.get().findViewById(R.id.elv_course)).getCount() == 2));
        ExpandableListView courses = main.get().findViewById(R.id.elv_course);
        // Lets 1000 of idle time pass before the layout and the click on the first course.
        idle(1000);
        layout(main.get());
        // Clicks the first entry, position 0 with id 0, passing its laid-out child as the clicked
        // view.
        courses.performItemClick(courses.getChildAt(0), 0, 0);
        Intent next = nextStarted(main.get());
        assertEquals(TeacherCourseActivity.class.getName(), next.getComponent().getClassName());
        // Opening the started intent is what builds the course home; the tap alone only records
        // the start request.
        return open(next);
    }

    @Test
    public void theCourseHomeShowsTheClassesAndOpensAClassAndTheChapters() throws Exception {
        TeacherCourseActivity home = courseHome();
        // The class name appearing is the sign that the class list has loaded. The other texts are
        // read only after it.
        assertTrue(waitFor(() -> shown(home, R.id.rv_clazz).contains("物理一班")));
        assertTrue(shown(home, R.id.toolBar).contains("大学物理"));
        List<String> texts = shown(home, R.id.rv_clazz);
        // The list's text is passed as the assertion message, so a failure shows what was on
        // screen.
        assertTrue(texts.toString(), texts.containsAll(List.of("课件", "章节", "资料", "通知", "作业", "考试", "讨论", "统计",
                "物理一班", "学生：1")));

        // The class's QR button shows the code the class is joined by.
        withText(home.findViewById(R.id.rv_clazz), "二维码").performClick();
        // The QR dialog is awaited until it is both created and showing.
        assertTrue(waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        android.app.Dialog qr = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog names the course and the class, joined by a space, and shows the class's
        // invite code.
        assertEquals("大学物理 物理一班", ((TextView) qr.findViewById(R.id.tv_qr_clazz_name)).getText().toString());
        assertEquals("邀请码：PHY901", ((TextView) qr.findViewById(R.id.tv_qr_code)).getText().toString());
        qr.dismiss();

        withText(home.findViewById(R.id.rv_clazz), "章节").performClick();
        Intent chapters = nextStarted(home);
        // The chapters open in the fragment host: the fragment's class name rides in the
        // FragmentHostActivity.EXTRA_FRAGMENT extra.
        assertEquals(CourseChapterFragment.class.getName(), chapters.getStringExtra(FragmentHostActivity.EXTRA_FRAGMENT));
        ListView chapterList = open(chapters).findViewById(R.id.lv_chapter);
        // Six rows: two chapters with two sections each.
        assertTrue(waitFor(() -> chapterList.getAdapter() != null && chapterList.getAdapter().getCount() == 6));

        // "讨论": the course group's topics, under the course's name.
        withText(home.findViewById(R.id.rv_clazz), "讨论").performClick();
        Intent discuss = nextStarted(home);
        // The discussion opens ResourceTopicListFragment in the same host; its course line
        // contains the course name.
        assertEquals(ResourceTopicListFragment.class.getName(), discuss.getStringExtra(FragmentHostActivity.EXTRA_FRAGMENT));
        TextView courseLine = open(discuss).findViewById(R.id.tvCourseTitle);
        assertTrue(courseLine.getText().toString().contains("大学物理"));

        // The row holds the name's column.
        ((View) withText(home.findViewById(R.id.rv_clazz), "物理一班").getParent().getParent()).performClick();
        Intent clazz = nextStarted(home);
        assertEquals(ClassTaskActivity.class.getName(), clazz.getComponent().getClassName());
        // The class travels as a parcelable Clazz extra, with id 9001.
        assertEquals("9001", ((Clazz) clazz.getParcelableExtra("clazz")).id);
    }

    /** A course with a video plays it in the player when its cover is tapped. */
    @Test
    public void theCoverPlaysTheCourseVideo() throws Exception {
        // Gives the first chapter course the video object f1 before the home loads, so its cover
        // offers the video.
        server.StandInServer.state().getAsJsonObject("chapter").getAsJsonArray("courses").get(0).getAsJsonObject()
                .addProperty("objectid", "f1");
        TeacherCourseActivity home = courseHome();
        assertTrue(waitFor(() -> shown(home, R.id.rv_clazz).contains("物理一班")));
        ((app.misavio.mobile.course.listener.ClassHomeFragment) home.getSupportFragmentManager().getFragments().get(0))
                .clazzListHeader.getChildAt(0).performClick();
        // A one-element array lets the waitFor lambda keep the intent it took, because a lambda
        // can only capture effectively final locals.
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = nextStarted(home)) != null));
        com.elnoren.videoplayer.simple.ExtendPlayerActivity player = open(next[0]);
        // The player's URL is the media address built for object f1, and playback has started.
        assertEquals("https://cloud-disk.example/media/f1-hd.mp4", player.getPlayerView().getUrl());
        assertTrue(player.getPlayerView().isPlaying());
    }

    /** The class's row opens its in-class activities; a long press deletes one; the toolbar casts. */
    @Test
    public void aClassShowsItsActivitiesAndDeletesOne() throws Exception {
        TeacherCourseActivity home = courseHome();
        assertTrue(waitFor(() -> shown(home, R.id.rv_clazz).contains("物理一班")));
        ((View) withText(home.findViewById(R.id.rv_clazz), "物理一班").getParent().getParent()).performClick();
        // The class row opens ClassTaskActivity for that class.
        ClassTaskActivity tasks = open(nextStarted(home));
        assertTrue(shown(tasks, R.id.course_task_toolbar).contains("物理一班"));
        // Each row's text is the activity's name and its status label, joined by two spaces.
        assertTrue(waitFor(() -> activities(tasks).equals(List.of("课堂签到  进行中", "随堂测验  已结束"))));
        // The QR line "班级邀请码：PHY901" shows the class's invite code.
        assertTrue(waitFor(() -> shown(tasks, R.id.course_task_qr).contains("班级邀请码：PHY901")));

        // A tap opens the activity's page; the swipe menu shows its details and deletes it.
        withText(tasks.findViewById(R.id.course_task_list), "随堂测验  已结束").performClick();
        // The second row's tap opens a web page for activity 7102, carried in the webViewerParams
        // extra.
        assertEquals("https://mobilelearn.example/active/7102",
                nextStarted(tasks).<com.elnoren.mobile.webapp.WebViewerParams>getParcelableExtra("webViewerParams").getUrl());
        // Menu entry 1 of row 0 opens the details dialog, whose message holds the start time.
        ClassGroupListTest.tapMenu(tasks, R.id.course_task_list, 0, 1);
        android.app.Dialog detail = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(((TextView) detail.findViewById(android.R.id.message)).getText().toString().contains("开始时间：2024-03-04 08:00"));
        detail.dismiss();
        // Menu entry 0 of row 0 deletes after confirmation. Only the second activity remains.
        ClassGroupListTest.tapMenu(tasks, R.id.course_task_list, 0, 0);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> activities(tasks).equals(List.of("随堂测验  已结束"))));

        // The toolbar's right action casts to the classroom screen.
        TextView cast = ((com.elnoren.library.widget.CToolbar) tasks.findViewById(R.id.course_task_toolbar)).getRightAction();
        // The cast action's label is awaited as "投屏"; after the tap it reads "关闭投屏", and the
        // server's screenCast status is 1.
        assertTrue(waitFor(() -> "投屏".equals(cast.getText().toString())));
        cast.performClick();
        assertTrue(waitFor(() -> "关闭投屏".equals(cast.getText().toString())));
        assertEquals(1, server.StandInServer.state().getAsJsonObject("screenCast").get("status").getAsInt());
        // Leaving while the cast runs is told first.
        tasks.onBackPressed();
        // With the cast running, back opens a dialog instead of finishing; the positive button
        // then lets the screen finish.
        assertTrue(!tasks.isFinishing());
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(tasks::isFinishing));
    }

    /** The batch mode ticks activities and deletes the ticked ones. */
    @Test
    public void aClassDeletesItsTickedActivities() throws Exception {
        TeacherCourseActivity home = courseHome();
        assertTrue(waitFor(() -> shown(home, R.id.rv_clazz).contains("物理一班")));
        ((View) withText(home.findViewById(R.id.rv_clazz), "物理一班").getParent().getParent()).performClick();
        ClassTaskActivity tasks = open(nextStarted(home));
        assertTrue(waitFor(() -> activities(tasks).size() == 2));
        // The batch button and the delete button, whose label counts the ticked rows.
        TextView batch = tasks.findViewById(R.id.course_task_batch);
        TextView delete = tasks.findViewById(R.id.course_task_delete_checked);
        batch.performClick();
        assertEquals("删除(0)", delete.getText().toString());
        // Lays the screen out so the row to tap exists as a view.
        layout(tasks);
        withText(tasks.findViewById(R.id.course_task_list), "课堂签到  进行中").performClick();
        assertEquals("删除(1)", delete.getText().toString());
        // In batch mode a row tap only ticks the row. It starts no activity and raises the count
        // to "删除(1)".
        assertTrue(org.robolectric.Shadows.shadowOf(tasks).peekNextStartedActivity() == null);
        delete.performClick();
        assertTrue(waitFor(() -> activities(tasks).equals(List.of("随堂测验  已结束"))));
        // Deleting the ticked rows ends batch mode: the label reads "批量删除" again and the delete
        // button is gone.
        assertEquals("批量删除", batch.getText().toString());
        assertEquals(View.GONE, delete.getVisibility());
    }

    /**
     * Children without a course_ppt_name view are left out, so the result holds only the PPT and
     * folder rows.
     */
    private static List<String> pptRows(Activity screen) {
        layout(screen);
        RecyclerView list = screen.findViewById(R.id.course_ppt2_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.course_ppt_name);
            if (name != null) {
                rows.add(name.getText().toString());
            }
        }
        return rows;
    }

    /** The course's PPT list pins, moves and opens folders; its pick mode returns the picked PPTs. */
    @Test
    public void coursePptsArePinnedMovedAndPicked() throws Exception {
        // A Course holding only its id 8001 goes in the arguments bundle.
        // ActivityLauncher.intentFor builds the intent that hosts CourseListFragment2 with those
        // arguments.
        com.elnoren.misavio.common.model.Course course = new com.elnoren.misavio.common.model.Course();
        course.id = "8001";
        android.os.Bundle args = new android.os.Bundle();
        args.putParcelable("course", course);
        Activity screen = open(a.f.n.base.ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(),
                app.misavio.listener.CourseListFragment2.class, args));
        // A folder's row text carries a "  文件夹" suffix after its name.
        assertTrue(waitFor(() -> pptRows(screen).equals(List.of("第一章课件  文件夹", "绪论"))));
        // Row 1's texts include its swipe menu's labels. The tapMenu indexes used below follow
        // them: 0 pins, 1 updates, 2 moves, 4 deletes.
        List<String> menu = new ArrayList<>();
        texts(((RecyclerView) screen.findViewById(R.id.course_ppt2_list)).getChildAt(1), menu);
        assertTrue(menu.containsAll(List.of("置顶", "更新", "移动", "重命名", "删除")));
        // "置顶" puts 绪论 first; "移动" files it in the folder.
        ClassGroupListTest.tapMenu(screen, R.id.course_ppt2_list, 1, 0);
        assertTrue(waitFor(() -> pptRows(screen).equals(List.of("绪论", "第一章课件  文件夹"))));
        // "更新" updates it on the server, the progress shows until the answer.
        ClassGroupListTest.tapMenu(screen, R.id.course_ppt2_list, 0, 1);
        // The loading view is visible as soon as the tap returns, before the server answers.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.course_loading).getVisibility());
        assertTrue(waitFor(() -> screen.findViewById(R.id.course_loading).getVisibility() == View.GONE));
        // The server's second PPT of course 8001 now carries an updateTime.
        assertTrue(server.StandInServer.state().getAsJsonObject("classPpts").getAsJsonArray("8001").get(1)
                .getAsJsonObject().has("updateTime"));
        ClassGroupListTest.tapMenu(screen, R.id.course_ppt2_list, 0, 2);
        android.support.v7.app.AlertDialog folders = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The move dialog lists the folders; item 0 is the folder 第一章课件. Once moved, 绪论 leaves the
        // root level.
        folders.getListView().performItemClick(null, 0, 0);
        // Only the folder remains at the root level.
        assertTrue(waitFor(() -> pptRows(screen).equals(List.of("第一章课件  文件夹"))));
        ((View) withText(screen.findViewById(R.id.course_ppt2_list), "第一章课件  文件夹").getParent()).performClick();
        // 绪论 now shows when it was updated.
        assertTrue(waitFor(() -> pptRows(screen).size() == 2 && pptRows(screen).get(0).startsWith("绪论  更新于 ")
                && pptRows(screen).get(1).equals("牛顿定律")));
        // "新建文件夹" makes one in the open folder.
        TextView right = ((com.elnoren.library.widget.CToolbar) screen.findViewById(R.id.course_ppt2_toolbar)).getRightAction();
        // Inside folder f1, the toolbar's right action creates a folder there, so the folder id is
        // passed along.
        right.performClick();
        Intent create = nextStarted(screen);
        assertEquals("f1", create.getStringExtra("folderId"));

        // The same arguments plus the mode value open the list in its pick mode. Because 绪论 was
        // moved into the folder above, the root shows only that folder.
        args.putInt("mode", 30577);
        Activity pick = open(a.f.n.base.ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(),
                app.misavio.listener.CourseListFragment2.class, args));
        assertTrue(waitFor(() -> pptRows(pick).equals(List.of("第一章课件  文件夹"))));
        ((View) withText(pick.findViewById(R.id.course_ppt2_list), "第一章课件  文件夹").getParent()).performClick();
        assertTrue(waitFor(() -> pptRows(pick).size() == 2));
        ((View) withText(pick.findViewById(R.id.course_ppt2_list), "牛顿定律").getParent()).performClick();
        TextView ok = ((com.elnoren.library.widget.CToolbar) pick.findViewById(R.id.course_ppt2_toolbar)).getRightAction();
        // The confirm action's label counts the picked PPTs: "确定(1)".
        assertEquals("确定(1)", ok.getText().toString());
        ok.performClick();
        assertTrue(pick.isFinishing());
        // The picked PPTs come back in the selectList extra of the result. The first is p2, 牛顿定律.
        List<com.elnoren.mobile.misavio.ClassPPT> picked = org.robolectric.Shadows.shadowOf(pick).getResultIntent()
                .getParcelableArrayListExtra("selectList");
        assertEquals("p2", picked.get(0).getId());

        // "删除", confirmed, takes both PPTs out of the folder; the empty folder's panel loads again.
        for (int row = 1; row >= 0; row--) {
            ClassGroupListTest.tapMenu(screen, R.id.course_ppt2_list, row, 4);
            ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            int left = row;
            assertTrue(waitFor(() -> pptRows(screen).size() == left));
        }
        // An empty folder shows its message view with "暂无课件".
        View empty = screen.findViewById(R.id.tvEmptyMessage);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(shown(screen, R.id.tvEmptyMessage).contains("暂无课件"));
        // Another teacher puts one in meanwhile: "刷新" shows it.
        server.StandInServer.state().getAsJsonObject("classPpts").getAsJsonArray("8001").add(
                new com.google.gson.JsonParser().parse("{\"id\":\"p9\",\"name\":\"第三讲\",\"type\":1,\"folderId\":\"f1\"}"));
        // The PPT p9 is added to folder f1 straight in the server state. Only "刷新" makes the list
        // request it again.
        withText(empty, "刷新").performClick();
        assertTrue(waitFor(() -> pptRows(screen).equals(List.of("第三讲"))));
    }

    /** A class's activities found by name and filtered by status from the popup. */
    @Test
    public void aClassActivitiesAreSearchedAndFiltered() throws Exception {
        com.elnoren.misavio.common.model.Course course = new com.elnoren.misavio.common.model.Course();
        course.id = "8001";
        Clazz clazz = new Clazz();
        clazz.id = "9001";
        android.os.Bundle args = new android.os.Bundle();
        args.putParcelable("course", course);
        args.putParcelable("clazz", clazz);
        // CourseTaskFragment is hosted with both course 8001 and class 9001 in its arguments.
        Activity screen = open(a.f.n.base.ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(),
                app.misavio.listener.CourseTaskFragment.class, args));
        assertTrue(waitFor(() -> screen.findViewById(R.id.course_ctask_list) != null
                && shown(screen, R.id.course_ctask_list).equals(List.of("课堂签到  进行中", "随堂测验  已结束"))));
        ((TextView) screen.findViewById(R.id.course_ctask_search)).setText("测验");
        // Typing in the search box filters at once: "测验" keeps only the matching row, with no
        // wait.
        assertEquals(List.of("随堂测验  已结束"), shown(screen, R.id.course_ctask_list));
        ((TextView) screen.findViewById(R.id.course_ctask_search)).setText("");
        TextView filter = screen.findViewById(R.id.course_ctask_filter);
        // While the popup is open the filter label ends in ▴. After a choice it names the status
        // and ends in ▾.
        filter.performClick();
        assertEquals("状态：全部 ▴", filter.getText().toString());
        // The popup is taken from the application's shadow as its latest PopupWindow.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(2).performClick();
        // Child 2 of the popup's content narrows the list to activities in progress.
        assertEquals(List.of("课堂签到  进行中"), shown(screen, R.id.course_ctask_list));
        assertEquals("状态：进行中 ▾", filter.getText().toString());
    }

    /**
     * Collects one line per laid-out row, each read by rowText.
     */
    private static List<String> activities(Activity screen) {
        layout(screen);
        RecyclerView list = screen.findViewById(R.id.course_task_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(rowText(list.getChildAt(i)));
        }
        return rows;
    }

    /** The row's own text, not its swipe menu's. */
    private static String rowText(View view) {
        // The first TextView in pre-order gives the row's text. Once a SwipeMenuView is reached,
        // the loop stops before its children, so that subtree yields null and the menu's labels
        // are never read.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; !(view instanceof com.yanzhenjie.recyclerview.SwipeMenuView) && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = rowText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /**
     * One name per laid-out row of the course_ppt_list.
     */
    private static List<String> ppts(Activity screen) {
        layout(screen);
        RecyclerView list = screen.findViewById(R.id.course_ppt_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.course_ppt_name)).getText().toString());
        }
        return names;
    }

    /** "课件" lists the course's PPTs; a folder opens, the menu deletes, the keyword filters. */
    @Test
    public void theCoursePptsOpenAFolderDeleteAndFilter() throws Exception {
        TeacherCourseActivity home = courseHome();
        assertTrue(waitFor(() -> shown(home, R.id.rv_clazz).contains("课件")));
        withText(home.findViewById(R.id.rv_clazz), "课件").performClick();
        // The "课件" shortcut opens ClassPPTActivity for the course.
        com.elnoren.mobile.misavio.ui.ClassPPTActivity screen = open(nextStarted(home));
        assertTrue(waitFor(() -> ppts(screen).equals(List.of("第一章课件", "绪论"))));

        ((View) withText(screen.findViewById(R.id.course_ppt_list), "第一章课件").getParent()).performClick();
        assertTrue(waitFor(() -> ppts(screen).equals(List.of("牛顿定律"))));
        // In a folder the screen's swipe back waits: back leaves the folder first.
        assertTrue(app.swipeback.SwipeBackManager.getHelper(screen).getInterceptor().shouldIntercept());
        screen.onBackPressed();
        assertTrue(waitFor(() -> ppts(screen).equals(List.of("第一章课件", "绪论"))));
        assertFalse(app.swipeback.SwipeBackManager.getHelper(screen).getInterceptor().shouldIntercept());

        // Row 1's menu entry 2 deletes 绪论 after confirmation.
        ClassGroupListTest.tapMenu(screen, R.id.course_ppt_list, 1, 2);
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> ppts(screen).equals(List.of("第一章课件"))));
        // The course's PPTs on the server shrink to 2.
        assertEquals(2, server.StandInServer.state().getAsJsonObject("classPpts").getAsJsonArray("8001").size());

        ((TextView) screen.findViewById(R.id.course_ppt_keyword)).setText("绪");
        // "绪" now matches no row, because 绪论 was deleted; the clear button brings the full list
        // back.
        assertTrue(ppts(screen).isEmpty());
        screen.findViewById(R.id.course_ppt_clear).performClick();
        assertEquals(List.of("第一章课件"), ppts(screen));
    }

    /** The PPT list's upload takes a file picked from the teacher's cloud disk as a PPT. */
    @Test
    public void theCoursePptsTakeAFilePickedFromTheCloudDisk() throws Exception {
        // A personal cloud-disk file, 电磁学.ppt, is seeded before the screens open, so the picker
        // lists it.
        server.StandInServer.state().getAsJsonObject("cloud").getAsJsonArray("files").add(new com.google.gson.JsonParser().parse(
                "{\"resid\":\"t1\",\"name\":\"电磁学.ppt\",\"isfile\":true,\"puid\":\"200002\",\"parentId\":\"root-200002\","
                        + "\"cloud\":\"personal\",\"objectId\":\"obj9\",\"size\":10,\"suffix\":\"ppt\"}"));
        TeacherCourseActivity home = courseHome();
        assertTrue(waitFor(() -> shown(home, R.id.rv_clazz).contains("课件")));
        withText(home.findViewById(R.id.rv_clazz), "课件").performClick();
        com.elnoren.mobile.misavio.ui.ClassPPTActivity screen = open(nextStarted(home));
        assertTrue(waitFor(() -> ppts(screen).equals(List.of("第一章课件", "绪论"))));

        ((com.elnoren.library.widget.CToolbar) screen.findViewById(R.id.course_toolbar)).getRightAction().performClick();
        // choose(0) is expected to return the label of the first upload source, "从云盘选择".
        assertEquals("从云盘选择", MessageSettingsTest.choose(0));
        com.elnoren.mobile.clouddisk.ui.CloudFileListActivity picker = open(nextStarted(screen));
        assertTrue(waitFor(() -> CloudDiskTest.rows(picker).contains("电磁学.ppt")));
        CloudDiskTest.row(picker, "电磁学.ppt").performClick();
        // The picker's second right action confirms the ticked file.
        CloudDiskTest.top(picker).toolbar.getRightAction2().performClick();
        // The picked file is appended as a third PPT under its file name.
        assertTrue(waitFor(() -> ppts(screen).equals(List.of("第一章课件", "绪论", "电磁学.ppt"))));
    }

    @Test
    public void courseManagementOpensTheClassesAndTheTeacherTeam() throws Exception {
        TeacherCourseActivity home = courseHome();
        assertTrue(waitFor(() -> shown(home, R.id.rv_clazz).contains("物理一班")));
        // The toolbar's "课程管理" button is visible to the course's teacher.
        View manage = withText(home.findViewById(R.id.toolBar), "课程管理");
        assertEquals(View.VISIBLE, manage.getVisibility());
        manage.performClick();
        Intent next = nextStarted(home);
        assertEquals(TeacherCourseMangeActivity.class.getName(), next.getComponent().getClassName());
        Activity management = open(next);
        View entries = management.findViewById(R.id.lv_course_manage);
        // The management list's entries, in this order, under the course name.
        assertEquals(List.of("大学物理", "班级管理", "教师团队", "课程介绍", "克隆课程", "课程讨论", "发布到MOOC"),
                shown(management, R.id.lv_course_manage));
        // The settings: "全选" ticks them all, "保存" keeps them.
        android.widget.CheckBox cancel = management.findViewById(R.id.course_manage_cancel);
        // The setting's checkbox loads checked and the footer shows; only then are the taps made.
        assertTrue(waitFor(() -> cancel.isChecked() && management.findViewById(R.id.course_manage_footer).isShown()));
        management.findViewById(R.id.course_manage_select_all).performClick();
        management.findViewById(R.id.course_manage_save).performClick();
        com.google.gson.JsonObject kept = server.StandInServer.state().getAsJsonObject("courseManage").getAsJsonObject("8001");
        // After select all and save, the course's courseManage settings read move 1 and delete 1.
        assertTrue(waitFor(() -> kept.get("move").getAsInt() == 1 && kept.get("delete").getAsInt() == 1));
        withText(entries, "发布到MOOC").performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Publishing to MOOC asks first. After confirming, the toast "已发送申请" shows and
        // moocPublishStatus is 0.
        assertTrue(waitFor(() -> "已发送申请".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertEquals(0, kept.get("moocPublishStatus").getAsInt());
        withText(entries, "课程讨论").performClick();
        // The discussion entry opens the group's web page for group g105 and class 9001.
        assertTrue(waitFor(() -> org.robolectric.Shadows.shadowOf(management).peekNextStartedActivity() != null));
        assertEquals("https://group.study.example/bbs/g105?clazzid=9001",
                nextStarted(management).<com.elnoren.mobile.webapp.WebViewerParams>getParcelableExtra("webViewerParams").getUrl());
        withText(entries, "班级管理").performClick();
        Intent classes = nextStarted(management);
        assertEquals(CourseClazzListActivity.class.getName(), classes.getComponent().getClassName());
        // 班级管理 passes the course id as "courseid".
        assertEquals("8001", classes.getStringExtra("courseid"));
        withText(entries, "教师团队").performClick();
        assertEquals(CourseTeacherListActivity.class.getName(), nextStarted(management).getComponent().getClassName());
        ((com.elnoren.library.widget.CToolbar) management.findViewById(R.id.course_toolbar)).getLeftAction().performClick();
        // The toolbar's left action finishes the management screen.
        assertTrue(management.isFinishing());
    }

    /** 课程管理 → 归档 → 确定: the course home closes and 课程 no longer lists the course. */
    @Test
    public void anArchivedCourseClosesItsHomeAndLeavesTheCourseList() throws Exception {
        // The course tab's controller is kept, so the tab can be paused and resumed after the
        // archive.
        ActivityController<MainTabActivity> main = StudentClassListTest.courseTab("teacher01", "teach2024");
        TeacherCourseActivity home = courseHome(main);
        assertTrue(waitFor(() -> shown(home, R.id.toolBar).contains("课程管理")));
        withText(home.findViewById(R.id.toolBar), "课程管理").performClick();
        Intent manage = nextStarted(home);
        Activity management = open(manage);
        assertTrue(waitFor(() -> management.findViewById(R.id.course_manage_footer).isShown()));
        // Archiving asks first; the positive button confirms it.
        management.findViewById(R.id.course_manage_archive).performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(management::isFinishing));
        assertEquals("已移至归档", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The management screen's result code and intent are handed to the home by hand. The home
        // then finishes itself.
        org.robolectric.Shadows.shadowOf(home).receiveResult(manage, org.robolectric.Shadows.shadowOf(management).getResultCode(),
                org.robolectric.Shadows.shadowOf(management).getResultIntent());
        assertTrue(home.isFinishing());
        // Pausing and resuming the tab makes it reload. The course list comes back empty and shows
        // its no-data tip.
        main.pause().resume();
        ExpandableListView courses = main.get().findViewById(R.id.elv_course);
        assertTrue(waitFor(() -> ((View) courses.getParent()).findViewById(R.id.tvNoDataTip).isShown()));
        assertEquals(0, courses.getCount());
    }

    /** 课程管理 → 课程介绍: the saved introduction is what the entry opens with next. */
    @Test
    public void theSavedIntroductionOpensNextTime() throws Exception {
        TeacherCourseActivity home = courseHome();
        assertTrue(waitFor(() -> shown(home, R.id.toolBar).contains("课程管理")));
        withText(home.findViewById(R.id.toolBar), "课程管理").performClick();
        Activity management = open(nextStarted(home));
        withText(management.findViewById(R.id.lv_course_manage), "课程介绍").performClick();
        Intent edit = nextStarted(management);
        Activity introduce = open(edit);
        ((TextView) introduce.findViewById(R.id.course_introduce)).setText("力学与热学");
        // btnRight saves the introduction and finishes the editor. Its result is then handed to
        // the management screen.
        introduce.findViewById(R.id.btnRight).performClick();
        assertTrue(waitFor(introduce::isFinishing));
        org.robolectric.Shadows.shadowOf(management).receiveResult(edit, org.robolectric.Shadows.shadowOf(introduce).getResultCode(),
                org.robolectric.Shadows.shadowOf(introduce).getResultIntent());
        // Lets 1000 of idle time pass before the entry is tapped again.
        idle(1000);
        withText(management.findViewById(R.id.lv_course_manage), "课程介绍").performClick();
        // The editor opens with the saved text in the "introduce" extra.
        assertEquals("力学与热学", nextStarted(management).getStringExtra("introduce"));
    }

    /** 课程管理 → 分享: the text shared names the course and the invite code of its first class. */
    @Test
    public void theSharedCourseCarriesItsClassInviteCode() throws Exception {
        TeacherCourseActivity home = courseHome();
        assertTrue(waitFor(() -> shown(home, R.id.toolBar).contains("课程管理")));
        withText(home.findViewById(R.id.toolBar), "课程管理").performClick();
        Activity management = open(nextStarted(home));
        management.findViewById(R.id.course_manage_share).performClick();
        Intent chooser = nextStarted(management);
        // Sharing starts a chooser. The wrapped intent's text names the course and the first
        // class's invite code.
        assertEquals("课程：大学物理 PHY901", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** 课程管理 → 班级管理: a tap on 物理一班 lists the teachers it may have; the one given shows in its row. */
    @Test
    public void aClassOfTheCourseIsGivenATeacher() throws Exception {
        TeacherCourseActivity home = courseHome();
        assertTrue(waitFor(() -> shown(home, R.id.toolBar).contains("课程管理")));
        withText(home.findViewById(R.id.toolBar), "课程管理").performClick();
        Activity management = open(nextStarted(home));
        withText(management.findViewById(R.id.lv_course_manage), "班级管理").performClick();
        Activity classes = open(nextStarted(management));
        // The class row loads with an empty teacher name after "教师：".
        assertTrue(waitFor(() -> shown(classes, R.id.course_clazz_list).contains("学生1人，教师：")));
        // Lets 1000 of idle time pass before the row is tapped.
        idle(1000);
        ((View) withText(classes.findViewById(R.id.course_clazz_list), "物理一班").getParent()).performClick();
        Intent pick = nextStarted(classes);
        Activity teachers = open(pick);
        assertTrue(waitFor(() -> shown(teachers, R.id.course_list).contains("周敏")));
        // Select all ticks every teacher offered.
        teachers.findViewById(R.id.course_btn_select_all).performClick();
        teachers.findViewById(R.id.course_btn_submit).performClick();
        assertTrue(waitFor(teachers::isFinishing));
        // RESULT_OK is handed back with no data. The class list then loads again and shows the
        // teacher in the row.
        org.robolectric.Shadows.shadowOf(classes).receiveResult(pick, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> shown(classes, R.id.course_clazz_list).contains("学生1人，教师：周敏")));
    }

    @Test
    public void theSwipeMenuSortsRenamesAndDeletesAndTheEmptyTipCreates() throws Exception {
        TeacherCourseActivity home = courseHome();
        assertTrue(waitFor(() -> shown(home, R.id.rv_clazz).contains("物理一班")));
        // The swipe menu of a course its creator teaches: sort, rename, delete.
        ClassGroupListTest.tapMenu(home, R.id.rv_clazz, 0, 0);
        // Row 0's menu entry 0 opens the class sort screen.
        assertEquals(com.elnoren.mobile.course.ui.ClazzSortActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // Entry 1 opens the rename screen for class 9001 with the title "重命名".
        ClassGroupListTest.tapMenu(home, R.id.rv_clazz, 0, 1);
        Intent rename = nextStarted(home);
        assertEquals("9001", rename.getStringExtra("clazzid"));
        assertEquals("重命名", rename.getStringExtra("title"));
        ClassGroupListTest.tapMenu(home, R.id.rv_clazz, 0, 2);
        // Entry 2 deletes after confirmation. This dialog uses its own positive view,
        // ui_dialog_positive, rather than an AlertDialog button.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();

        // With the only class gone, the no-class message shows. Tapping it opens
        // CreateClassActivity titled "新建班级".
        assertTrue(waitFor(() -> home.findViewById(R.id.tv_no_clazz_message).getVisibility() == View.VISIBLE));
        assertTrue(!shown(home, R.id.rv_clazz).contains("物理一班"));
        home.findViewById(R.id.tv_no_clazz_message).performClick();
        Intent create = nextStarted(home);
        assertEquals(com.elnoren.mobile.misavio.ui.CreateClassActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("新建班级", create.getStringExtra("title"));
    }

    /** The course home's 章节 opens the chapters' editing screen. */
    private static Activity openChapters(TeacherCourseActivity home) throws Exception {
        // Waits for the 章节 shortcut, then opens the chapters screen it starts.
        assertTrue(waitFor(() -> shown(home, R.id.rv_clazz).contains("章节")));
        withText(home.findViewById(R.id.rv_clazz), "章节").performClick();
        return open(nextStarted(home));
    }

    /** Chapter 1.1 renamed in its editor and saved; the editor's result is handed back to the chapters. */
    private static void renameInEditor(Activity chapters, String title) throws Exception {
        ListView list = chapters.findViewById(R.id.lv_chapter);
        // Row 1 is section 1.1; its click starts the section's editor.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent edit = nextStarted(chapters);
        Activity editor = open(edit);
        // Tapping the title switches the editor to its et_title field, which receives the new
        // name.
        editor.findViewById(R.id.tvTitle).performClick();
        ((TextView) editor.findViewById(R.id.et_title)).setText(title);
        editor.findViewById(R.id.btnRight).performClick();
        assertTrue(waitFor(() -> "保存成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // Only the result code is handed back, with no data. The chapters list then shows the new
        // name.
        org.robolectric.Shadows.shadowOf(chapters).receiveResult(edit, org.robolectric.Shadows.shadowOf(editor).getResultCode(), null);
    }

    /** "章节": the chapters show under the editing screen's toolbar, which keeps its own height. */
    @Test
    public void theChapterEditingShowsTheChapters() throws Exception {
        TeacherCourseActivity home = courseHome();
        Activity chapters = openChapters(home);
        // Chapter numbers prefix each row: whole numbers for chapters, dotted numbers for
        // sections.
        assertTrue(waitFor(() -> shown(chapters, R.id.lv_chapter).equals(List.of(
                "1 力学", "1.1 质点运动", "1.2 受力分析", "2 热学", "2.1 温度", "2.2 热传导"))));
    }

    /** A chapter renamed in its editor shows under its new name back in the chapters. */
    @Test
    public void aChapterRenamedInItsEditorShowsItsNewName() throws Exception {
        TeacherCourseActivity home = courseHome();
        Activity chapters = openChapters(home);
        assertTrue(waitFor(() -> shown(chapters, R.id.lv_chapter).contains("1.1 质点运动")));
        renameInEditor(chapters, "质点运动学");
        assertTrue(waitFor(() -> shown(chapters, R.id.lv_chapter).contains("1.1 质点运动学")));
    }

    /** A chapter added and not yet saved stays in the chapters after another one is renamed. */
    @Test
    public void aRenameKeepsTheChapterNotYetSaved() throws Exception {
        TeacherCourseActivity home = courseHome();
        Activity chapters = openChapters(home);
        assertTrue(waitFor(() -> shown(chapters, R.id.lv_chapter).contains("1.1 质点运动")));
        // The footer's primary button asks for a chapter name in an android.app.AlertDialog. The
        // dialog's set view is the text field that receives the name.
        chapters.findViewById(R.id.btn_footer_primary).performClick();
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) org.robolectric.Shadows.shadowOf(ask).getView()).setText("光学");
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The new chapter is numbered 3, after the two existing chapters.
        assertTrue(waitFor(() -> shown(chapters, R.id.lv_chapter).contains("3 光学")));
        renameInEditor(chapters, "质点运动学");
        assertTrue(waitFor(() -> shown(chapters, R.id.lv_chapter).contains("1.1 质点运动学")));
        // After the rename, the unsaved chapter 3 is still last and the other rows keep their
        // order.
        assertEquals(List.of("1 力学", "1.1 质点运动学", "1.2 受力分析", "2 热学", "2.1 温度", "2.2 热传导", "3 光学"),
                shown(chapters, R.id.lv_chapter));
    }

    @Test
    public void theSearchFindsTheClassesByName() throws Exception {
        TeacherCourseActivity home = courseHome();
        assertTrue(waitFor(() -> shown(home, R.id.rv_clazz).contains("物理一班")));
        // The search bar's id is spelled serach_bar_clazz. Tapping it opens ClazzSearchActivity.
        home.findViewById(R.id.serach_bar_clazz).performClick();
        Intent next = nextStarted(home);
        assertEquals(com.elnoren.misavio.aphone.ui.course.ClazzSearchActivity.class.getName(), next.getComponent().getClassName());
        Activity search = open(next);
        assertTrue(waitFor(() -> shown(search, R.id.rv_clazz).contains("物理一班")));
        // The embedded list has no toolbar, search bar or header.
        assertEquals(View.GONE, search.findViewById(R.id.toolBar).getVisibility());

        ((TextView) search.findViewById(R.id.et_search_clazz)).setText("二班");
        // Typing "二班" hides 物理一班; typing "一班" shows it again.
        assertTrue(waitFor(() -> !shown(search, R.id.rv_clazz).contains("物理一班")));
        ((TextView) search.findViewById(R.id.et_search_clazz)).setText("一班");
        assertTrue(waitFor(() -> shown(search, R.id.rv_clazz).contains("物理一班")));
    }

    /** The class search turned, what is typed filters the one list it shows. */
    @Test
    public void theClassSearchFiltersAfterTheScreenTurns() throws Exception {
        TeacherCourseActivity home = courseHome();
        assertTrue(waitFor(() -> shown(home, R.id.rv_clazz).contains("物理一班")));
        home.findViewById(R.id.serach_bar_clazz).performClick();
        // Built through a controller, so recreate can turn the screen. Views are fetched from
        // screen.get() only after the recreate, because it returns the new instance.
        ActivityController<com.elnoren.misavio.aphone.ui.course.ClazzSearchActivity> screen = org.robolectric.Robolectric.buildActivity(
                com.elnoren.misavio.aphone.ui.course.ClazzSearchActivity.class, nextStarted(home)).setup();
        assertTrue(waitFor(() -> shown(screen.get(), R.id.rv_clazz).contains("物理一班")));
        screen.recreate();
        Activity search = screen.get();
        ((TextView) search.findViewById(R.id.et_search_clazz)).setText("二班");
        assertTrue(waitFor(() -> !shown(search, R.id.rv_clazz).contains("物理一班")));
    }

    @Test
    public void theCastBarOpensAndClosesTheClassroomScreen() throws Exception {
        TeacherCourseActivity home = courseHome();
        TextView control = home.findViewById(R.id.tv_screen_control);
        assertTrue(waitFor(() -> "投屏".equals(control.getText().toString())));
        // Lets 1000 of idle time pass after the label loads, before the cast bar is tapped.
        idle(1000);
        home.findViewById(R.id.ll_screen_cast).performClick();
        assertTrue(waitFor(() -> "关闭投屏".equals(control.getText().toString())));
        assertEquals(1, server.StandInServer.state().getAsJsonObject("screenCast").get("status").getAsInt());

        // Closing asks first.
        home.findViewById(R.id.ll_screen_cast).performClick();
        // Closing asks through the ui_dialog_positive view. Afterwards the label reads "投屏" again
        // and the server's status is 0.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(() -> "投屏".equals(control.getText().toString())));
        assertEquals(0, server.StandInServer.state().getAsJsonObject("screenCast").get("status").getAsInt());
    }

    /** The course's notice, opened from the course home's 通知 list. */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> courseNotice(TeacherCourseActivity home) throws Exception {
        assertTrue(waitFor(() -> withText(home.findViewById(R.id.rv_clazz), "通知") != null));
        withText(home.findViewById(R.id.rv_clazz), "通知").performClick();
        // The 通知 shortcut's screen is opened from the start request it records.
        Activity notices = open(waitForStarted(home));
        ListView list = notices.findViewById(R.id.lvNotice);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // getView builds a fresh row for position 0, which is passed as the clicked view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent page = waitForStarted(notices);
        // The notice page's class is read from the started intent and cast unchecked to
        // Class<Activity>. A controller is returned, so the caller can pause, stop and destroy the
        // page.
        ActivityController<Activity> notice = org.robolectric.Robolectric.buildActivity((Class<Activity>) Class.forName(page.getComponent().getClassName()), page).setup();
        // The page counts as loaded once its content shows the notice title "期中考试安排".
        assertTrue(waitFor(() -> shown(notice.get(), android.R.id.content).contains("期中考试安排")));
        return notice;
    }

    private static void tapRemote(Activity notice, int id) {
        // The tap is dispatched to the drag view that holds the remote, not to the tool view, at
        // the tool's centre. The DOWN and UP events share down time t and event time t plus 50.
        View remote = notice.findViewById(R.id.screencast_drag_view);
        View tool = notice.findViewById(id);
        int[] at = new int[2];
        tool.getLocationOnScreen(at);
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            remote.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, action, at[0] + tool.getWidth() / 2f, at[1] + tool.getHeight() / 2f, 0));
        }
    }

    /**
     * Cast from the 投屏 bar, a notice opened goes to the screen by its id code, its remote moves it
     * and leaving it takes it off; a notice opened uncast has no remote and sends nothing.
     */
    @Test
    public void theCastNoticesRemoteMovesItOnTheScreen() throws Exception {
        // The added notice gets the id code n9101; the cast requests below carry it.
        addCourseNotice().addProperty("idCode", "n9101");
        TeacherCourseActivity home = courseHome();
        TextView control = home.findViewById(R.id.tv_screen_control);
        assertTrue(waitFor(() -> "投屏".equals(control.getText().toString())));
        // Not cast: the notice's page has no remote.
        assertEquals(View.GONE, courseNotice(home).get().findViewById(R.id.screen_control).getVisibility());
        // The array of requests the server received. The reference is kept and its size read as
        // requests arrive.
        com.google.gson.JsonArray received = server.StandInServer.state().getAsJsonObject("screenCast").getAsJsonArray("received");

        // Lets 1000 of idle time pass after the uncast check, before casting starts.
        idle(1000);
        home.findViewById(R.id.ll_screen_cast).performClick();
        assertTrue(waitFor(() -> "关闭投屏".equals(control.getText().toString())));
        ActivityController<Activity> page = courseNotice(home);
        Activity notice = page.get();
        // Opening the notice while cast sends one noticeToScreen request with opt "1".
        assertTrue(waitFor(() -> received.size() == 1));
        assertEquals("{\"path\":\"/apis/toScreen/noticeToScreen\",\"idCode\":\"n9101\",\"opt\":\"1\"}", received.get(0).toString());
        assertEquals(View.VISIBLE, notice.findViewById(R.id.screen_control).getVisibility());
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // A tap on the remote's handle at (5, 5) comes before the up and down taps.
            notice.findViewById(R.id.screencast_handle).dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, 5, 5, 0));
        }
        idle(10);
        tapRemote(notice, R.id.screencast_up);
        tapRemote(notice, R.id.screencast_down);
        // The up tap sends a scroll with direction "1", and the down tap one with direction "0";
        // both use resType "9".
        assertTrue(waitFor(() -> received.size() == 3));
        assertEquals("{\"path\":\"/apis/resControl/scroll\",\"resType\":\"9\",\"idCode\":\"n9101\",\"direction\":\"1\"}", received.get(1).toString());
        assertEquals("0", received.get(2).getAsJsonObject().get("direction").getAsString());

        notice.onBackPressed();
        // Back, then destroying the page, sends noticeToScreen with opt "0" as the fourth request.
        page.pause().stop().destroy();
        assertTrue(waitFor(() -> received.size() == 4));
        assertEquals("{\"path\":\"/apis/toScreen/noticeToScreen\",\"idCode\":\"n9101\",\"opt\":\"0\"}", received.get(3).toString());
        // Clears the static ScreenCastManager instance, so no cast session remains for the tests
        // that follow.
        screencast.ScreenCastManager.instance = null;
    }

    @Test
    public void theNoticeShortcutOpensTheCoursePageUntilItHasNoticesThenTheNoticeList() throws Exception {
        TeacherCourseActivity home = courseHome();
        assertTrue(waitFor(() -> shown(home, R.id.rv_clazz).contains("物理一班")));
        withText(home.findViewById(R.id.rv_clazz), "通知").performClick();
        Intent page = waitForStarted(home);
        // With no notice for the course, the shortcut opens WebAppViewerActivity.
        assertEquals(com.elnoren.mobile.webapp.ui.WebAppViewerActivity.class.getName(), page.getComponent().getClassName());

        // Once the course has a notice, the shortcut opens its notice list.
        addCourseNotice().addProperty("title", "期中考试安排");
        // After a notice of course 8001 is added, the same shortcut opens the notice list.
        withText(home.findViewById(R.id.rv_clazz), "通知").performClick();
        Activity notices = open(waitForStarted(home));
        ListView list = notices.findViewById(R.id.lvNotice);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        layout(notices);
        assertTrue(shown(notices, R.id.lvNotice).contains("期中考试安排"));
    }

    /** teacher01: 课程 → 大学物理 → 通知, the course having a notice. */
    static Activity teacherCourseNotices() throws Exception {
        // Package-private, so other tests can start from the course's notice list. The notice is
        // added before the home opens, so the list shows it.
        addCourseNotice();
        TeacherCourseActivity home = courseHome();
        assertTrue(waitFor(() -> shown(home, R.id.rv_clazz).contains("物理一班")));
        withText(home.findViewById(R.id.rv_clazz), "通知").performClick();
        Activity notices = open(waitForStarted(home));
        ListView list = notices.findViewById(R.id.lvNotice);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // Lets 1000 of idle time pass after the list has loaded, before the screen is returned.
        idle(1000);
        return notices;
    }

    /**
     * The course's notice list: its title's menu shows one kind and opens the draft box and the sent
     * notices under their folders (with the folders' menu); its row, the notices to be sent.
     */
    @Test
    public void theCourseNoticeListFiltersAndOpensTheDraftBoxAndTheNoticesToBeSent() throws Exception {
        Activity notices = teacherCourseNotices();
        ListView list = notices.findViewById(R.id.lvNotice);
        TextView title = notices.findViewById(R.id.tvTitle);
        title.performClick();
        // The popup fetched after the first title tap is used for every later choice, so the test
        // relies on the title showing the same popup each time.
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        withText(menu.getContentView(), "私信").performClick();
        // "私信" leaves no rows and becomes the title. "全部" brings back the one notice under the
        // title "通知".
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("私信", title.getText().toString());
        title.performClick();
        withText(menu.getContentView(), "全部").performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("通知", title.getText().toString());
        title.performClick();
        // "草稿箱" starts NoticeDraftListActivity.
        withText(menu.getContentView(), "草稿箱").performClick();
        assertEquals(com.elnoren.mobile.notify.ui.NoticeDraftListActivity.class.getName(), waitForStarted(notices).getComponent().getClassName());
        title.performClick();
        // "已发送" opens the sent notices, which list the folder "教研".
        withText(menu.getContentView(), "已发送").performClick();
        Activity sent = open(waitForStarted(notices));
        assertTrue(waitFor(() -> shown(sent, R.id.lvNotice).contains("教研")));
        sent.findViewById(R.id.btnRight2).performClick();
        // btnRight2's popup content is a ListView whose first item is "新建文件夹".
        ListView folderMenu = (ListView) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("新建文件夹", folderMenu.getAdapter().getItem(0));
        // The row for notices to be sent opens NoticeBrowseActivity.
        notices.findViewById(R.id.tvToBeSend).performClick();
        assertEquals(app.notice.ui.NoticeBrowseActivity.class.getName(), waitForStarted(notices).getComponent().getClassName());
    }

    /** A notice written from the course's notice list to its class joins that list when sent. */
    @Test
    public void aNoticeSentFromTheCourseNoticeListShowsInIt() throws Exception {
        Activity notices = teacherCourseNotices();
        ListView list = notices.findViewById(R.id.lvNotice);
        notices.findViewById(R.id.btnRight).performClick();
        Intent write = waitForStarted(notices);
        Activity composer = open(write);
        // The composer addresses the course's one class.
        assertTrue(shown(composer, R.id.tv_receiver).contains("接收人：大学物理 的 1 个班级"));
        ((TextView) composer.findViewById(R.id.et_title)).setText("实验课调整");
        ((TextView) composer.findViewById(R.id.et_content)).setText("周四实验课改到周五。");
        idle(1000);
        // Sending finishes the composer. RESULT_OK is then handed back by hand, and the list
        // reloads with two notices.
        composer.findViewById(R.id.tv_right).performClick();
        assertTrue(waitFor(composer::isFinishing));
        org.robolectric.Shadows.shadowOf(notices).receiveResult(write, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        assertTrue(shown(notices, R.id.lvNotice).containsAll(List.of("实验课调整", "周四实验课改到周五。")));

        // Its readers: the class's student, not yet read.
        list.performItemClick(null, 1, 0);
        // Position 1 is the notice just sent. Its body shows "已读 0/1", and the count opens the
        // readers screen.
        Activity body = open(waitForStarted(notices));
        assertTrue(waitFor(() -> shown(body, android.R.id.content).contains("已读 0/1")));
        withText(body.getWindow().getDecorView(), "已读 0/1").performClick();
        Activity readers = open(waitForStarted(body));
        // The unread tab lists the class's one student.
        readers.findViewById(R.id.rbUnread).performClick();
        assertTrue(waitFor(() -> shown(readers, R.id.vpReaders).contains("林晓")));
        // The tab's reload on showing runs on; its answer, reaching the next test before it signs
        // in, would open the login screen there.
        assertTrue(waitFor(() -> ((android.support.v4.app.FragmentActivity) readers).getSupportFragmentManager()
                .getFragments().stream().noneMatch(f -> f.getLoaderManager().hasRunningLoaders())));
    }

    /**
     * The class's student finds the teacher's notice under 大学物理 → 更多 → 通知; opening it marks it
     * read, and the teacher's readers then show him among the read.
     */
    @Test
    public void theClassStudentReadsTheCourseNoticeAndTheTeacherSeesItRead() throws Exception {
        // A deep copy of the seeded first notice becomes notice 9102. It is sent by the teacher of
        // course 8001 to class 9001, and nobody has read it yet.
        com.google.gson.JsonObject sent = server.StandInServer.state().getAsJsonArray("notices").get(0).getAsJsonObject().deepCopy();
        sent.addProperty("id", 9102);
        sent.addProperty("idCode", "n9102");
        sent.add("readBy", new com.google.gson.JsonArray());
        sent.add("replies", new com.google.gson.JsonArray());
        sent.addProperty("title", "实验课调整");
        sent.addProperty("courseId", "8001");
        sent.addProperty("createrPuid", "200002");
        sent.addProperty("createrId", "100002");
        sent.addProperty("createrName", "周老师");
        sent.addProperty("count_all", 1);
        sent.add("receiverArray", new com.google.gson.JsonParser().parse("[{\"name\":\"物理一班\",\"type\":4,\"clazzId\":\"9001\"}]"));
        server.StandInServer.state().getAsJsonArray("notices").add(sent);
        // The notice's readers list its one recipient, who has not read it yet.
        server.StandInServer.state().getAsJsonObject("noticeReaders").add("9102", new com.google.gson.JsonParser()
                .parse("[{\"uid\":\"100001\",\"puid\":\"200001\",\"name\":\"林晓\",\"readerTime\":0}]"));
        // Signs in as the class's student and opens the course's notices.
        Activity notices = studentCourseNotices();
        ListView list = notices.findViewById(R.id.lvNotice);
        assertTrue(waitFor(() -> shown(notices, R.id.lvNotice).contains("实验课调整")));
        list.performItemClick(null, 0, 0);
        Activity body = open(waitForStarted(notices));
        assertTrue(waitFor(() -> shown(body, android.R.id.content).contains("发送给：物理一班")));
        // The appended notice sits at index 4, after the seeded ones. Opening it adds the
        // student's id 200001 to its readBy.
        assertTrue(waitFor(() -> server.StandInServer.state().getAsJsonArray("notices").get(4).getAsJsonObject()
                .getAsJsonArray("readBy").toString().contains("200001")));

        // Signs the student out; courseHome signs the teacher in again.
        com.elnoren.study.account.AccountManager.getInstance().logout();
        TeacherCourseActivity home = courseHome();
        assertTrue(waitFor(() -> shown(home, R.id.rv_clazz).contains("物理一班")));
        withText(home.findViewById(R.id.rv_clazz), "通知").performClick();
        Activity sentList = open(waitForStarted(home));
        assertTrue(waitFor(() -> shown(sentList, R.id.lvNotice).contains("实验课调整")));
        ((ListView) sentList.findViewById(R.id.lvNotice)).performItemClick(null, 0, 0);
        Activity sentBody = open(waitForStarted(sentList));
        assertTrue(waitFor(() -> shown(sentBody, android.R.id.content).contains("已读 1/1")));
        withText(sentBody.getWindow().getDecorView(), "已读 1/1").performClick();
        Activity readers = open(waitForStarted(sentBody));
        // Both tabs loaded: the read one names him, the unread one has none.
        assertTrue(waitFor(() -> shown(readers, R.id.vpReaders).containsAll(List.of("林晓", "没有数据"))));
        // Both reader tabs are loaded. The unread tab shows "没有数据" and its label reads "未读(0)".
        assertEquals("未读(0)", ((TextView) readers.findViewById(R.id.rbUnread)).getText().toString());
    }

    /** A notice sent with a picture and a file shows both to the class's student; a tap opens each. */
    @Test
    public void aNoticeSentWithAPictureAndAFileShowsThemToTheStudent() throws Exception {
        addCourseNotice();
        TeacherCourseActivity home = courseHome();
        assertTrue(waitFor(() -> shown(home, R.id.rv_clazz).contains("物理一班")));
        withText(home.findViewById(R.id.rv_clazz), "通知").performClick();
        Activity notices = open(waitForStarted(home));
        assertTrue(waitFor(() -> ((ListView) notices.findViewById(R.id.lvNotice)).getAdapter() != null));
        idle(1000);
        notices.findViewById(R.id.btnRight).performClick();
        Activity composer = open(waitForStarted(notices));
        ((TextView) composer.findViewById(R.id.et_title)).setText("实验课调整");
        ((TextView) composer.findViewById(R.id.et_content)).setText("带上实验报告。");
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(composer);
        ((ViewGroup) composer.findViewById(R.id.gv_images)).getChildAt(0).performClick();
        // The image cell's start request gets RESULT_OK with a cutImagePath, as an image picker
        // would return.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("cutImagePath", "/sdcard/DCIM/lake.jpg"));
        composer.findViewById(R.id.tv_add_file).performClick();
        // The file button shows a popup whose first child is the list of sources. Item 0 starts a
        // picker, which gets back a file Uri as its data.
        ListView sources = (ListView) ((ViewGroup) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(0);
        sources.performItemClick(null, 0, 0);
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("file:///sdcard/Download/route.pdf")));
        // Lets 1000 of idle time pass after the attachments are added, before sending.
        idle(1000);
        composer.findViewById(R.id.tv_right).performClick();
        assertTrue(waitFor(composer::isFinishing));

        // Signs the teacher out before the student signs in.
        com.elnoren.study.account.AccountManager.getInstance().logout();
        Activity list = studentCourseNotices();
        assertTrue(waitFor(() -> shown(list, R.id.lvNotice).contains("实验课调整")));
        ListView rows = list.findViewById(R.id.lvNotice);
        // getPositionForView turns the row holding the title into its list position for the click.
        rows.performItemClick(null, rows.getPositionForView(withText(rows, "实验课调整")), 0);
        Activity body = open(waitForStarted(list));
        assertTrue(waitFor(() -> shown(body, android.R.id.content).containsAll(List.of("带上实验报告。", "route.pdf"))));
        // The picture is the first ImageView inside the notice body view.
        View picture = withClass(body.getWindow().getDecorView(), com.elnoren.mobile.notify.widget.ViewNoticeBody.class,
                android.widget.ImageView.class);
        picture.performClick();
        Intent viewer = waitForStarted(body);
        assertEquals(com.elnoren.mobile.group.ui.TopicImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The image viewer gets the picked path as its first image.
        assertEquals("/sdcard/DCIM/lake.jpg", viewer.<com.elnoren.mobile.group.TopicImage>getParcelableArrayListExtra("images").get(0).getImgUrl());
        // The file's name row opens WebAppViewerActivity.
        withText(body.getWindow().getDecorView(), "route.pdf").performClick();
        Intent file = waitForStarted(body);
        assertEquals(com.elnoren.mobile.webapp.ui.WebAppViewerActivity.class.getName(), file.getComponent().getClassName());
    }

    /** The first view of the inner class within a view of the outer class. */
    private static View withClass(View view, Class<?> outer, Class<?> inner) {
        // Once a view is an instance of outer, its descendants are searched with View.class as
        // outer, which every view matches. So only views below the first outer view can be
        // returned. If outer is View.class from the start, the root itself may match.
        boolean within = outer.isInstance(view);
        if (outer == View.class && inner.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withClass(((ViewGroup) view).getChildAt(i), within ? View.class : outer, inner);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** "资料": the course's data folders (the seed's 物理课件); a folder opens in the folder editor. */
    @Test
    public void theDataShortcutListsTheCourseFolders() throws Exception {
        TeacherCourseActivity home = courseHome();
        assertTrue(waitFor(() -> shown(home, R.id.rv_clazz).contains("物理一班")));
        withText(home.findViewById(R.id.rv_clazz), "资料").performClick();
        Activity data = open(nextStarted(home));
        ListView list = data.findViewById(R.id.course_data_list);
        // Course 8001 has one data folder, and the toolbar shows the course name.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        assertEquals("大学物理", ((com.elnoren.library.widget.CToolbar) data.findViewById(R.id.course_data_toolbar))
                .getTitleView().getText().toString());
        assertEquals(List.of("物理课件"), shown(data, R.id.course_data_list));
        list.performItemClick(null, 0, 0);
        Intent folder = nextStarted(data);
        assertEquals(com.elnoren.mobile.course.ui.TeacherDataFolderActivity2.class.getName(), folder.getComponent().getClassName());
        // The folder's row opens TeacherDataFolderActivity2 with the folder's dataId, d2.
        assertEquals("d2", folder.getStringExtra("dataId"));
    }

    /** "讨论": the course's group (the seed's bbsid g105) opens its topics, and its profile's QR code shows. */
    @Test
    public void theDiscussionOpensTheCourseGroupAndItsQrCode() throws Exception {
        TeacherCourseActivity home = courseHome();
        assertTrue(waitFor(() -> shown(home, R.id.rv_clazz).contains("物理一班")));
        withText(home.findViewById(R.id.rv_clazz), "讨论").performClick();
        android.support.v4.app.FragmentActivity host = open(nextStarted(home));
        // The discussion host places GroupTopicFragment in the view with the id
        // android.R.id.primary.
        app.group.listeners.GroupTopicFragment topics = (app.group.listeners.GroupTopicFragment)
                host.getSupportFragmentManager().findFragmentById(android.R.id.primary);
        assertTrue(waitFor(() -> "大学物理讨论组".equals(((TextView) host.findViewById(R.id.tvGroupName)).getText().toString())));
        // The group name in the fragment's header opens the group's profile.
        topics.getView().findViewById(R.id.tvGroupName).performClick();
        Activity profile = open(nextStarted(host));
        profile.findViewById(R.id.llQrCode).performClick();
        android.app.Dialog qr = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The QR dialog is done loading when its progress view is gone. The reload link stays
        // hidden and the image holds a drawable.
        assertTrue(waitFor(() -> qr.findViewById(R.id.pbLoading).getVisibility() == View.GONE));
        assertEquals(View.GONE, qr.findViewById(R.id.tvReloadQRCode).getVisibility());
        assertTrue(((android.widget.ImageView) qr.findViewById(R.id.ivQRCode)).getDrawable() != null);
    }

    /** The discussion's group, once it checks its applicants and the teacher has left it, takes his application. */
    @Test
    public void theDiscussionsGroupThatChecksTakesAnApplication() throws Exception {
        // Makes group g105 check its applicants and removes member 200002, the teacher, before the
        // discussion opens. JsonArray.remove drops the first equal element.
        for (com.google.gson.JsonElement g : server.StandInServer.state().getAsJsonArray("groups")) {
            if (g.getAsJsonObject().get("id").getAsString().equals("g105")) {
                g.getAsJsonObject().addProperty("isCheck", 1);
                g.getAsJsonObject().getAsJsonArray("members").remove(new com.google.gson.JsonPrimitive("200002"));
            }
        }
        TeacherCourseActivity home = courseHome();
        assertTrue(waitFor(() -> shown(home, R.id.rv_clazz).contains("物理一班")));
        withText(home.findViewById(R.id.rv_clazz), "讨论").performClick();
        Activity host = open(nextStarted(home));
        TextView join = host.findViewById(R.id.tvJoin);
        // Since the teacher is no longer a member, the discussion shows the join button.
        assertTrue(waitFor(() -> join.getVisibility() == View.VISIBLE));
        join.performClick();
        assertTrue(waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog));
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the application records it in groupApplications under the group id.
        assertTrue(waitFor(() -> server.StandInServer.state().getAsJsonArray("groupApplications").toString().contains("g105")));
        assertTrue(waitFor(() -> AccountTestSupport.toast() != null));
        // Lets 3000 of idle time pass after the toast, by which time the host is finishing.
        idle(3000);
        assertTrue(host.isFinishing());
    }

    /** A copy of the seed's first notice joins 大学物理 (course 8001) as notice 9101. */
    private static com.google.gson.JsonObject addCourseNotice() {
        // deepCopy leaves the seeded first notice untouched.
        com.google.gson.JsonObject notice = server.StandInServer.state().getAsJsonArray("notices").get(0).getAsJsonObject().deepCopy();
        notice.addProperty("id", 9101);
        notice.addProperty("courseId", "8001");
        server.StandInServer.state().getAsJsonArray("notices").add(notice);
        // The same object that was added to the server's array is returned, so properties set on
        // it by callers show on the server too.
        return notice;
    }

    /** student01 (in 物理一班): 课程 → 大学物理 → 更多 → 通知. */
    private static Activity studentCourseNotices() throws Exception {
        ActivityController<MainTabActivity> main = StudentClassListTest.courseTab("student01", "study2024");
        // Waits until the student's course grid shows 大学物理.
        assertTrue(waitFor(() -> main.get().findViewById(R.id.gv_course) != null && shown(main.get(), R.id.gv_course).contains("大学物理")));
        android.widget.GridView grid = main.get().findViewById(R.id.gv_course);
        idle(1000);
        // Lets 1000 of idle time pass, then clicks grid cell 2, the course. 更多 (iv_qa) and then
        // tv_more_notice lead on to the notice list.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Activity course = open(waitForStarted(main.get()));
        assertTrue(waitFor(() -> course.findViewById(R.id.iv_qa).isShown()));
        course.findViewById(R.id.iv_qa).performClick();
        Activity more = open(waitForStarted(course));
        more.findViewById(R.id.tv_more_notice).performClick();
        return open(waitForStarted(more));
    }

    private static Intent waitForStarted(Activity screen) throws Exception {
        // Unlike nextStarted, this waits until a start request has been recorded.
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(screen);
        assertTrue(waitFor(() -> shadow.peekNextStartedActivity() != null));
        // get consumes the request that peek only looked at, so the next call sees the following
        // start.
        return shadow.getNextStartedActivity();
    }
}
