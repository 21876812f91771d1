/*
 * Opens course screens directly, either by building their activity intents or by hosting a
 * fragment with host(), and reads them through texts(). texts() lays a view tree out at 1080x1920
 * and collects the text of every visible TextView in depth-first order. Sign-in goes through
 * AccountTestSupport, data comes from StandInServer's state, and many tests read that state back
 * after an action to confirm the server saw it. menuItem picks an entry by its text from the
 * latest popup window, while studentMorePage and chapterSetting chain screens from the class home
 * and the teacher's chapter list. A screen started by a tap is fetched with nextStarted and
 * opened, so each step depends on the intent the step before it started.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.resource.Resource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.course.listener.TopicController;
import app.course.ui.SelectedResourceHolder;
import server.StandInServer;

/**
 * The course screens that the tree names no opener for, each from its own screen.
 */
public class CourseScreensTest extends AppTestBase {

    /** The visible texts under a view, laid out as on a phone. */
    private static app.course.list.TeacherFragment teacherList(List<Fragment> fragments) {
        // Depth-first search through the fragments and their child fragments, returning the first
        // TeacherFragment met, or null if there is none.
        for (Fragment f : fragments) {
            app.course.list.TeacherFragment found = f instanceof app.course.list.TeacherFragment
                    ? (app.course.list.TeacherFragment) f : teacherList(f.getChildFragmentManager().getFragments());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static List<String> texts(View root) {
        // Exact measure specs give every view a real size, so lists bind their rows before the
        // texts are collected.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view drops its whole subtree, so only text a user could see is listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass counts, including CheckBox and EditText, and its text is added
        // even when empty, which is why some expected lists contain "".
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The course's image preview (the tree names no opener): a picture shows whole, a missing one gives the hint. */
    @Test
    public void imagePreviewShowsThePictureOrTheHint() throws Exception {
        Bundle args = new Bundle();
        // The first path yields a drawable and no text at all; the second yields only the failure
        // hint.
        args.putString(app.course.listener.ImagePreviewController.ARG_PATH, "https://group.example/group/qrcode/g100.png");
        FragmentActivity shown = host(new app.course.listener.ImagePreviewController(), args);
        app.course.listener.ImagePreviewController preview = (app.course.listener.ImagePreviewController)
                shown.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> app.course.listener.ImagePreviewController.getImageView(preview).getDrawable() != null));
        assertTrue(texts(shown.findViewById(android.R.id.content)).isEmpty());
        args.putString(app.course.listener.ImagePreviewController.ARG_PATH, "https://group.example/group/qrcode/none.png");
        FragmentActivity missing = host(new app.course.listener.ImagePreviewController(), args);
        assertTrue(waitFor(() -> texts(missing.findViewById(android.R.id.content)).equals(List.of("图片获取失败，\n请稍后再试"))));
    }

    /** A course's classes searched by name as it is typed (the tree names no opener). */
    @Test
    public void classSearchMatchesTheTypedName() throws Exception {
        AccountTestSupport.signIn("student01", "study2024");
        android.app.Activity search = open(new android.content.Intent(RuntimeEnvironment.getApplication(),
                app.course.listener.ResourceCacheManager.class).putExtra("courseId", "c1"));
        View root = search.findViewById(android.R.id.content);
        assertTrue(waitFor(() -> texts(root).containsAll(List.of("化学一班", "化学二班", "化学三班", "共3个班级"))));
        ((android.widget.EditText) ((ViewGroup) ((ViewGroup) root).getChildAt(0)).getChildAt(0)).setText("二");
        assertTrue(waitFor(() -> texts(root).containsAll(List.of("化学二班", "共1个班级")) && !texts(root).contains("化学一班")));
        ((android.widget.EditText) ((ViewGroup) ((ViewGroup) root).getChildAt(0)).getChildAt(0)).setText("物理");
        // A query that matches nothing shows the empty line and a count of 0.
        assertTrue(waitFor(() -> texts(root).containsAll(List.of("没有找到班级", "共0个班级"))));
    }

    /** A student's tasks of a class in their group (the tree names no opener): a task asked about opens. */
    @Test
    public void groupedTasksOpenAfterTheQuestion() throws Exception {
        AccountTestSupport.signIn("student01", "study2024");
        Bundle args = new Bundle();
        args.putString(app.course.listener.CourseGroupFragment.ARG_COURSE_ID, "c1");
        args.putString(app.course.listener.CourseGroupFragment.ARG_CLAZZ_ID, "7701");
        FragmentActivity host = host(new app.course.listener.CourseGroupFragment(), args);
        ViewGroup list = host.findViewById(android.R.id.content);
        // Expected texts in order: the header, the task's title, its URL, an empty text and the
        // unread state.
        assertTrue(waitFor(() -> texts(list).equals(List.of("班级任务", "实验报告", "https://mobilelearn.example/ppt/taskAPI/page?id=t1", "", "未查看"))));
        ViewGroup tasks = (ViewGroup) list.getChildAt(0);
        // Tapping the task row asks before opening it; after confirmation, a web page opens at the
        // task's URL.
        tasks.getChildAt(1).findViewById(R.id.itemContainer).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("打开任务“实验报告”吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("https://mobilelearn.example/ppt/taskAPI/page?id=t1", nextStarted(host)
                .<com.elnoren.mobile.webapp.WebViewerParams>getParcelableExtra("webViewerParams").getUrl());
    }

    /** A chapter's card description (the tree names no opener), or the line that it has none. */
    @Test
    public void knowledgeCardShowsItsDescription() throws Exception {
        AccountTestSupport.signIn("teacher01", "teach2024");
        // Each row holds a chapter id, label, name and the expected description; 7003 has no
        // description, so the fallback line is expected. The card title is the label and the name
        // joined by a space.
        for (String[] chapter : new String[][]{{"7001", "1", "力学", "力与运动"}, {"7003", "1.2", "受力分析", "本章节暂无介绍"}}) {
            com.elnoren.misavio.common.model.Knowledge knowledge = new com.elnoren.misavio.common.model.Knowledge();
            knowledge.id = chapter[0];
            knowledge.label = chapter[1];
            knowledge.name = chapter[2];
            Bundle args = new Bundle();
            args.putString(app.course.listener.KnowledgeCardController.ARG_COURSE_ID, "8001");
            args.putSerializable(app.course.listener.KnowledgeCardController.ARG_KNOWLEDGE, knowledge);
            FragmentActivity card = host(new app.course.listener.KnowledgeCardController(), args);
            assertTrue(waitFor(() -> texts(card.findViewById(android.R.id.content)).equals(
                    List.of(chapter[1] + " " + chapter[2], chapter[3]))));
        }
    }

    static FragmentActivity host(Fragment fragment, Bundle args) {
        // A bare FragmentActivity taken through create, start and resume; commitNow adds the
        // fragment to the content view right away, so its views exist when host() returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static void menuItem(String text) {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) menu.getContentView();
        // Idles before reading the adapter so the popup's items are filled, then clicks every item
        // whose text equals the argument.
        idle(1000);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (text.equals(items.getAdapter().getItem(i))) {
                items.performItemClick(null, i, i);
            }
        }
    }

