/*
 * Exercises the teacher's and the student's course screens under Robolectric against the data in
 * StandInServer.state(). Each test signs in through StudentClassListTest.courseTab or
 * AccountTestSupport.signIn and reaches a class by clicking a row. The intent that nextStarted
 * reports is then reopened with open. Screens are read through rows, which lays a list out at
 * phone size and flattens its visible TextViews in depth-first order, so assertions compare
 * ordered text lists. Several tests edit the server state before opening a screen so the screen
 * loads the changed data. stopPoll resets VersionChecker's singleton after every test, and
 * firstClass and physicsClass are the shared ways into a student's class.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;
import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.aphone.ui.course.TeacherCourseKnowledgeActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import com.elnoren.mobile.note.ui.CreateNoteActivity;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import server.StandInServer;
import java.util.List;

import app.chapter.detail.remote.VersionChecker;
import app.course.ui.NoteFloatManager;
import app.note.NoteArgs;

/**
 * The teacher's classes, a class's chapters and tasks, a chapter
 * opened in the reader, the class note float window.
 */
public class CourseChaptersTest extends AppTestBase {

    /**
     * Runs after every test, so the VersionChecker singleton's state never carries from one test
     * into the next.
     */
    @After
    public void stopPoll() {
        VersionChecker.getInstance().reset();
    }

    /** The texts of a list's rows, laid out as on a phone. */
    private static List<String> rows(android.view.ViewGroup list) {
        // EXACTLY specs force a 1080 by 1920 size, so the list creates child views only for rows
        // that fit; rows below that height never become children and are missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        // Only attached children are walked, so the result covers the rows currently laid out and
        // not the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only a TextView's own visibility is checked, and groups are walked whatever their
        // visibility, so a VISIBLE text inside a GONE parent is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void teacherOpensAClassAndAChapter() throws Exception {
        ActivityController<MainTabActivity> main = StudentClassListTest.courseTab("teacher01", "teach2024");
        assertTrue(waitFor(() -> main.get().findViewById(R.id.elv_course) != null
                && rows(main.get().findViewById(R.id.elv_course)).size() == 4));
        ExpandableListView courses = main.get().findViewById(R.id.elv_course);
        assertEquals(List.of("大学物理", "周老师", "物理一班", "学生：1"), rows(courses));

        idle(1000);
        // Flat position 1 is the class row under the course group at position 0, the row whose
        // texts are the class name and student count.
        courses.performItemClick(courses.getChildAt(1), 1, 0);
        Intent next = nextStarted(main.get());
        assertEquals(TeacherCourseKnowledgeActivity.class.getName(), next.getComponent().getClassName());
        // open starts the reported intent as a new activity, so the chapter screen runs apart from
        // the main tab.
        Activity chapters = open(next);
        assertEquals("大学物理 物理一班", ((TextView) chapters.findViewById(R.id.tv_title)).getText().toString());
        ListView list = chapters.findViewById(R.id.listView);
        // Six rows: two chapters, each followed by two sections.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6));
        // No chapter is locked for the class.
        assertEquals(List.of("1 力学", "1.1 质点运动", "1.2 受力分析", "2 热学", "2.1 温度", "2.2 热传导"), rows(list));

        // A chapter heading does not open; a section opens in the chapter reader.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // nextStarted gives null when no activity was started, so the heading click started
        // nothing.
        assertEquals(null, nextStarted(chapters));
        // Position 1 is section 1.1, whose knowledge id 7002 the reader intent must carry.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent reader = nextStarted(chapters);
        assertEquals("teacher", reader.getStringExtra(ChapterDetailActivity.EXTRA_ROLE));
        assertEquals("7002", reader.getStringExtra(ChapterDetailActivity.EXTRA_KNOWLEDGE_ID));
        ChapterDetailActivity chapter = open(reader);
        // The title fills in only after the chapter loads, so it is polled instead of read once.
        assertTrue(waitFor(() -> "1.1 质点运动".equals(ChapterDetailActivity.getTitleView(chapter).getText().toString())));
    }

