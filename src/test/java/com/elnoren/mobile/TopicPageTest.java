/*
 * Opens a group topic's page from its group's topic list and drives its replies, praise, menus,
 * editors and linked screens, checking both the views and the state that StandInServer keeps. The
 * openTopic overloads fill in a default account and group, wait for the topic list, tap the titled
 * row, build the activity the tap started and return its primary fragment. The controller of that
 * activity is kept in pageHost so it can be paused and resumed later. rows, row and texts read the
 * reply list by binding each adapter position into a fresh holder and joining its visible texts.
 * praisers and topic look up server entries by id.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import app.core.main.group.topic.ReplySearchActivity;
import app.core.main.group.topic.TopicReadersActivity;
import app.core.main.group.topic.TopicReplyController;
import app.group.listeners.GroupTopicFragment;
import com.elnoren.mobile.group.topic.TopicFolderListActivity;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.group.ui.GroupReportActivity;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.group.ui.TopicReplyEditorActivity;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;
import server.StandInServer;

/** A topic's page, opened from its group's topic list, with its replies. */
public class TopicPageTest extends AccountTestSupport {

    static TopicReplyController openTopic(String title) throws Exception {
        // The default student account; tests that need the group's creator pass the teacher
        // account instead.
        return openTopic("student01", "study2024", title);
    }

    static TopicReplyController openTopic(String account, String password, String title) throws Exception {
        return openTopic(account, password, "数学兴趣小组", title);
    }

    static TopicReplyController openTopic(String account, String password, String group, String title) throws Exception {
        GroupTopicFragment topics = GroupTopicsTest.openGroup(account, password, group);
        ListView list = topics.getView().findViewById(R.id.lvTopics);
        // 数学兴趣小组 lists three topics and any other group one, so the wait matches whichever group
        // was opened.
        assertTrue(waitFor(() -> list.getCount() == (group.equals("数学兴趣小组") ? 3 : 1)));
        return openTopic(topics, title);
    }

    /** The last topic page opened, as the system holds it (to be paused and resumed). */
    static ActivityController<FragmentActivity> pageHost;

    @SuppressWarnings("unchecked")
    static TopicReplyController openTopic(GroupTopicFragment topics, String title) throws Exception {
        tap(GroupTopicsTest.row(topics.getView().findViewById(R.id.lvTopics), title));
        AtomicReference<Intent> page = new AtomicReference<>();
        // The tap may start the page only after queued work, so the next started intent is polled
        // until one appears.
        assertTrue(waitFor(() -> {
            page.set(nextStarted(topics.getActivity()));
            return page.get() != null;
        }));
        // The page's class is read from the started intent, so whatever host activity the list
        // started is built and taken through its full setup.
        pageHost = Robolectric.buildActivity((Class<FragmentActivity>) Class.forName(page.get().getComponent().getClassName()), page.get()).setup();
        FragmentActivity host = pageHost.get();
        // The topic's fragment sits in the android.R.id.primary container of that host.
        return (TopicReplyController) host.getSupportFragmentManager().findFragmentById(android.R.id.primary);
    }