    /** A class's label of materials; ticked materials go to the waiting screen; the label is deleted. */
    @Test
    public void topicPickerHandsOnTickedMaterialsAndDeletesALabel() throws Exception {
        AccountTestSupport.signIn("teacher01", "teach2024");
        Bundle args = new Bundle();
        args.putString(TopicController.ARG_COURSE_ID, "c1");
        args.putString(TopicController.ARG_CLAZZ_ID, "7701");
        // Folder id 0 lists the class's top level; later in the test folder 31 opens the label.
        args.putString(TopicController.ARG_FOLDER_ID, "0");
        args.putString(TopicController.ARG_TITLE, "化学一班 资料");
        FragmentActivity host = host(new TopicController(), args);
        View list = host.findViewById(R.id.rv_topic);
        assertTrue(waitFor(() -> texts(list).contains("实验安全须知")));
        // The top level shows the label 课件, a folder and one material.
        assertEquals(List.of("课件", "文件夹", "实验安全须知"), texts(list));

        List<Resource> picked = new ArrayList<>();
        SelectedResourceHolder.setCallback(picked::addAll);
        TextView more = host.findViewById(R.id.ctb_right_action);
        assertEquals("更多", more.getText().toString());
        // 更多 opens the menu, and 编辑 switches the list to ticking and relabels the action 确定;
        // pressing it then hands the ticked resources to SelectedResourceHolder's callback and
        // finishes the screen.
        more.performClick();
        menuItem("编辑");
        assertEquals("确定", more.getText().toString());
        ViewGroup rows = (ViewGroup) list;
        ((CheckBox) rows.getChildAt(1).findViewById(R.id.cb_resource)).setChecked(true);
        more.performClick();
        assertEquals("m2", picked.get(0).getKey());
        assertTrue(host.isFinishing());

        // The same arguments with folder 31 open the label itself, which already holds 第一章 烃 课件.
        args.putString(TopicController.ARG_FOLDER_ID, "31");
        FragmentActivity label = host(new TopicController(), args);
        View labelList = label.findViewById(R.id.rv_topic);
        assertTrue(waitFor(() -> texts(labelList).contains("第一章 烃 课件")));
        // 添加资料: the materials quoted in the library picker join the label.
        label.findViewById(R.id.ctb_right_action).performClick();
        menuItem("添加资料");
        // 添加资料 starts a course picker; choosing 高等数学 opens its materials, where 极限讲义 is ticked and
        // confirmed back to the picker.
        android.app.Activity picker = open(nextStarted(label));
        ListView courses = picker.findViewById(R.id.lv_courses);
        assertTrue(waitFor(() -> texts(courses).contains("高等数学")));
        int maths = texts(courses).indexOf("高等数学");
        courses.performItemClick(courses.getChildAt(maths), maths, maths);
        android.app.Activity materials = open(nextStarted(picker));
        ViewGroup found = materials.findViewById(R.id.rv_topic);
        assertTrue(waitFor(() -> texts(found).contains("极限讲义")));
        ((CheckBox) found.getChildAt(0).findViewById(R.id.cb_resource)).setChecked(true);
        materials.findViewById(R.id.ctb_right_action).performClick();
        // btn_quote sends the picked material to the label; the toast 添加成功 and the new row confirm
        // it.
        picker.findViewById(R.id.btn_quote).performClick();
        assertTrue(waitFor(() -> "添加成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
                && texts(labelList).contains("极限讲义")));
        label.findViewById(R.id.ctb_right_action).performClick();
        // After the deletion is confirmed the label screen finishes, and class 7701 is left with
        // one material entry on the server.
        menuItem("删除标签");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(label::isFinishing));
        assertEquals(1, StandInServer.state().getAsJsonObject("course").getAsJsonObject("materials").getAsJsonArray("7701").size());
    }

    /** The student's "more" page from the class home: its group chat label and entries open the class's chat, materials and notes. */
    @Test
    public void studentMorePageOpensMaterialsAndNotes() throws Exception {
        android.app.Activity more = studentMorePage();
        // The more page lists its entries: notices, materials, notes, discussion, group chat,
        // wrong answers and statistics.
        assertTrue(waitFor(() -> texts(more.findViewById(R.id.lv_more)).containsAll(
                List.of("通知", "资料", "笔记", "讨论", "群聊", "错题", "统计"))));
        // The course's notices; with the list's end in view the next page is asked for, and there is none.
        assertTrue(waitFor(() -> texts(more.findViewById(R.id.lv_more)).containsAll(List.of("实验课调课通知", "没有更多了"))));
        // The title is the course name, and the chat label reads 班级群聊.
        assertEquals("有机化学", ((TextView) more.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("班级群聊", ((TextView) more.findViewById(R.id.tv_label)).getText().toString());
        more.findViewById(R.id.group_chat_label).performClick();
        // The chat label opens a web page whose URL contains groupChat.
        assertTrue(nextStarted(more).<com.elnoren.mobile.webapp.WebViewerParams>getParcelableExtra("webViewerParams").getUrl().contains("groupChat"));
        more.findViewById(R.id.tv_more_material).performClick();
        // The materials entry opens the class's material list, which shows 实验安全须知.
        android.app.Activity materials = open(nextStarted(more));
        assertTrue(waitFor(() -> texts(materials.findViewById(R.id.rv_topic)).contains("实验安全须知")));
        more.findViewById(R.id.tv_more_note).performClick();
        android.content.Intent[] note = new android.content.Intent[1];
        // The notes screen starts asynchronously, so its intent is polled; its args carry class
        // 7701 and notebookType 11.
        assertTrue(waitFor(() -> (note[0] = nextStarted(more)) != null));
        Bundle args = note[0].getBundleExtra("args");
        assertEquals("7701", args.getString("classId"));
        assertEquals(11, args.getInt("notebookType"));
    }

    /** A notice row of the student's "more" page opens the notice, as its 通知 list does. */
    @Test
    public void studentMorePageOpensANoticeRow() throws Exception {
        android.app.Activity more = studentMorePage();
        android.widget.ListView list = more.findViewById(R.id.lv_more);
        assertTrue(waitFor(() -> texts(list).contains("实验课调课通知")));
        // Clicking position 1 opens the notice's own page, which shows its title.
        list.performItemClick(null, 1, 1);
        android.app.Activity body = open(nextStarted(more));
        assertTrue(waitFor(() -> texts(body.findViewById(android.R.id.content)).contains("实验课调课通知")));
    }

    /**
     * From the teacher's class list, a class's course is fetched and its chapter editing opens
     * (ClassOpener; the tree names nothing that starts it); a teacher adds a chapter and a section
     * and saves them, deletes the section, turns the class-room sync on, sets the chapter lock.
     */
    @Test
    public void teacherEditsChaptersSyncAndSetting() throws Exception {
        FragmentActivity main = StudentClassListTest.courseTab("teacher01", "teach2024").get();
        app.course.list.TeacherFragment[] teacher = new app.course.list.TeacherFragment[1];
        // Polls until the TeacherFragment turns up in the fragment tree and its adapter holds one
        // group of classes.
        assertTrue(waitFor(() -> (teacher[0] = teacherList(main.getSupportFragmentManager().getFragments())) != null
                && app.course.list.TeacherFragment.getAdapter(teacher[0]).getGroupCount() == 1));
        // A ClassOpener for the first child of group 0 fetches that class's course and starts its
        // chapter screen, whose intent is polled.
        new app.course.list.ClassOpener(teacher[0], app.course.list.TeacherFragment.getAdapter(teacher[0]).getChild(0, 0)).start();
        android.content.Intent[] next = new android.content.Intent[1];
        assertTrue(waitFor(() -> (next[0] = nextStarted(main)) != null));
        android.app.Activity screen = open(next[0]);
        assertEquals("大学物理", ((TextView) screen.findViewById(R.id.ctb_title)).getText().toString());
        View list = screen.findViewById(R.id.lv_chapter);
        // Six chapter rows, and a sync title without a code, before any edits.
        assertTrue(waitFor(() -> texts(list).size() == 6 && texts(screen.findViewById(R.id.tv_sync_title)).equals(List.of("课堂同步"))));
        // A chapter tapped opens its editor.
        ((ListView) list).performItemClick(((ListView) list).getChildAt(0), 0, 0);
        android.content.Intent detail = nextStarted(screen);
        assertEquals(com.elnoren.misavio.aphone.ui.course.TeacherCourseKnowledgeEditorActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("8001", detail.getStringExtra("courseId"));
        // The footer's primary button asks for a new chapter name, 光学; 添加节 in the second toolbar
        // menu asks for a section, 波动. They become rows 3 光学 and 3.1 波动 after the first six.
        screen.findViewById(R.id.btn_footer_primary).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) shadowOf(ask).getView()).setText("光学");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.ctb_right_action2).performClick();
        menuItem("添加节");
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) shadowOf(ask).getView()).setText("波动");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> texts(list).size() == 8));
        assertEquals(List.of("3 光学", "3.1 波动"), texts(list).subList(6, 8));
        // The right action saves; saved is a live object of the server state, so the poll sees its
        // knowledge list grow to eight entries, the last named 波动.
        screen.findViewById(R.id.ctb_right_action).performClick();
        com.google.gson.JsonObject saved = StandInServer.state().getAsJsonObject("chapter").getAsJsonArray("courses").get(0).getAsJsonObject();
        assertTrue(waitFor(() -> saved.getAsJsonArray("knowledge").size() == 8));
        assertEquals("波动", saved.getAsJsonArray("knowledge").get(7).getAsJsonObject().get("name").getAsString());
        ListView chapters = (ListView) list;
        // A long press on row 7, the new section, asks to delete it; after confirmation seven rows
        // remain, ending with 3 光学.
        chapters.getOnItemLongClickListener().onItemLongClick(chapters, null, 7, 7);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> texts(list).size() == 7));
        assertEquals("3 光学", texts(list).get(6));

        ((CheckBox) screen.findViewById(R.id.cb_sync)).setChecked(true);
        assertTrue(waitFor(() -> texts(screen.findViewById(R.id.tv_sync_title)).equals(List.of("课堂同步：PHY901"))));
        assertEquals(1, saved.get("sync").getAsInt());

        android.app.Activity setting = chapterSetting(screen);
        // The chapter-open switch starts checked; one click stores chapterLock 1 on the server.
        CompoundButton open = setting.findViewById(R.id.sw_chapter_open);
        assertTrue(open.isChecked());
        open.performClick();
        assertTrue(waitFor(() -> saved.has("chapterLock") && saved.get("chapterLock").getAsInt() == 1));
        // Left and opened again, the setting shows the chapters locked, as the server keeps them.
        setting.finish();
        assertFalse(((CompoundButton) chapterSetting(screen).findViewById(R.id.sw_chapter_open)).isChecked());
    }

    /** ⋮ → 章节设置: the chapter setting screen. */
    private static android.app.Activity chapterSetting(android.app.Activity screen) throws Exception {
        // Idles so earlier work settles before the menu opens; the setting screen starts
        // asynchronously, so its intent is polled.
        idle(1000);
        screen.findViewById(R.id.ctb_right_action2).performClick();
        menuItem("章节设置");
        android.content.Intent[] next = new android.content.Intent[1];
        assertTrue(waitFor(() -> (next[0] = nextStarted(screen)) != null));
        return open(next[0]);
    }

    /** A search of the course's chapters from the class home; the chosen one goes back and opens. */
    @Test
    public void studentSearchesTheCourseChapters() throws Exception {
        com.elnoren.misavio.aphone.ui.course.StudentCourseActivity course = CourseChaptersTest.firstClass();
        // The search bar becomes visible once the class home has loaded.
        assertTrue(waitFor(() -> course.findViewById(R.id.search_bar).isShown()));
        course.findViewById(R.id.search_bar).performClick();
        android.content.Intent asked = nextStarted(course);
        android.app.Activity search = open(asked);
        ((android.widget.EditText) search.findViewById(R.id.et_search)).setText("烷");
        search.findViewById(R.id.tv_search).performClick();
        // A search for 烷 shows a dialog with the single match 1.1 烷烃; choosing it finishes the
        // search with that knowledge, id n11, as its result.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog found = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, found.getListView().getAdapter().getCount());
        assertEquals("1.1 烷烃", found.getListView().getAdapter().getItem(0));
        shadowOf(found).clickOnItem(0);
        assertTrue(search.isFinishing());
        assertEquals("n11", ((com.elnoren.misavio.common.model.Knowledge) shadowOf(search).getResultIntent()
                .getSerializableExtra("knowledge")).id);
        // Back on the class home, the chosen chapter opens in the chapter reader.
        shadowOf(course).receiveResult(asked,
                android.app.Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // Once the result is fed back, the class home starts the chapter reader with knowledgeId
        // n11.
        assertEquals("n11", nextStarted(course).getStringExtra("knowledgeId"));
    }

    /** The smaller teacher screens: a chapter's code, a chapter renamed, a material moved into a label. */
    @Test
    public void chapterCodeRenameAndMaterialMove() throws Exception {
        AccountTestSupport.signIn("teacher01", "teach2024");
        com.elnoren.misavio.common.model.Knowledge chapter = new com.elnoren.misavio.common.model.Knowledge();
        chapter.id = "7006";
        chapter.label = "2.2";
        chapter.name = "热传导";
        Bundle args = new Bundle();
        args.putSerializable("knowledge", chapter);
        android.app.Activity code = open(a.f.n.base.ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(),
                app.course.listener.VerifyCodeFragment.class, args));
        TextView error = code.findViewById(R.id.tv_error);
        // An empty code shows the prompt straight away; 1111 gets the error only after an
        // asynchronous check; 2468 is accepted and the screen finishes.
        code.findViewById(R.id.btn_verify).performClick();
        assertEquals("请输入验证码", error.getText().toString());
        ((android.widget.EditText) code.findViewById(R.id.et_code)).setText("1111");
        code.findViewById(R.id.btn_verify).performClick();
        assertTrue(waitFor(() -> "验证码错误".equals(error.getText().toString())));
        ((android.widget.EditText) code.findViewById(R.id.et_code)).setText("2468");
        code.findViewById(R.id.btn_verify).performClick();
        assertTrue(waitFor(code::isFinishing));

        android.content.Intent edit = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.elnoren.misavio.aphone.ui.course.TeacherCourseKnowledgeEditorActivity.class)
                .putExtra("courseId", "8001").putExtra("knowledge", chapter);
        android.app.Activity editor = open(edit);
        // Tapping the title starts editing, and the right button saves; the title then reads the
        // label and the new name.
        editor.findViewById(R.id.tvTitle).performClick();
        ((android.widget.EditText) editor.findViewById(R.id.et_title)).setText("热的传导");
        editor.findViewById(R.id.btnRight).performClick();
        assertTrue(waitFor(() -> "2.2 热的传导".equals(((TextView) editor.findViewById(R.id.tvTitle)).getText().toString())));

        android.content.Intent move = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.elnoren.misavio.aphone.ui.course.MoveCourseDataActivity.class)
                .putExtra("courseId", "c1").putExtra("clazzId", "7701").putExtra("dataKey", "m2");
        android.app.Activity mover = open(move);
        ListView labels = mover.findViewById(R.id.lv_folders);
        // The only destination offered is the label 课件; choosing it and confirming moves m2, whose
        // entry at index 1 of class 7701's materials then has cfid 31.
        assertTrue(waitFor(() -> texts(labels).equals(List.of("课件"))));
        labels.performItemClick(labels.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(mover::isFinishing));
        assertEquals(31, StandInServer.state().getAsJsonObject("course").getAsJsonObject("materials")
                .getAsJsonArray("7701").get(1).getAsJsonObject().get("cfid").getAsInt());
    }

    /** Lesson plans of a course ticked and kept; a class's materials deleted in a batch. */
    @Test
    public void lessonPlansTickedAndKept() throws Exception {
        AccountTestSupport.signIn("student01", "study2024");
        com.elnoren.misavio.common.model.Course course = new com.elnoren.misavio.common.model.Course();
        course.id = "c1";
        android.app.Activity plans = open(new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.elnoren.misavio.aphone.ui.course.CoursePreparationListActivity.class).putExtra("course", course));
        ViewGroup list = plans.findViewById(R.id.rv_preparation);
        assertTrue(waitFor(() -> texts(list).contains("第二课 烯烃")));
        // Ticks the second plan and confirms through the dialog; the screen finishes with
        // SelectionHelper holding L2.
        list.getChildAt(1).performClick();
        plans.findViewById(R.id.ctb_right_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(plans.isFinishing());
        assertEquals(List.of("L2"), app.course.SelectionHelper.getSelectedIds());

        // Materials ticked in a batch and deleted.
        android.app.Activity batch = open(new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.elnoren.misavio.aphone.ui.course.TeacherBatchEditDataActivity.class)
                .putExtra("courseId", "c1").putExtra("clazzId", "7701"));
        ListView data = batch.findViewById(R.id.lv_data);
        assertTrue(waitFor(() -> texts(data).contains("实验安全须知")));
        // Ticking row 1 makes the action read 删除 (1); the delete removes 实验安全须知 and leaves two
        // materials for class 7701 on the server.
        data.performItemClick(data.getChildAt(1), 1, 1);
        TextView delete = batch.findViewById(R.id.ctb_right_action);
        assertEquals("删除 (1)", delete.getText().toString());
        delete.performClick();
        assertTrue(waitFor(() -> !texts(data).contains("实验安全须知")));
        assertEquals(2, StandInServer.state().getAsJsonObject("course").getAsJsonObject("materials").getAsJsonArray("7701").size());
    }

    /** Chapters imported from the materials of another course, picked in its class's label and quoted. */
    @Test
    public void chaptersImportedFromPickedMaterials() throws Exception {
        AccountTestSupport.signIn("teacher01", "teach2024");
        com.elnoren.misavio.common.model.Course course = new com.elnoren.misavio.common.model.Course();
        course.id = "8001";
        course.name = "大学物理";
        Bundle args = new Bundle();
        args.putParcelable(app.course.listener.CourseChapterFragment.ARG_COURSE, course);
        android.app.Activity screen = open(a.f.n.base.ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(),
                app.course.listener.CourseChapterFragment.class, args));
        View list = screen.findViewById(R.id.lv_chapter);
        assertTrue(waitFor(() -> texts(list).size() == 6));
        // The secondary footer button opens a popup whose second child is a ListView; its item 2
        // imports from materials, and later item 1 imports another course's chapters.
        screen.findViewById(R.id.btn_footer_secondary).performClick();
        ViewGroup options = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) options.getChildAt(1)).performItemClick(null, 2, 2);
        android.app.Activity picker = open(nextStarted(screen));
        ListView courses = picker.findViewById(R.id.lv_courses);
        assertTrue(waitFor(() -> texts(courses).contains("高等数学")));
        int maths = texts(courses).indexOf("高等数学");
        courses.performItemClick(courses.getChildAt(maths), maths, maths);
        android.app.Activity label = open(nextStarted(picker));
        ViewGroup materials = label.findViewById(R.id.rv_topic);
        assertTrue(waitFor(() -> texts(materials).contains("极限讲义")));
        ((CheckBox) materials.getChildAt(0).findViewById(R.id.cb_resource)).setChecked(true);
        label.findViewById(R.id.ctb_right_action).performClick();
        // Confirming in the label returns the ticked material to the picker's picked list, and
        // quoting adds it to the chapters as 1.2 at row 2.
        assertEquals(List.of("极限讲义"), texts(picker.findViewById(R.id.lv_picked)));
        picker.findViewById(R.id.btn_quote).performClick();
        assertEquals("1.2 极限讲义", texts(list).get(2));

        // "导入课程章节": the teacher's courses in choose mode; a course opens its chapters to tick.
        screen.findViewById(R.id.btn_footer_secondary).performClick();
        options = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) options.getChildAt(1)).performItemClick(null, 1, 1);
        android.app.Activity choose = open(nextStarted(screen));
        android.support.v7.widget.RecyclerView courseRows = choose.findViewById(R.id.rv_course);
        // Waits until the adapter has rows, then idles and lays the list out so that child 0
        // exists before the tap.
        assertTrue(waitFor(() -> courseRows.getAdapter() != null && courseRows.getAdapter().getItemCount() > 0));
        idle(1000);
        courseRows.measure(0, 0);
        courseRows.layout(0, 0, 1080, 1920);
        CourseListScreenTest.click(courseRows.getChildAt(0));
        assertEquals(com.elnoren.mobile.misavio.ui.CourseChapterSelectorActivity.class.getName(),
                nextStarted(choose).getComponent().getClassName());
    }

    /** A material picker once closed leaves the course list's listeners as they were before it opened. */
    @Test
    public void aClosedMaterialPickerLeavesNoListeners() throws Exception {
        AccountTestSupport.signIn("teacher01", "teach2024");
        com.elnoren.misavio.common.model.Course course = new com.elnoren.misavio.common.model.Course();
        course.id = "8001";
        Bundle args = new Bundle();
        args.putParcelable(app.course.listener.CourseChapterFragment.ARG_COURSE, course);
        android.app.Activity screen = open(a.f.n.base.ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(),
                app.course.listener.CourseChapterFragment.class, args));
        assertTrue(waitFor(() -> texts(screen.findViewById(R.id.lv_chapter)).size() == 6));
        app.resource.ui.CourseResourceManager manager = app.resource.ui.CourseResourceManager.getInstance();
        // Counts the manager's list and load listeners before the picker opens; once the picker is
        // left and destroyed, both counts must be unchanged.
        int lists = app.resource.ui.CourseResourceManager.getListListeners(manager).size();
        int loads = app.resource.ui.CourseResourceManager.getLoadListeners(manager).size();
        screen.findViewById(R.id.btn_footer_secondary).performClick();
        ViewGroup options = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) options.getChildAt(1)).performItemClick(null, 2, 2);
        org.robolectric.android.controller.ActivityController<com.elnoren.misavio.aphone.ui.course.FolderChildListActivity> picker =
                Robolectric.buildActivity(com.elnoren.misavio.aphone.ui.course.FolderChildListActivity.class, nextStarted(screen));
        ListView courses = picker.setup().get().findViewById(R.id.lv_courses);
        assertTrue(waitFor(() -> texts(courses).contains("高等数学")));
        picker.get().findViewById(R.id.iv_back).performClick();
        picker.pause().stop().destroy();
        assertEquals(lists, app.resource.ui.CourseResourceManager.getListListeners(manager).size());
        assertEquals(loads, app.resource.ui.CourseResourceManager.getLoadListeners(manager).size());
    }

    /** The classroom remote of a cast course moves it on the screen. */
    @Test
    public void castCourseRemoteSendsMoves() throws Exception {
        // Clearing the static instance makes getInstance build a fresh manager; updateStatus then
        // brings it to STATE_ACTIVE before the screen opens.
        screencast.ScreenCastManager.instance = null;
        screencast.ScreenCastManager manager = screencast.ScreenCastManager.getInstance();
        manager.updateStatus(RuntimeEnvironment.getApplication(), "", false, 0, null);
        assertTrue(waitFor(() -> manager.getCastState() == screencast.ScreenCastManager.STATE_ACTIVE));
        AccountTestSupport.signIn("teacher01", "teach2024");
        com.elnoren.misavio.common.model.Course course = new com.elnoren.misavio.common.model.Course();
        course.id = "8001";
        course.name = "大学物理";
        Bundle args = new Bundle();
        args.putParcelable("course", course);
        android.app.Activity cast = open(a.f.n.base.ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(),
                app.course.listener.ScreenCastFragment.class, args));
        com.elnoren.study.screencast.view.ScreenCastController remote = cast.findViewById(R.id.course_cast_controller);
        // down(3) on the remote's control listener sends one move, which the server records with
        // courseId 8001 and direction 0.
        com.elnoren.study.screencast.view.ScreenCastController.getControlListener(remote).down(3);
        com.google.gson.JsonArray received = StandInServer.state().getAsJsonObject("screenCast").getAsJsonArray("received");
        assertTrue(waitFor(() -> {
            // The size is read under the server's class lock, the same lock held while the request
            // is written.
            synchronized (StandInServer.class) {
                return received.size() == 1;
            }
        }));
        assertEquals("8001", received.get(0).getAsJsonObject().get("courseId").getAsString());
        assertEquals("0", received.get(0).getAsJsonObject().get("direction").getAsString());
    }

    /** The student's "more" page of the first class, its course (c1) given the notice 实验课调课通知. */
    private static android.app.Activity studentMorePage() throws Exception {
        // Copies the first notice, gives it id 9901, a new title and course c1, and appends it, so
        // the more page has this notice to list.
        com.google.gson.JsonObject notice = StandInServer.state().getAsJsonArray("notices").get(0).getAsJsonObject().deepCopy();
        notice.addProperty("id", 9901);
        notice.addProperty("title", "实验课调课通知");
        notice.addProperty("courseId", "c1");
        StandInServer.state().getAsJsonArray("notices").add(notice);
        com.elnoren.misavio.aphone.ui.course.StudentCourseActivity course = CourseChaptersTest.firstClass();
        // The iv_qa button is clicked once it shows, and the more page it starts is opened.
        assertTrue(waitFor(() -> course.findViewById(R.id.iv_qa).isShown()));
        course.findViewById(R.id.iv_qa).performClick();
        android.app.Activity more = open(nextStarted(course));
        return more;
    }
}