    /**
     * The teacher's classes as a screen of their own (the tree names no opener): a class's
     * course is fetched, then its chapters open.
     */
    @Test
    public void teacherClassScreenOpensAClassChapters() throws Exception {
        AccountTestSupport.signIn("teacher01", "teach2024");
        // The class screen is built directly with no intent extras, relying only on the signed-in
        // teacher.
        Activity screen = org.robolectric.Robolectric.buildActivity(
                com.elnoren.misavio.aphone.ui.courselist.TeacherClassActivity.class).setup().get();
        ExpandableListView courses = screen.findViewById(R.id.elv_course);
        assertTrue(waitFor(() -> rows(courses).size() == 4));
        courses.performItemClick(courses.getChildAt(1), 1, 0);
        Intent[] next = new Intent[1];
        // A one-element array holds the intent because the lambda can't assign a local; the poll
        // stops at the first started intent.
        assertTrue(waitFor(() -> (next[0] = nextStarted(screen)) != null));
        // getIntExtra falls back to 0 when "from" is missing, so the check requires the class
        // screen to put 1 there.
        assertEquals(1, next[0].getIntExtra("from", 0));
        Activity chapters = open(next[0]);
        assertEquals("大学物理 物理一班", ((TextView) chapters.findViewById(R.id.tv_title)).getText().toString());
        ListView list = chapters.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6));
    }

    /** teacher01's teaching list, hosted as its fragment. */
    private static Activity teachingList() throws Exception {
        AccountTestSupport.signIn("teacher01", "teach2024");
        // intentFor receives null as the fragment arguments, so the teaching list loads from the
        // signed-in account alone.
        return org.robolectric.Robolectric.buildActivity(a.f.n.base.FragmentHostActivity.class,
                a.f.n.base.ActivityLauncher.intentFor(org.robolectric.RuntimeEnvironment.getApplication(),
                        app.misavio.listener.ExpandableListFragment.class, null)).setup().get();
    }

    /**
     * The teaching list (the tree names no opener), one row a class with its course; a
     * class opens its chapters.
     */
    @Test
    public void teachingListOpensAClassChapters() throws Exception {
        Activity screen = teachingList();
        ExpandableListView classes = screen.findViewById(R.id.elv_course);
        assertTrue(waitFor(() -> rows(classes).contains("物理一班")));
        idle(1000);
        // Each class row is taken to contribute three visible texts, so dividing the text index by
        // three gives the row; a name at text index 4 maps to row 1.
        int row = rows(classes).indexOf("物理一班") / 3;
        classes.performItemClick(classes.getChildAt(row), row, 0);
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = nextStarted(screen)) != null));
        Activity chapters = open(next[0]);
        assertEquals("大学物理 物理一班", ((TextView) chapters.findViewById(R.id.tv_title)).getText().toString());
    }

    /** A class's delete on the teaching list, asked first; the list loads without it. */
    @Test
    public void teachingListDeletesAClass() throws Exception {
        Activity screen = teachingList();
        ExpandableListView classes = screen.findViewById(R.id.elv_course);
        assertTrue(waitFor(() -> rows(classes).contains("物理一班")));
        int row = rows(classes).indexOf("物理一班") / 3;
        // The click goes to the row's own action view, not the row, which asks before deleting
        // instead of opening the class.
        classes.getChildAt(row).findViewById(R.id.course_teaching_action).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog message quotes the class name, so the text shows which class is about to go.
        assertEquals("删除班级“物理一班”？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // teacher01's only class: the list loads empty and says so.
        assertTrue(waitFor(() -> screen.findViewById(R.id.tvNoDataTip).getVisibility() == View.VISIBLE));
        assertTrue(rows(classes).isEmpty());
    }

    /** The teaching list's missions by state; one deleted from its row, the picked ones together. */
    @Test
    public void teachingListShowsMissionsByStateAndDeletesThem() throws Exception {
        Activity screen = teachingList();
        ExpandableListView list = screen.findViewById(R.id.elv_course);
        assertTrue(waitFor(() -> rows(list).contains("课堂签到")));
        // Before the ended filter is chosen the ended mission is absent, so the two radio buttons
        // really filter by state.
        assertFalse(rows(list).contains("随堂测验"));
        screen.findViewById(R.id.rb_end).performClick();
        assertTrue(waitFor(() -> rows(list).contains("随堂测验") && !rows(list).contains("课堂签到")));

        // A long press picks the mission; "删除(1)" deletes the picked ones.
        int row = rows(list).indexOf("随堂测验") / 3;
        // The long-click listener is called directly with the row index as both position and id,
        // as performItemClick offers no long-press form.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        // The "已选择" text appears among the rows once the long press has put the list into
        // selection mode.
        assertTrue(rows(list).contains("已选择"));
        TextView delete = screen.findViewById(R.id.course_teaching_select_delete);
        // The delete button's label carries the number picked, one here.
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        // Requiring the class row to remain keeps a list that is still empty or reloading from
        // passing as a finished delete.
        assertTrue(waitFor(() -> !rows(list).contains("随堂测验") && rows(list).contains("物理一班")));

        // A running mission's row action deletes it, asked first.
        screen.findViewById(R.id.rb_start).performClick();
        assertTrue(waitFor(() -> rows(list).contains("课堂签到")));
        row = rows(list).indexOf("课堂签到") / 3;
        list.getChildAt(row).findViewById(R.id.course_teaching_action).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除任务“课堂签到”？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // As before, the class row must be back so the wait isn't passed by a list mid-reload.
        assertTrue(waitFor(() -> !rows(list).contains("课堂签到") && rows(list).contains("物理一班")));
    }

    /** student01's first class opened from the course tab. */
    static StudentCourseActivity firstClass() throws Exception {
        ActivityController<MainTabActivity> main = StudentClassListTest.courseTab("student01", "study2024");
        assertTrue(waitFor(() -> main.get().findViewById(R.id.gv_course) != null
                && rows(main.get().findViewById(R.id.gv_course)).contains("有机化学")));
        GridView grid = main.get().findViewById(R.id.gv_course);
        idle(1000);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = nextStarted(main.get())) != null));
        return open(next[0]);
    }

    @Test
    public void studentSeesTheClassChaptersWithTheirLocks() throws Exception {
        // Chapter 1 has tasks left undone: the chapters after it stay locked.
        synchronized (server.StandInServer.class) {
            // Setting unfinishcount on n1's jobs to 2 before the class screen opens means the
            // chapter list is built from that count; the edit runs while holding the StandInServer
            // class monitor.
            server.StandInServer.state().getAsJsonObject("course").getAsJsonObject("jobs").getAsJsonObject("n1").addProperty("unfinishcount", 2);
        }
        StudentCourseActivity course = firstClass();
        assertTrue(waitFor(() -> course.findViewById(R.id.listView) != null
                && ((ListView) course.findViewById(R.id.listView)).getAdapter() != null
                && ((ListView) course.findViewById(R.id.listView)).getAdapter().getCount() == 3));
        ListView list = course.findViewById(R.id.listView);
        // The lock text shows on both the section row and the second chapter, and the section row
        // also offers its download.
        assertEquals(List.of("1 第一章 烃", "1.1 烷烃", "未开放", "下载", "2 第二章 醇", "未开放"), rows(list));
    }

    /**
     * A section with a video opens in the reader once the storage may be written; refused,
     * the user is told and sent to the app's settings.
     */
    @Test
    public void studentOpensAVideoSectionWithTheStoragePermission() throws Exception {
        StudentCourseActivity course = firstClass();
        assertTrue(waitFor(() -> course.findViewById(R.id.listView) != null
                && ((ListView) course.findViewById(R.id.listView)).getAdapter() != null
                && ((ListView) course.findViewById(R.id.listView)).getAdapter().getCount() == 3));
        ListView list = course.findViewById(R.id.listView);
        // rows is called here only so the list is laid out and getChildAt(1) returns the section's
        // row.
        rows(list);
        list.getChildAt(1).performClick();
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = nextStarted(course)) != null));
        // With the storage permission not yet granted, the tap starts the app-details settings
        // screen and toasts the permission failure.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", next[0].getAction());
        assertEquals(course.getString(R.string.public_permission_external_storage_failed),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Once the permission is granted through the application's shadow, the same tap opens the
        // reader instead.
        org.robolectric.Shadows.shadowOf(course.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.getChildAt(1).performClick();
        Intent reader = nextStarted(course);
        assertEquals("student", reader.getStringExtra(ChapterDetailActivity.EXTRA_ROLE));
        assertEquals("n11", reader.getStringExtra(ChapterDetailActivity.EXTRA_KNOWLEDGE_ID));
        // The reader shows the section's title and its card.
        ChapterDetailActivity chapter = open(reader);
        assertTrue(waitFor(() -> "1.1 烷烃".equals(ChapterDetailActivity.getTitleView(chapter).getText().toString())));
        // Its card's page is the section's own.
        android.webkit.WebView web = ChapterDetailTest.cardPage(chapter).getWebViewHolder().getWebView();
        assertTrue(waitFor(() -> org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl() != null));
        // The URL is passed as the assertion message, so a failure prints the page that actually
        // loaded.
        assertTrue(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl(), org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl().contains("n11"));
    }

    /** A chapter's video downloaded on mobile data after two confirmations. */
    @Test
    public void studentDownloadsAChapterVideo() throws Exception {
        StudentCourseActivity course = firstClass();
        assertTrue(waitFor(() -> course.findViewById(R.id.listView) != null
                && ((ListView) course.findViewById(R.id.listView)).getAdapter() != null
                && ((ListView) course.findViewById(R.id.listView)).getAdapter().getCount() == 3));
        ListView list = course.findViewById(R.id.listView);
        rows(list);
        // The permission is granted up front so the download goes straight to its confirmation
        // dialogs.
        org.robolectric.Shadows.shadowOf(course.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.getChildAt(1).findViewById(R.id.tv_knowledge_download).performClick();
        // The first positive click confirms the download and the second accepts the mobile-data
        // warning; without both no download starts.
        assertEquals("确定将该章节下载至本地吗？", dialogText(R.id.ui_dialog_message));
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertEquals("当前为3G/4G网络，要继续吗？", dialogText(R.id.ui_dialog_message));
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        // The file is expected under AppPaths.VIDEO_DIR named after cloud media f4.
        java.io.File video = new java.io.File(app.config.AppPaths.VIDEO_DIR, "f4.mp4");
        // The row's "已下载" label is awaited before the file is checked, since the download ends
        // after the clicks return.
        assertTrue(waitFor(() -> rows(list).contains("已下载")));
        assertTrue(video.exists());
        assertEquals("缓存后的视频，学习仍需网络，但不再消耗视频流量。", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A finished download leaves the row's progress bar at 100.
        assertEquals(100, ((android.widget.ProgressBar) list.getChildAt(1).findViewById(R.id.pb_knowledge_download)).getProgress());
        // The downloaded section opens to be watched; gone from the storage, it offers the download again.
        list.getChildAt(1).findViewById(R.id.tv_knowledge_downloaded).performClick();
        assertEquals("n11", nextStarted(course).getStringExtra(ChapterDetailActivity.EXTRA_KNOWLEDGE_ID));
        // Deleting the file makes the next tap on the downloaded label find it missing, so the row
        // offers the download again instead of opening the video.
        assertTrue(video.delete());
        list.getChildAt(1).findViewById(R.id.tv_knowledge_downloaded).performClick();
        assertTrue(rows(list).contains("下载"));
    }

    /** A video the cloud disk gives no address for: the download fails and the row offers it again. */
    @Test
    public void aChapterVideoWithoutAnAddressFailsToDownload() throws Exception {
        // Clearing f4's "sd" field in the cloud media state before the class opens leaves the
        // video with no download address.
        StandInServer.state().getAsJsonObject("cloudMedia").getAsJsonObject("f4").addProperty("sd", "");
        StudentCourseActivity course = firstClass();
        assertTrue(waitFor(() -> course.findViewById(R.id.listView) != null
                && ((ListView) course.findViewById(R.id.listView)).getAdapter() != null
                && ((ListView) course.findViewById(R.id.listView)).getAdapter().getCount() == 3));
        ListView list = course.findViewById(R.id.listView);
        rows(list);
        org.robolectric.Shadows.shadowOf(course.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.getChildAt(1).findViewById(R.id.tv_knowledge_download).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        // The failure toast comes after the download request, so it is polled.
        assertTrue(waitFor(() -> "下载文件失败！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertTrue(rows(list).contains("下载"));
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void taskTabListsTheClassTasksAndOpensOne() throws Exception {
        StudentCourseActivity course = firstClass();
        assertTrue(waitFor(() -> course.findViewById(R.id.listView) != null));
        TabLayout tabs = course.findViewById(R.id.course_tabs);
        // Tab 1 holds the class's tasks.
        tabs.getTabAt(1).select();
        assertTrue(waitFor(() -> course.findViewById(R.id.rv_mission) != null
                && rows(course.findViewById(R.id.rv_mission)).equals(List.of("实验报告"))));
        RecyclerView tasks = course.findViewById(R.id.rv_mission);
        // A long press selects the task; a tap opens its page.
        tasks.getChildAt(0).performLongClick();
        // The list is laid out again after the long press so the row's selected state is current
        // when read.
        rows(tasks);
        assertTrue(tasks.getChildAt(0).isSelected());
        tasks.getChildAt(0).performClick();
        Intent page = nextStarted(course);
        assertEquals(WebAppViewerActivity.class.getName(), page.getComponent().getClassName());
        WebViewerParams params = page.getParcelableExtra("webViewerParams");
        // The task page URL carries the task id t1 as its query.
        assertEquals("https://mobilelearn.example/ppt/taskAPI/page?id=t1", params.getUrl());
        // The class group's discussion over the tasks; a tap lists its topics.
        android.view.ViewGroup label = course.findViewById(R.id.topic_label);
        // The discussion label is awaited until shown, as it appears only after the class group
        // loads.
        assertTrue(waitFor(label::isShown));
        // The label flattens to its title, the topic name and a count.
        assertEquals(List.of("讨论", "本周数学竞赛安排", "2"), rows(label));
        label.performClick();
        android.app.AlertDialog topics = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the dialog list's second topic.
        assertEquals("分享一道几何题", topics.getListView().getAdapter().getItem(1));
    }

    /** The class's materials folder by folder, one opened, then searched from the button. */
    @Test
    public void materialTabOpensFoldersAndSearches() throws Exception {
        StudentCourseActivity course = firstClass();
        assertTrue(waitFor(() -> course.findViewById(R.id.listView) != null));
        ((TabLayout) course.findViewById(R.id.course_tabs)).getTabAt(2).select();
        assertTrue(waitFor(() -> course.findViewById(R.id.rv_resource) != null
                && rows(course.findViewById(R.id.rv_resource)).equals(List.of("课件", "文件夹", "实验安全须知"))));
        RecyclerView list = course.findViewById(R.id.rv_resource);
        TextView path = course.findViewById(R.id.tv_resource_path);
        list.getChildAt(0).performClick();
        assertTrue(waitFor(() -> rows(list).equals(List.of("第一章 烃 课件"))));
        // Opening a folder extends the path text, joined with " / ".
        assertEquals("资料 / 课件", path.getText().toString());
        list.getChildAt(0).performClick();
        WebViewerParams params = nextStarted(course).getParcelableExtra("webViewerParams");
        assertEquals("https://mobilelearn.example/material/m3", params.getUrl());
        // A tap on the path returns to the top level, where the three entries come back.
        path.performClick();
        assertTrue(waitFor(() -> rows(list).size() == 3));

        View search = course.findViewById(R.id.fab_course);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.performClick();
        Intent next = nextStarted(course);
        // The search screen is opened for course c1, the first class's course.
        assertEquals("c1", next.getStringExtra("courseId"));
        Activity screen = open(next);
        ((android.widget.EditText) screen.findViewById(R.id.et_search)).setText("课件");
        screen.findViewById(R.id.tv_search).performClick();
        assertTrue(waitFor(() -> rows(screen.findViewById(R.id.rv_resource)).equals(List.of("第一章 烃 课件"))));
    }

    /** The course turned, its button still searches the class's materials. */
    @Test
    public void materialSearchOpensAfterTheScreenTurns() throws Exception {
        // A second controller rebuilds the class screen from firstClass's intent, so recreate can
        // be called on a screen the test controls.
        ActivityController<StudentCourseActivity> screen = org.robolectric.Robolectric
                .buildActivity(StudentCourseActivity.class, firstClass().getIntent()).setup();
        assertTrue(waitFor(() -> StudentCourseActivity.getPagerAdapter(screen.get()) != null));
        ((TabLayout) screen.get().findViewById(R.id.course_tabs)).getTabAt(2).select();
        assertTrue(waitFor(() -> screen.get().findViewById(R.id.rv_resource) != null));
        // recreate destroys the activity and builds a new one as after a configuration change;
        // screen.get() then returns the new instance, whose tabs are selected again.
        screen.recreate();
        StudentCourseActivity course = screen.get();
        assertTrue(waitFor(() -> StudentCourseActivity.getPagerAdapter(course) != null));
        ((TabLayout) course.findViewById(R.id.course_tabs)).getTabAt(2).select();
        assertTrue(waitFor(() -> course.findViewById(R.id.rv_resource) != null
                && rows(course.findViewById(R.id.rv_resource)).equals(List.of("课件", "文件夹", "实验安全须知"))));
        // After the turn the button must still carry the course id into the search screen.
        course.findViewById(R.id.fab_course).performClick();
        assertEquals("c1", nextStarted(course).getStringExtra("courseId"));
    }

    /** A folder of 24 shows 20 rows; scrolled to its end, the other 4 follow. */
    @Test
    public void materialTabShowsMoreAtTheListEnd() throws Exception {
        com.google.gson.JsonArray materials = StandInServer.state().getAsJsonObject("course")
                .getAsJsonObject("materials").getAsJsonArray("7701");
        // Twenty-two more entries are added to class 7701's materials in one folder before the
        // class opens, so the folder holds more than a single page.
        for (int i = 1; i <= 22; i++) {
            materials.add(new com.google.gson.JsonParser().parse("{\"cataid\":\"100000001\",\"key\":\"x" + i
                    + "\",\"cfid\":0,\"content\":{\"name\":\"讲义" + i + "\",\"url\":\"https://mobilelearn.example/x\"}}"));
        }
        StudentCourseActivity course = firstClass();
        assertTrue(waitFor(() -> course.findViewById(R.id.listView) != null));
        ((TabLayout) course.findViewById(R.id.course_tabs)).getTabAt(2).select();
        assertTrue(waitFor(() -> course.findViewById(R.id.rv_resource) != null
                && ((RecyclerView) course.findViewById(R.id.rv_resource)).getAdapter().getItemCount() == 20));
        RecyclerView list = course.findViewById(R.id.rv_resource);
        rows(list);
        // Scrolling to position 19 and then by 100 pixels reaches the list end, which must load
        // the rest; rows lays the list out between the steps so the scroll acts on real children.
        list.scrollToPosition(19);
        rows(list);
        list.smoothScrollBy(0, 100);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 24));
    }

    /** A student of the teacher's class (大学物理) finds it on his course tab, its task tab its activities but the deleted. */
    @Test
    public void studentSeesTheActivitiesOfTheTeachersClass() throws Exception {
        // Setting del to 1 on the second activity of class 9001 marks it deleted, so the task tab
        // must list only the remaining one.
        StandInServer.state().getAsJsonObject("classActives").getAsJsonArray("9001").get(1).getAsJsonObject().addProperty("del", 1);
        StudentCourseActivity course = physicsClass();
        assertTrue(waitFor(() -> course.findViewById(R.id.rv_mission) != null
                && rows(course.findViewById(R.id.rv_mission)).equals(List.of("课堂签到"))));
    }

    private static StudentCourseActivity physicsClass() throws Exception {
        ActivityController<MainTabActivity> main = StudentClassListTest.courseTab("student01", "study2024");
        assertTrue(waitFor(() -> main.get().findViewById(R.id.gv_course) != null
                && rows(main.get().findViewById(R.id.gv_course)).contains("大学物理")));
        GridView grid = main.get().findViewById(R.id.gv_course);
        idle(1000);
        // Cell 2 of the student's grid is the physics course.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = nextStarted(main.get())) != null));
        return open(next[0]);
    }

    /** A course without a video of its own (大学物理) offers none to play. */
    @Test
    public void aCourseWithoutAVideoOffersNoneToPlay() throws Exception {
        StudentCourseActivity course = physicsClass();
        // The whole content view is read, and the wait ends once the course header text has
        // loaded, before the play button is checked.
        assertTrue(waitFor(() -> rows(course.findViewById(android.R.id.content)).contains("周老师")));
        assertEquals(View.GONE, course.findViewById(R.id.iv_video_play).getVisibility());
    }

    /** A pull refreshes the task tab; the chapter tab takes none. */
    @Test
    public void pullRefreshesTheTaskTabOnly() throws Exception {
        StudentCourseActivity course = firstClass();
        assertTrue(waitFor(() -> course.findViewById(R.id.listView) != null));
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = StudentCourseActivity.getRefreshLayout(course);
        // autoRefresh returns false on the chapter tab, where pull refresh isn't enabled, and true
        // once the task tab is selected.
        assertTrue(!refresh.autoRefresh());
        ((TabLayout) course.findViewById(R.id.course_tabs)).getTabAt(1).select();
        assertTrue(refresh.autoRefresh());
        // The refresh state returning to None marks the task reload as done.
        assertTrue(waitFor(() -> refresh.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None));
        assertEquals(List.of("实验报告"), rows(course.findViewById(R.id.rv_mission)));
    }

    @Test
    public void classOnScreenOffersTheNoteWindow() throws Exception {
        // Without the overlay permission the user is asked for it.
        StudentCourseActivity course = firstClass();
        // The class screen asks for the overlay permission by dialog as soon as it opens without
        // it.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("此功能需要开启悬浮窗权限请开启后重试", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
        // The first screen is finished before the second attempt so only the new screen gets the
        // float window.
        course.finish();

        // With overlays allowed through ShadowSettings, reopening the class shows
        // NoteFloatManager's window.
        ShadowSettings.setCanDrawOverlays(true);
        StudentCourseActivity again = firstClass();
        assertTrue(waitFor(() -> NoteFloatManager.getInstance().floatWindow != null
                && NoteFloatManager.getInstance().floatWindow.isShown()));
        // A tap on the float window's view starts the note editor for the current class and
        // course.
        NoteFloatManager.getInstance().floatWindow.view.performClick();
        Intent note = nextStarted(again);
        assertEquals(CreateNoteActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("7701", note.getStringExtra("classId"));
        assertEquals("c1", note.getStringExtra("courseId"));
        // getIntExtra defaults to 0, so the check requires the editor to be told it came from the
        // float window.
        assertEquals(NoteArgs.FROM_FLOAT_WINDOW, note.getIntExtra(NoteArgs.KEY_FROM, 0));
    }
}