    /** The texts of the list's rows below the body (the footer left out), each row's texts joined by a space. */
    static String rows(TopicReplyController page) {
        RecyclerView list = page.getView().findViewById(R.id.rv_topic_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        // A page with fromType 14 has one item above its rows and other pages two, so reading
        // starts at 1 or 2; the last item is the footer and is left out. Example: on the standard
        // page with three rows, positions 2, 3 and 4 are read and position 5 is skipped.
        for (int i = page.fromType == 14 ? 1 : 2; i < adapter.getItemCount() - 1; i++) {
            // Binding into new holders reads every position whether or not the list has laid it
            // out on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.append(texts(holder.itemView).trim()).append(';');
        }
        return rows.toString();
    }

    static String texts(View view) {
        // A hidden view adds nothing, and its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Any TextView, including an EditText or a Button, adds its text and a trailing space;
            // rows trims only the end of each row.
            return ((TextView) view).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup gives an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    static View row(TopicReplyController page, String text) {
        RecyclerView list = page.getView().findViewById(R.id.rv_topic_list);
        // Unlike rows, the search always starts at 2 and includes the last item; the first holder
        // whose texts contain the string is returned, and no match fails the test with that
        // string.
        for (int i = 2; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            if (texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        throw new AssertionError(text);
    }

    static String praisers(String id, String kind) {
        // Searches the groupTopics array named by kind ("topics" or "replies") and returns the
        // praisers of the entry with that id as JSON text, or "" when no entry has the id.
        for (com.google.gson.JsonElement e : StandInServer.state().getAsJsonObject("groupTopics").getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("praisers").toString();
            }
        }
        return "";
    }

    @Test
    public void theTopicShowsItsBodyAndRepliesAndIsPraised() throws Exception {
        TopicReplyController page = openTopic("本周数学竞赛安排");
        View view = page.getView();
        assertEquals("[小组] 数学兴趣小组", ((TextView) view.findViewById(R.id.tvTitle)).getText().toString());
        // the authors' flowers come after the replies
        assertTrue(waitFor(() -> rows(page).contains("（7 朵花）")));
        // The first row holds the praise line, the reply count and the topic actions; then comes
        // one row per reply with author, text and praise count, each ended by ';'.
        assertEquals("周老师 觉得很赞 2 条回复 鲜花 更多 按时间正序;林晓（7 朵花） 我报名参加！ 赞 0;周远 需要带计算器吗？ 赞 1;", rows(page));

        WebView body = page.contentWebView;
        ShadowWebView web = shadowOf(body);
        // Finishing the body's page load makes the page load a script call that sets the editor's
        // title, and the shadow records it as the last loaded URL.
        web.getWebViewClient().onPageFinished(body, "http://group.example/page/note/index.html");
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("zss_editor.setTitle('本周数学竞赛安排')"));

        TextView count = view.findViewById(R.id.tv_praise_count);
        assertEquals("1", count.getText().toString());
        // A praise raises the count at once; the server's praisers for topic 301 then include
        // 200001, and the praise line lists 林晓 before 周老师.
        tap(view.findViewById(R.id.btnPraise));
        assertEquals("2", count.getText().toString());
        assertTrue(waitFor(() -> praisers("301", "topics").contains("200001")));
        assertTrue(rows(page).startsWith("林晓、周老师 觉得很赞"));
    }

    /** The praisers' row opens who praised the topic; a name opens the user. */
    @Test
    public void thePraisersAreListed() throws Exception {
        TopicReplyController page = openTopic("本周数学竞赛安排");
        assertTrue(waitFor(() -> rows(page).contains("需要带计算器吗？")));
        // The praisers' names are reached through the row found by its 觉得很赞 text.
        tap(row(page, "觉得很赞").findViewById(R.id.tvPraiseUsers));
        Activity users = open(nextStarted(page.getActivity()));
        assertEquals("1 人觉得很赞", ((TextView) users.findViewById(R.id.tvTitle)).getText().toString());
        ListView list = users.findViewById(R.id.lvReaders);
        assertEquals("周老师", list.getAdapter().getItem(0));
        // Clicking the first reader opens that user's info screen.
        list.performItemClick(null, 0, 0);
        assertEquals("com.elnoren.mobile.login.ui.LoginInfoActivity", nextStarted(users).getComponent().getClassName());
        tap(users, R.id.btnLeft);
        assertTrue(users.isFinishing());
    }

    @Test
    public void aReplyIsWrittenPraisedEditedAndDeleted() throws Exception {
        TopicReplyController page = openTopic("本周数学竞赛安排");
        Activity host = page.getActivity();
        assertTrue(waitFor(() -> rows(page).contains("需要带计算器吗？")));

        tap(page.getView().findViewById(R.id.etReplyText));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // A fragment that starts an activity for a result through the support library gets extra
        // bits above the low 16 bits of the request code, so only those low bits are compared.
        assertEquals(65285, started.requestCode & 0xffff);
        TopicReplyEditorActivity editor = open(started.intent);
        tap(editor, R.id.btnSend);
        // Sending an empty reply shows a toast and keeps the editor open.
        assertEquals("请输入回复内容", toast());
        type(editor, R.id.etReply, "我带两支笔");
        tap(editor, R.id.btnSend);
        assertTrue(waitFor(editor::isFinishing));
        // The editor's result is delivered to the page by hand, as the system would deliver it
        // when the editor finishes.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The new reply follows the two existing ones, written by 林晓 with the seven-flower mark.
        assertTrue(rows(page), waitFor(() -> rows(page).contains("需要带计算器吗？ 赞 1;林晓（7 朵花） 我带两支笔 赞 0;")));

        // Praising reply 5002 raises its count from 1 to 2 and shows 已赞.
        tap(row(page, "需要带计算器吗？").findViewById(R.id.tvPraise));
        assertTrue(waitFor(() -> rows(page).contains("周远 需要带计算器吗？ 已赞 2")));
        assertTrue(praisers("5002", "replies").contains("200001"));

        row(page, "我带两支笔").performLongClick();
        // The long-press menu is a popup window; on one's own reply it offers edit and delete.
        tap(menuItem(R.id.btnEdit));
        started = shadowOf(host).getNextStartedActivityForResult();
        editor = open(started.intent);
        // The edit editor opens filled with the reply's current text.
        assertEquals("我带两支笔", ((android.widget.EditText) editor.findViewById(R.id.etReply)).getText().toString());
        type(editor, R.id.etReply, "我带三支笔");
        tap(editor, R.id.btnSend);
        assertTrue(waitFor(editor::isFinishing));
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertTrue(rows(page), waitFor(() -> rows(page).contains("林晓（7 朵花） 我带三支笔 赞 0;")));

        row(page, "我带三支笔").performLongClick();
        // The report item is hidden on one's own reply.
        assertEquals(View.GONE, menuItem(R.id.btnReport).getVisibility());
        tap(menuItem(R.id.btnDelete));
        assertTrue(waitFor(() -> !rows(page).contains("我带三支笔")));
        // After the delete, reply 5004 has no entry left in the server state, so praisers returns
        // "".
        assertEquals("", praisers("5004", "replies"));
    }

    /** Picks a picture in the album the reply editor opened. */
    private static void pickPicture(TopicReplyEditorActivity editor, Intent album, String name) throws Exception {
        java.io.File picture = new java.io.File(editor.getCacheDir(), name);
        // The file only needs to exist at the path that the result carries under "cutImagePath".
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(editor).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("cutImagePath", picture.getPath()));
    }

    /** Types the reply into the editor, sends it and hands the editor's result back to the page. */
    private static void sendReply(Activity host, Intent started, TopicReplyEditorActivity editor, String text) throws Exception {
        type(editor, R.id.etReply, text);
        tap(editor, R.id.btnSend);
        assertTrue(waitFor(editor::isFinishing));
        // The result goes back against the original started intent, so the page can match it to
        // its request.
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    /**
     * 图片 picks a picture first, which stays with the draft when the editor is left (the page counts it) and
     * goes with the reply from the next editor, shown under it; 表情 opens the editor ready for typing.
     */
    @Test
    public void aReplyGoesWithThePicturePicked() throws Exception {
        TopicReplyController page = openTopic("本周数学竞赛安排");
        Activity host = page.getActivity();
        assertTrue(waitFor(() -> rows(page).contains("需要带计算器吗？")));
        // 表情 opens an editor with the reply field focused and the soft keyboard shown; idle(0)
        // lets the work posted at start run first.
        tap(page.getView().findViewById(R.id.btn_smilies));
        TopicReplyEditorActivity typing = open(shadowOf(host).getNextStartedActivityForResult().intent);
        idle(0);
        assertTrue(typing.findViewById(R.id.etReply).isFocused());
        assertTrue(shadowOf(typing.getSystemService(android.view.inputmethod.InputMethodManager.class)).isSoftInputVisible());

        tap(page.getView().findViewById(R.id.btnSelectImage));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The controller is kept so this editor can be paused, stopped and destroyed after it is
        // left.
        ActivityController<TopicReplyEditorActivity> left = Robolectric.buildActivity(TopicReplyEditorActivity.class, started.intent).setup();
        TopicReplyEditorActivity editor = left.get();
        // An editor started from 图片 opens the album at once.
        Intent album = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        pickPicture(editor, album, "reply.jpg");
        tap(editor, R.id.btnLeft);
        left.pause().stop().destroy();
        // After a pause and resume the page shows the draft's picture count, 1, on tvImageCount.
        pageHost.pause().resume();
        TextView count = page.getView().findViewById(R.id.tvImageCount);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
        tap(page.getView().findViewById(R.id.etReplyText));
        started = shadowOf(host).getNextStartedActivityForResult();
        editor = open(started.intent);
        // The next editor sends the draft's picture with the text, so the reply row shows one
        // image.
        sendReply(host, started.intent, editor, "这是座位表");
        ViewGroup pictures = row(page, "这是座位表").findViewById(R.id.llReplyImages);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(1, pictures.getChildCount());
        tap(pictures.getChildAt(0));
        assertEquals(TopicImageViewerActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        // The server state holds the uploaded picture as topicReply5004-0.jpg.
        assertTrue(StandInServer.state().getAsJsonObject("chatfiles").has("topicReply5004-0.jpg"));
    }

    /** The editor of a picture reply, turned after the picture is picked, keeps it and opens no second picker. */
    @Test
    public void aPictureReplyKeepsItsPictureWhenTheScreenTurns() throws Exception {
        TopicReplyController page = openTopic("本周数学竞赛安排");
        Activity host = page.getActivity();
        assertTrue(waitFor(() -> rows(page).contains("需要带计算器吗？")));
        tap(page.getView().findViewById(R.id.btnSelectImage));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        ActivityController<TopicReplyEditorActivity> editing = Robolectric.buildActivity(TopicReplyEditorActivity.class, started.intent).setup();
        pickPicture(editing.get(), shadowOf(editing.get()).getNextStartedActivityForResult().intent, "turned.jpg");
        // recreate rebuilds the editor as a configuration change would, so the picture must
        // survive through its saved state.
        editing.recreate();
        TopicReplyEditorActivity editor = editing.get();
        ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        // Either nothing was started or something other than the album: the rebuilt editor does
        // not ask for a picture again.
        assertTrue(next == null || !AlbumActivity.class.getName().equals(next.intent.getComponent().getClassName()));
        sendReply(host, started.intent, editor, "转屏后的图");
        ViewGroup pictures = row(page, "转屏后的图").findViewById(R.id.llReplyImages);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(1, pictures.getChildCount());
    }

    /** A view of the reply menu last opened by a long press. */
    static View menuItem(int id) {
        // The application's latest popup window is the one the last long press opened.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Another's reply: its name opens the writer, its menu takes a typed answer and reports it, and a tap on the answer answers that. */
    @Test
    public void anothersReplyIsAnsweredFromItsMenuAndReported() throws Exception {
        TopicReplyController page = openTopic("本周数学竞赛安排");
        assertTrue(waitFor(() -> rows(page).contains("需要带计算器吗？")));
        // A reply's name opens its writer's info screen, which then loads and shows 周远.
        tap(row(page, "需要带计算器吗？").findViewById(R.id.tvName));
        Intent writer = nextStarted(page.getActivity());
        assertEquals("com.elnoren.mobile.login.ui.LoginInfoActivity", writer.getComponent().getClassName());
        Activity profile = open(writer);
        assertTrue(waitFor(() -> "周远".equals(((TextView) profile.findViewById(R.id.tv_name)).getText().toString())));

        row(page, "需要带计算器吗？").performLongClick();
        assertEquals(View.GONE, menuItem(R.id.btnEdit).getVisibility());
        // On another's reply the menu hides edit and offers an inline answer field whose hint
        // names that reply's writer.
        TextView answer = (TextView) menuItem(R.id.etAnswer);
        assertEquals("回复 周远", answer.getHint().toString());
        answer.setText("不用带");
        tap(menuItem(R.id.btnAnswer));
        // The inline answer is posted from the menu without an editor and appears as the last row.
        assertTrue(waitFor(() -> rows(page).endsWith("需要带计算器吗？ 赞 1;林晓（7 朵花） 不用带 赞 0;")));

        // Tapping an answer row opens the editor addressed to that answer's writer, 林晓.
        tap(row(page, "不用带"));
        TopicReplyEditorActivity editor = open(shadowOf(page.getActivity()).getNextStartedActivityForResult().intent);
        assertEquals("回复 林晓", ((TextView) editor.findViewById(R.id.etReply)).getHint().toString());

        row(page, "需要带计算器吗？").performLongClick();
        tap(menuItem(R.id.btnReport));
        Intent report = nextStarted(page.getActivity());
        assertEquals(GroupReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen receives a Bundle under "args" with the kind "reply" and the reply id
        // as a long.
        assertEquals("reply", report.getBundleExtra("args").getString("type"));
        assertEquals(5002L, report.getBundleExtra("args").getLong("sourceId"));
    }

    /** Taps the topic's "more" and picks an action. */
    static void topicAction(TopicReplyController page, String action) throws Exception {
        // The topic's more button is in the row showing the reply count, found by its 条回复 text.
        tap(row(page, "条回复").findViewById(R.id.tvMore));
        android.app.AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are matched by equality with the action label; a missing label fails the test
            // with that label.
            if (action.equals(items.getItemAtPosition(i))) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError(action);
    }

    @Test
    public void aMemberReportsTheTopic() throws Exception {
        TopicReplyController page = openTopic("本周数学竞赛安排");
        assertTrue(waitFor(() -> rows(page).contains("需要带计算器吗？")));
        topicAction(page, "举报");
        Intent report = nextStarted(page.getActivity());
        assertEquals(GroupReportActivity.class.getName(), report.getComponent().getClassName());
        GroupReportActivity screen = open(report);
        tap(screen, R.id.btnSend);
        // Sending without a reason only shows a toast.
        assertEquals("请填写举报理由", toast());
        type(screen, R.id.etReason, "与小组无关");
        // a picture from the album goes with the report
        RecyclerView images = screen.findViewById(R.id.rvImages);
        // View type 0 bound at position 0 gives the add-picture tile, which opens the album.
        RecyclerView.ViewHolder add = images.getAdapter().createViewHolder(images, 0);
        images.getAdapter().bindViewHolder(add, 0);
        tap(add.itemView);
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        java.io.File picture = java.io.File.createTempFile("report", ".jpg");
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("cutImagePath", picture.getPath()));
        // With one picture picked, the adapter holds two items.
        assertEquals(2, images.getAdapter().getItemCount());
        tap(screen, R.id.btnSend);
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("举报已提交", toast());
        // The server keeps one report with the reporter, the kind, topic 301, the reason and an
        // image count of 1.
        assertEquals("[{\"puid\":\"200001\",\"type\":\"topic\",\"sourceId\":\"301\",\"reason\":\"与小组无关\",\"images\":1}]",
                StandInServer.state().get("topicReports").toString());
    }

    @Test
    public void theGroupsCreatorMovesTheTopicToAFolder() throws Exception {
        TopicReplyController page = openTopic("teacher01", "teach2024", "本周数学竞赛安排");
        assertTrue(waitFor(() -> rows(page).contains("需要带计算器吗？")));
        topicAction(page, "移动");
        ShadowActivity.IntentForResult started = shadowOf(page.getActivity()).getNextStartedActivityForResult();
        // The move screen is also started from the fragment, so again only the low 16 bits of the
        // request code are compared.
        assertEquals(65447, started.requestCode & 0xffff);
        TopicFolderListActivity folders = open(started.intent);
        ListView list = folders.findViewById(R.id.lvReaders);
        assertEquals("课堂讨论", list.getItemAtPosition(1));
        // A row view is built from the adapter and passed with the click on row 1, 课堂讨论; the
        // dialog that follows is confirmed.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(folders::isFinishing));
        assertEquals("tf1", topic("301").get("folderId").getAsString());
    }

    @Test
    public void theAuthorEditsTheTopic() throws Exception {
        TopicReplyController page = openTopic("teacher01", "teach2024", "本周数学竞赛安排");
        assertTrue(waitFor(() -> rows(page).contains("需要带计算器吗？")));
        topicAction(page, "编辑");
        ShadowActivity.IntentForResult started = shadowOf(page.getActivity()).getNextStartedActivityForResult();
        com.elnoren.mobile.group.ui.CreateTopicActivityNew composer = open(started.intent);
        assertEquals("周六上午九点，三楼教室。", ((TextView) composer.findViewById(R.id.etContent)).getText().toString());
        type(composer, R.id.etTitle, "本周数学竞赛改期");
        tap(composer, R.id.btnPublish);
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(composer::isFinishing));
        assertEquals("本周数学竞赛改期", topic("301").get("title").getAsString());
        // The edit changes topic 301 in place, and the topics array still holds four entries.
        assertEquals(4, StandInServer.state().getAsJsonObject("groupTopics").getAsJsonArray("topics").size());
        // After the composer's result reaches the page, its more menu still offers 举报.
        shadowOf(page.getActivity()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(composer).getResultIntent());
        topicAction(page, "举报");
        assertEquals(GroupReportActivity.class.getName(), nextStarted(page.getActivity()).getComponent().getClassName());
    }

    /** "点击加载更多" below the first page of replies loads the page after it, not the first again. */
    @Test
    public void moreRepliesFollowTheFirstPage() throws Exception {
        TopicReplyController page = openTopic("本周数学竞赛安排");
        // the flowers load after the replies
        assertTrue(waitFor(() -> rows(page).contains("需要带计算器吗？") && rows(page).contains("（7 朵花）")));
        RecyclerView list = page.getView().findViewById(R.id.rv_topic_list);
        // On this page position 5 is the footer: 0 and 1 come first, then 2 to 4 hold the praise
        // line and the two replies.
        RecyclerView.ViewHolder footer = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(5));
        list.getAdapter().bindViewHolder(footer, 5);
        tap(footer.itemView);
        // Waits until the footer reports that loading is finished or the first reply appears a
        // second time.
        assertTrue(waitFor(() -> page.loadMoreFooter.isLoadFinished() || rows(page).split("我报名参加！", -1).length > 2));
        assertTrue(rows(page), rows(page).endsWith("林晓（7 朵花） 我报名参加！ 赞 0;周远 需要带计算器吗？ 赞 1;"));
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of occurrences, here exactly one.
        assertEquals(1, rows(page).split("我报名参加！", -1).length - 1);
    }

    /** An answer to a reply shows under it and leaves the topic's reply count, on the page and in the list, at its own replies. */
    @Test
    public void anAnswerToAReplyLeavesTheReplyCount() throws Exception {
        GroupTopicFragment topics = GroupTopicsTest.openGroup("student01", "study2024", "数学兴趣小组");
        ListView list = topics.getView().findViewById(R.id.lvTopics);
        assertTrue(waitFor(() -> list.getCount() == 3));
        TopicReplyController page = openTopic(topics, "本周数学竞赛安排");
        assertTrue(waitFor(() -> rows(page).contains("需要带计算器吗？")));
        // Tapping a reply, unlike tapping its name, opens the editor to answer it.
        tap(row(page, "需要带计算器吗？"));
        ShadowActivity.IntentForResult started = shadowOf(page.getActivity()).getNextStartedActivityForResult();
        TopicReplyEditorActivity editor = open(started.intent);
        type(editor, R.id.etReply, "不用带");
        tap(editor, R.id.btnSend);
        assertTrue(waitFor(editor::isFinishing));
        shadowOf(page.getActivity()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The answer shows below the replies while the count stays at 2 条回复.
        assertTrue(rows(page), waitFor(() -> rows(page).contains("2 条回复") && rows(page).endsWith("需要带计算器吗？ 赞 1;林晓（7 朵花） 不用带 赞 0;")));
        // After the topic list reloads, its row for the topic also shows 2 条回复.
        GroupTopicFragment.reload(topics);
        assertTrue(waitFor(() -> "2 条回复".equals(((TextView) GroupTopicsTest.row(list, "本周数学竞赛安排").findViewById(R.id.tvInfo)).getText().toString())));
    }

    /** The group's creator deletes a member's topic from its page, which then closes. */
    @Test
    public void theGroupsCreatorDeletesTheTopicAndThePageCloses() throws Exception {
        TopicReplyController page = openTopic("teacher01", "teach2024", "分享一道几何题");
        // 暂无回复 shows on a topic with no replies.
        assertTrue(waitFor(() -> rows(page).contains("暂无回复")));
        topicAction(page, "删除");
        assertTrue(waitFor(() -> page.getActivity().isFinishing()));
        // After the delete, three topics remain in the server state.
        assertEquals(3, StandInServer.state().getAsJsonObject("groupTopics").getAsJsonArray("topics").size());
    }

    static com.google.gson.JsonObject topic(String id) {
        // Returns the entry of the topics array with the given id; an unknown id fails the test.
        for (com.google.gson.JsonElement e : StandInServer.state().getAsJsonObject("groupTopics").getAsJsonArray("topics")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void theBodyPagesReadCountOpensTheReaders() throws Exception {
        TopicReplyController page = openTopic("本周数学竞赛安排");
        assertTrue(waitFor(() -> rows(page).contains("需要带计算器吗？")));
        // Opening the page adds 200001 to the server's readers of topic 301.
        assertTrue(waitFor(() -> GroupTopicsTest.readers("301").contains("200001")));
        // The body's page calls into the app through the interface registered as javaJs; its class
        // is not typed here, so onClickBtn is looked up and called by reflection.
        Object js = shadowOf(page.contentWebView).getJavascriptInterface("javaJs");
        idle(1000);
        // BUTTON_READ_COUNT with an empty argument opens the readers list.
        js.getClass().getMethod("onClickBtn", String.class, String.class).invoke(js, "BUTTON_READ_COUNT", "");
        Intent readers = nextStarted(page.getActivity());
        assertEquals(TopicReadersActivity.class.getName(), readers.getComponent().getClassName());
        TopicReadersActivity screen = open(readers);
        ListView list = screen.findViewById(R.id.lvReaders);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getCount() == 1));
        assertEquals("林晓", list.getItemAtPosition(0));
    }

    @Test
    public void theRepliesAreSearched() throws Exception {
        TopicReplyController page = openTopic("本周数学竞赛安排");
        assertTrue(waitFor(() -> rows(page).contains("需要带计算器吗？")));
        tap(page.searchBarView);
        ShadowActivity.IntentForResult started = shadowOf(page.getActivity()).getNextStartedActivityForResult();
        // The search screen is also started from the fragment, so only the low 16 bits of the
        // request code are compared.
        assertEquals(65448, started.requestCode & 0xffff);
        ReplySearchActivity search = open(started.intent);
        TopicReplyController results = (TopicReplyController) search.getSupportFragmentManager().findFragmentById(R.id.container);
        tap(search, R.id.btnSearch);
        // An empty search only shows a toast.
        assertEquals("请输入要搜索的内容", toast());
        type(search, R.id.etSearch, "计算器");
        tap(search, R.id.btnSearch);
        // Results go to the search screen's own TopicReplyController, which lists only the
        // matching reply.
        assertTrue(waitFor(() -> rows(results).contains("需要带计算器吗？") && !rows(results).contains("我报名参加")));
    }

    /** While the screen casts, the page shows its remote: its handle opens it, ▲ and the centre move the topic on the screen. */
    @Test
    public void theRemoteControlsTheCastTopic() throws Exception {
        screencast.ScreenCastManager cast = screencast.ScreenCastManager.getInstance();
        // The page opens only after the shared cast manager reports STATE_ACTIVE, and then it
        // shows its screen control.
        cast.updateStatus(org.robolectric.RuntimeEnvironment.getApplication(), "", false, 0, null);
        assertTrue(waitFor(() -> cast.getCastState() == screencast.ScreenCastManager.STATE_ACTIVE));
        TopicReplyController page = openTopic("本周数学竞赛安排");
        assertTrue(waitFor(() -> page.getView().findViewById(R.id.screen_control).isShown()));
        View remote = page.getView().findViewById(R.id.screencast_drag_view);
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up on the handle at (5, 5) open the remote.
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            page.getView().findViewById(R.id.screencast_handle).dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, 5, 5, 0));
        }
        assertTrue(remote.isShown());
        idle(10);
        int[] at = new int[2];
        View up = page.getView().findViewById(R.id.screencast_up);
        // The events are aimed at the centre of ▲ in screen coordinates but sent to the remote as
        // a whole, so the remote's own touch handling decides which control was hit.
        up.getLocationOnScreen(at);
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            remote.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, action, at[0] + up.getWidth() / 2f, at[1] + up.getHeight() / 2f, 0));
        }
        // The server state records a move with uuid u-301 and direction 1.
        assertTrue(waitFor(() -> StandInServer.state().getAsJsonObject("screenCast").getAsJsonArray("received").toString()
                .contains("\"uuid\":\"u-301\",\"direction\":\"1\"")));
        // The centre control sends move type 1 with direction -1.
        page.getView().findViewById(R.id.screencast_center).performClick();
        assertTrue(waitFor(() -> StandInServer.state().getAsJsonObject("screenCast").getAsJsonArray("received").toString()
                .contains("\"controlMoveType\":\"1\",\"uuid\":\"u-301\",\"direction\":\"-1\"")));
        // Clearing the singleton keeps this active cast state out of later tests.
        screencast.ScreenCastManager.instance = null;
    }

    /** The creator of a class-discussion group ends the active its topic came from, issues it again, and scores the topic. */
    @Test
    public void theActiveIsEndedAndIssuedAgainAndTheTopicScored() throws Exception {
        TopicReplyController page = openTopic("student02", "study2025", "课堂讨论组", "生活中的函数");
        TextView active = page.getView().findViewById(R.id.btnRight3);
        // The third right-hand button reads 结束 while the active is running.
        assertTrue(waitFor(() -> "结束".equals(active.getText().toString())));
        tap(active);
        // Ending needs confirmation; then the button reads 再次发放 and the first active's status in
        // the server state is 2, and a second tap issues it again and brings back 结束.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(() -> "再次发放".equals(active.getText().toString())));
        assertEquals(2, StandInServer.state().getAsJsonArray("topicActives").get(0).getAsJsonObject().get("status").getAsInt());
        tap(active);
        assertTrue(waitFor(() -> "结束".equals(active.getText().toString())));

        // The row containing 评分 holds the score control, and the score dialog's view is an
        // EditText.
        tap(row(page, "评分").findViewById(R.id.tvScore));
        android.app.AlertDialog score = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) shadowOf(score).getView()).setText("9");
        score.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The score 9 is stored on topic 305 as 9.0 under 200003.
        assertTrue(waitFor(() -> topic("305").toString().contains("\"scores\":{\"200003\":9.0}")));
    }

    /** "收藏" collects the topic into the folder the user picks among their resources; the page then shows it collected. */
    @Test
    public void theTopicIsCollectedIntoAChosenFolder() throws Exception {
        // Adds one folder entry under key 100001 to the server's resource collections before the
        // page opens; the chooser then lists exactly one folder.
        StandInServer.state().getAsJsonObject("resourceCollections").getAsJsonArray("100001").add(new com.google.gson.JsonParser()
                .parse("{\"cataid\":\"100000017\",\"key\":\"f7\",\"cfid\":-1,\"content\":\"{\\\"cfid\\\":17,\\\"folderName\\\":\\\"收藏夹\\\"}\"}"));
        TopicReplyController page = openTopic("本周数学竞赛安排");
        TextView collect = page.getView().findViewById(R.id.btnRight3);
        assertTrue(waitFor(() -> "收藏".equals(collect.getText().toString())));
        // Lets queued work run for a second before the tap.
        idle(1000);
        collect.performClick();
        Intent chooser = shadowOf(page.getActivity()).getNextStartedActivityForResult().intent;
        com.elnoren.mobile.group.ui.GroupResourceActivity folders = open(chooser);
        ListView list = folders.findViewById(R.id.lvGroupResFolders);
        assertTrue(waitFor(() -> list.getCount() == 1));
        list.performItemClick(null, 0, 0);
        // The chooser's result, carrying the picked folder, goes back to the page, which then
        // shows 已收藏; the collections now hold key 301.
        shadowOf(page.getActivity()).receiveResult(chooser, Activity.RESULT_OK, shadowOf(folders).getResultIntent());
        assertTrue(waitFor(() -> "已收藏".equals(collect.getText().toString())));
        assertTrue(server.StandInServer.state().getAsJsonObject("resourceCollections").toString().contains("\"key\":\"301\""));
    }

    /** A user's dynamics, opened by the home page's bridge: a topic's row opens its page in the topic's group. */
    @Test
    public void aTopicOfAUsersDynamicsOpensInItsGroup() throws Exception {
        signIn("student01", "study2024");
        MainTabActivity main = WebTestBase.mainScreen();
        // The home tab's web page posts CLIENT_OPEN_ABOUTUSER_TOPICS with a user, which starts the
        // dynamics screen.
        WebTestBase.postFromPage(app.home.search.callbacks.HomeTabFragment.getWebAppFragment(WebTestBase.homeTab(main)).getWebView(),
                "CLIENT_OPEN_ABOUTUSER_TOPICS", "{\"puid\":200002,\"realname\":\"李老师\",\"sex\":1}");
        Activity dynamics = open(nextStarted(main));
        ListView list = dynamics.findViewById(R.id.lv_dynamic);
        // Header rows come first in the adapter, so the first dynamic item is at this offset.
        int first = list.getHeaderViewsCount();
        assertTrue(waitFor(() -> list.getAdapter().getCount() > first + 1));
        idle(600);
        // The click passes a freshly built row view and its position, and the started page is then
        // polled for as in openTopic.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        AtomicReference<Intent> opened = new AtomicReference<>();
        assertTrue(waitFor(() -> {
            opened.set(nextStarted(dynamics));
            return opened.get() != null;
        }));
        FragmentActivity host = open(opened.get());
        TopicReplyController page = (TopicReplyController) host.getSupportFragmentManager().findFragmentById(android.R.id.primary);
        assertEquals("[小组] 数学兴趣小组", ((TextView) page.getView().findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(waitFor(() -> rows(page).contains("需要带计算器吗？")));
    }
}
