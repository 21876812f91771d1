/*
 * Exercises the note browser and the screens it opens: notebooks and notes, the note page with its
 * replies, the editor, the folder picker, search, the recycle bin, and a user's topics page. Each
 * is checked against the server state and the device's NoteDao and NoteBookDao. Most tests call
 * signInAndSync, then openList with an empty Bundle for the root or with inBook for one notebook.
 * The rows, binRows, replies and dynamicRows helpers read adapter items rather than drawn views,
 * and row and tapRow shift positions past header views. NoteManager.instance is a static shared by
 * every test, so it is cleared before each sync and after each test. To wait for background work,
 * a test queues a latch countdown on NoteManager.executor or AsyncTask.SERIAL_EXECUTOR behind the
 * work already queued there.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.ui.CreateNoteActivity;
import com.elnoren.mobile.note.ui.MoveFolderActivity;
import com.elnoren.mobile.note.ui.NoteSearchActivity;
import com.elnoren.mobile.note.ui.ShowNoteActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.ActivityLauncher;
import a.f.n.base.FragmentHostActivity;
import app.filepicker.ui.DynamicListFragment;
import app.filepicker.ui.NoteListFragment;
import app.main.mobile.note.dao.NoteBookDao;
import app.main.mobile.note.dao.NoteDao;
import note.sync.NoteManager;
import server.StandInServer;

/**
 * The note browser, opened from the mine tab's "my notes" (ActivityLauncher.startFragment), the
 * folder a note moves to, the note search and a user's topics page.
 */
public class NoteListTest extends AccountTestSupport {

    @After
    public void forget() {
        // The next test's getInstance then builds a manager with that test's application, not this
        // one's.
        NoteManager.instance = null;
    }

    private static NoteDao dao() {
        return NoteDao.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Signs in and brings the seed's notebooks and notes onto the device. */
    private static void signInAndSync() throws Exception {
        signIn("student01", "study2024");
        // a list the last test left may have made the manager again with that test's application
        NoteManager.instance = null;
        // The sync runs in the background; three notes in the local database mark the seed's notes
        // as arrived.
        NoteManager.getInstance(RuntimeEnvironment.getApplication()).syncNotes();
        assertTrue(waitFor(() -> dao().queryNotes(null, null).size() == 3));
    }

    private static Activity openList(Activity from, Bundle args) throws Exception {
        // A null from falls back to the application context; the intent hosts NoteListFragment in
        // FragmentHostActivity, carrying args.
        Intent intent = ActivityLauncher.intentFor(from == null ? RuntimeEnvironment.getApplication() : from,
                NoteListFragment.class, args);
        return open(intent);
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.lvTopic);
    }

    /** The texts of the list's rows, header and footer left out. */
    private static List<String> rows(Activity activity) {
        // Notebooks read as "name (count)" and notes as their title; items of any other type are
        // skipped, for example "语文 (3)" or "第一课".
        ListView list = list(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof NoteBook) {
                rows.add(((NoteBook) item).getName() + " (" + ((NoteBook) item).getNumCount() + ")");
            } else if (item instanceof Note) {
                rows.add(((Note) item).getTitle());
            }
        }
        return rows;
    }

    private static View row(Activity activity, int position) {
        ListView list = list(activity);
        // position counts from the first data row; the header count is added to reach the adapter
        // index.
        int index = position + list.getHeaderViewsCount();
        // With a null convertView, the adapter builds a fresh row view, which is not one of the
        // list's children.
        return list.getAdapter().getView(index, null, list);
    }

    private static void tapRow(Activity activity, int position) {
        ListView list = list(activity);
        int index = position + list.getHeaderViewsCount();
        // The adapter index is used as both position and id.
        list.performItemClick(row(activity, position), index, index);
    }

    @Test
    public void rootListsTheDraftBoxNotebooksAndBinThenANotebookOpensItsNotes() throws Exception {
        // a new sign-in: the device holds nothing of the server's until the list opens
        signIn("student01", "study2024");
        app.group.ui.MineFragment mine = MineTabTest.mineTab();
        tap(mine.getView().findViewById(R.id.note));
        Activity root = open(nextStarted(mine.getActivity()));
        // The root lists the draft box, the one top-level notebook with its three items, and the
        // recycle bin.
        assertTrue(waitFor(() -> rows(root).equals(List.of("草稿箱 (0)", "语文 (3)", "回收站 (2)"))));
        assertEquals("我的笔记", ((TextView) root.findViewById(R.id.ctb_title)).getText().toString());
        // a reload: the bin's row stands as the list is filled again, while its count is asked again
        com.fanzhou.widget.PullToRefreshListView pulled = (com.fanzhou.widget.PullToRefreshListView) list(root);
        // Pulling down reloads the root; the loop below drains it.
        pulled.refresh();
        // task by task, so the row is read as the reload's own task leaves it
        for (long end = System.currentTimeMillis() + 20000; pulled.isRefreshing() && System.currentTimeMillis() < end; Thread.sleep(5)) {
            while (pulled.isRefreshing() && !shadowOf(android.os.Looper.getMainLooper()).isIdle()) {
                shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            }
        }
        assertEquals("回收站 (2)", rows(root).get(2));

        // Row 1 is 语文; opening it starts another FragmentHostActivity for that notebook.
        tapRow(root, 1);
        Intent next = nextStarted(root);
        assertEquals(FragmentHostActivity.class.getName(), next.getComponent().getClassName());
        Activity book = open(next);
        assertTrue(waitFor(() -> rows(book).size() == 2));
        // Inside 语文, the subfolder comes first with its count, then the note.
        assertEquals(List.of("古诗 (2)", "第一课"), rows(book));
        // the note's row counts the server's replies to it
        assertTrue(waitFor(() -> ((com.elnoren.mobile.note.NoteInfo) list(book).getAdapter().getItem(list(book).getHeaderViewsCount() + 1)).getReply_count() == 2));
        assertEquals("语文", ((TextView) book.findViewById(R.id.ctb_title)).getText().toString());

        tapRow(book, 1);
        Intent show = nextStarted(book);
        assertEquals(ShowNoteActivity.class.getName(), show.getComponent().getClassName());
        // The note page is given the note id and the name of the notebook it was opened from.
        assertEquals("n1", show.getStringExtra("noteId"));
        assertEquals("语文", show.getStringExtra("notebookName"));
    }

    @Test
    public void afterASignOutTheNextUsersListBringsTheirOwnNotes() throws Exception {
        com.google.gson.JsonObject state = StandInServer.state();
        // User 200002 gets a notebook and a note of their own, so a list showing the first user's
        // notes would fail the checks below.
        state.getAsJsonObject("notebooks").add("200002", new com.google.gson.JsonParser().parse(
                "[{\"cid\":\"t1\",\"pcid\":\"\",\"name\":\"教案\"}]"));
        state.getAsJsonObject("notes").add("200002", new com.google.gson.JsonParser().parse(
                "[{\"cid\":\"tn1\",\"notebookCid\":\"t1\",\"title\":\"第一单元\",\"content\":\"<p>备课</p>\"}]"));
        signIn("student01", "study2024");
        app.group.ui.MineFragment mine = MineTabTest.mineTab();
        tap(mine.getView().findViewById(R.id.note));
        Activity first = open(nextStarted(mine.getActivity()));
        assertTrue(waitFor(() -> rows(first).equals(List.of("草稿箱 (0)", "语文 (3)", "回收站 (2)"))));

        // the program's sign-out: an invitation code sent for an account the server no longer knows
        state.getAsJsonArray("accounts").remove(0);
        Activity code = org.robolectric.Robolectric.buildActivity(com.elnoren.mobile.login.ui.CompleteValueActivity.class).setup().get();
        type(code, R.id.et_invite_code, "SCH2024");
        tap(code, R.id.btn_submit);
        // The failed code submission leaves the account manager in guest mode, which is what the
        // next sign-in starts from.
        assertTrue(waitFor(() -> com.elnoren.study.account.AccountManager.getInstance().isGuest()));
        signIn("teacher01", "teach2024");
        tap(mine.getView().findViewById(R.id.note));
        Activity second = open(nextStarted(mine.getActivity()));
        // The second user's list shows their own notebook and none of the first user's.
        assertTrue(waitFor(() -> rows(second).contains("教案 (1)")));
        assertFalse(rows(second).contains("语文 (3)"));
        // the second user's syncs end here, not in the next test
        java.util.concurrent.CountDownLatch synced = new java.util.concurrent.CountDownLatch(1);
        NoteManager.executor.execute(synced::countDown);
        // The countdown runs only after the tasks queued before it; if 20 seconds pass first, the
        // test fails.
        assertTrue(synced.await(20, java.util.concurrent.TimeUnit.SECONDS));
    }

    /**
     * Saves a note straight to the device database, with its content wrapped in <p>. editStatus 1
     * counts as unsynced (getNotesByStatus(1) and the banner), 5 as a draft, and 0 is what a
     * synced note shows.
     */
    private static Note note(String cid, String book, String title, int editStatus) {
        Note note = new Note();
        note.setCid(cid);
        note.setNotebookCid(book);
        note.setTitle(title);
        note.setContent("<p>" + title + "</p>");
        note.setEditStatus(editStatus);
        dao().save(note);
        return note;
    }

    /**
     * Only cid and name are set; the list opens the notebook by that parcel under "noteBook".
     */
    private static Bundle inBook(String cid, String name) {
        NoteBook book = new NoteBook();
        book.setCid(cid);
        book.setName(name);
        Bundle args = new Bundle();
        args.putParcelable("noteBook", book);
        return args;
    }

    @Test
    public void manyUnsyncedNotesShowTheBannerWhoseTapSendsThem() throws Exception {
        signInAndSync();
        // 21 notes with edit status 1, which the list reports as unsynced.
        for (int i = 0; i < 21; i++) {
            note("c" + i, "b1", "改过的笔记" + i, 1);
        }
        Activity root = openList(null, new Bundle());
        View header = root.findViewById(R.id.rl_updateHeader);
        TextView notice = root.findViewById(R.id.tv_Notice);
        assertTrue(waitFor(() -> header.getVisibility() == View.VISIBLE));
        assertEquals("您有21条笔记未同步，点击同步", notice.getText().toString());

        header.performClick();
        // The banner's text changes as soon as it is tapped, then changes again when the sync is
        // done.
        assertEquals("正在同步......", notice.getText().toString());
        assertTrue(waitFor(() -> "同步完毕".equals(notice.getText().toString())));
        // 24 notes on the server: the 3 seeded ones plus the 21 just sent, none left with status
        // 1.
        assertEquals(24, StandInServer.state().getAsJsonObject("notes").getAsJsonArray("200001").size());
        assertTrue(dao().getNotesByStatus(1).isEmpty());
        // The banner hides on its own some time after 同步完毕.
        idle(2000);
        assertEquals(View.GONE, header.getVisibility());
    }

    @Test
    public void pickingKeepsToTheLimitAndReturnsThePickedNotes() throws Exception {
        signInAndSync();
        Bundle args = inBook("b1", "语文");
        // Choice mode with a limit of one pick.
        args.putBoolean("choiceModel", true);
        args.putInt("limitCount", 1);
        Activity book = openList(null, args);
        assertTrue(waitFor(() -> rows(book).size() == 2));

        // Picking the note makes the confirm button read 确定(1).
        tapRow(book, 1);
        TextView confirm = book.findViewById(R.id.ctb_right_action);
        assertEquals("确定(1)", confirm.getText().toString());
        ((android.widget.CheckBox) ((com.elnoren.mobile.note.widget.NoteBookItem) row(book, 0)).checkBox).setChecked(true);
        // Checking the notebook row as a second pick goes over the limit, so a toast refuses it.
        assertEquals("最多只能加1个，不能再加了哦！", toast());

        Activity again = openList(null, args);
        // The left action cancels a second picker with result code 12.
        again.findViewById(R.id.ctb_left_action).performClick();
        assertTrue(again.isFinishing());
        assertEquals(12, shadowOf(again).getResultCode());

        // Confirm returns the picks in "listSelectedNote"; the note comes back as a NoteInfo.
        confirm.performClick();
        assertTrue(book.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        ArrayList<Note> picked = shadowOf(book).getResultIntent().getParcelableArrayListExtra("listSelectedNote");
        assertEquals("n1", picked.get(0).getCid());
        assertTrue(picked.get(0) instanceof com.elnoren.mobile.note.NoteInfo);
    }

    @Test
    public void aNotesMenuPinsSendsAsAToDoAndDeletesIt() throws Exception {
        signInAndSync();
        Activity book = openList(null, inBook("b2", "古诗"));
        assertTrue(waitFor(() -> rows(book).size() == 2));
        // Before pinning, 静夜思 is row 1.
        assertEquals(List.of("登鹳雀楼", "静夜思"), rows(book));

        ListView list = list(book);
        list.getOnItemLongClickListener().onItemLongClick(list, row(book, 1), 1 + list.getHeaderViewsCount(), 0);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // btn0 pins: the menu closes and the note's top flag becomes 1. Pinning also moves 静夜思 to
        // row 0, as the next test shows, which is why the delete below uses row 0.
        menu.getContentView().findViewById(R.id.btn0).performClick();
        assertFalse(menu.isShowing());
        assertEquals(1, dao().get("n2").getTop());

        list.getOnItemLongClickListener().onItemLongClick(list, row(book, 1), 1 + list.getHeaderViewsCount(), 0);
        // btn3 opens CreateNoticeActivity2, with the note as its first attachment.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn3).performClick();
        Intent todo = nextStarted(book);
        assertEquals(com.elnoren.mobile.notify.ui.CreateNoticeActivity2.class.getName(), todo.getComponent().getClassName());
        assertEquals("静夜思", ((com.elnoren.mobile.attachment.Attachment) ((List<?>) todo.getSerializableExtra("attachmentList")).get(0)).getName());

        list.getOnItemLongClickListener().onItemLongClick(list, row(book, 0), 1 + list.getHeaderViewsCount(), 0);
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // btn2 asks to confirm; confirming removes the row and the local note.
        menu.getContentView().findViewById(R.id.btn2).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除这条笔记吗？", ((TextView) confirm.findViewById(R.id.ui_dialog_message)).getText().toString());
        confirm.findViewById(R.id.ui_dialog_positive).performClick();
        assertEquals(List.of("登鹳雀楼"), rows(book));
        assertEquals(null, dao().get("n2"));
    }

    @Test
    public void aPinnedNoteStaysPinnedOnceTheServerAnswersAndAfterAPullDown() throws Exception {
        signInAndSync();
        Activity book = openList(null, inBook("b2", "古诗"));
        assertTrue(waitFor(() -> rows(book).size() == 2));
        ListView list = list(book);
        list.getOnItemLongClickListener().onItemLongClick(list, row(book, 1), 1 + list.getHeaderViewsCount(), 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn0).performClick();
        // The pin survives the server's answer: 静夜思 is now first.
        assertTrue(waitFor(() -> rows(book).equals(List.of("静夜思", "登鹳雀楼"))));
        ((com.fanzhou.widget.PullToRefreshListView) list).refresh();
        // The pull down queues a sync; the latch waits for it, and the pin and the order still
        // stand.
        java.util.concurrent.CountDownLatch synced = new java.util.concurrent.CountDownLatch(1);
        NoteManager.executor.execute(synced::countDown);
        assertTrue(synced.await(20, java.util.concurrent.TimeUnit.SECONDS));
        assertEquals(1, dao().get("n2").getTop());
        assertEquals(List.of("静夜思", "登鹳雀楼"), rows(book));
    }

    /** Deletes the note of the row through its menu and the confirm dialog. */
    private static void deleteFromMenu(Activity book, int position) {
        ListView list = list(book);
        // The note's menu opens with a long press on that row's view, at its position plus the
        // header count.
        list.getOnItemLongClickListener().onItemLongClick(list, row(book, position), position + list.getHeaderViewsCount(), 0);
        // btn2 is delete; the confirm dialog's positive button carries it out.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
    }

    @Test
    public void aNoteDeletedFromItsMenuGoesIntoTheRecycleBin() throws Exception {
        signInAndSync();
        Activity book = openList(null, inBook("b2", "古诗"));
        assertTrue(waitFor(() -> rows(book).size() == 2));
        // 静夜思 is row 1 in 古诗; once deleted, the root's bin count rises from 2 to 3, and the bin
        // lists it.
        deleteFromMenu(book, 1);
        Activity root = openList(null, new Bundle());
        assertTrue(waitFor(() -> rows(root).contains("回收站 (3)")));
        tapRow(root, 2);
        Activity bin = open(nextStarted(root));
        assertTrue(waitFor(() -> binRows(bin).contains("静夜思")));
    }

    @Test
    public void aNoteDeletedWhileTheServerCannotBeHadStaysOnTheDevice() throws Exception {
        signInAndSync();
        Activity book = openList(null, inBook("b2", "古诗"));
        assertTrue(waitFor(() -> rows(book).size() == 2));
        // The server URL is saved and restored in finally, so later tests still reach the server.
        String server = System.getProperty("server.url");
        System.setProperty("server.url", "http://127.0.0.1:1");
        try {
            deleteFromMenu(book, 1);
            // The failed server delete shows 删除失败,请稍后重试.
            assertTrue(waitFor(() -> "删除失败,请稍后重试".equals(toast())));
            Activity again = openList(null, inBook("b2", "古诗"));
            // Opening the notebook again still lists the note, so the local copy was kept.
            assertTrue(waitFor(() -> rows(again).equals(List.of("登鹳雀楼", "静夜思"))));
        } finally {
            System.setProperty("server.url", server);
        }
    }

    @Test
    public void aDraftIsOfferedOnOpenAndTheDraftBoxClears() throws Exception {
        signInAndSync();
        // Status 5 with an empty notebook id makes a draft, which the root offers in a dialog as
        // soon as it opens.
        note("d1", "", "没写完的", 5);
        Activity root = openList(null, new Bundle());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("你有一篇未完成的笔记已保存至草稿箱，是否继续编辑？",
                ((TextView) offer.findViewById(R.id.ui_dialog_message)).getText().toString());
        // Accepting the offer opens CreateNoteActivity with the draft note.
        offer.findViewById(R.id.ui_dialog_positive).performClick();
        Intent editor = nextStarted(root);
        assertEquals(CreateNoteActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("d1", ((Note) editor.getParcelableExtra("note")).getCid());
        assertTrue(waitFor(() -> rows(root).contains("草稿箱 (1)")));

        tapRow(root, 0);
        Activity drafts = open(nextStarted(root));
        assertTrue(waitFor(() -> rows(drafts).equals(List.of("没写完的"))));
        // The draft box's second action clears it after confirmation, both on screen and in the
        // database.
        drafts.findViewById(R.id.ctb_right_action2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(rows(drafts).isEmpty());
        assertTrue(dao().getDraftNotes().isEmpty());
    }

    @Test
    public void aNoteMovesToTheFolderPickedAndGoesToTheServer() throws Exception {
        signInAndSync();
        Activity book = openList(null, inBook("b2", "古诗"));
        assertTrue(waitFor(() -> rows(book).size() == 2));
        ListView list = list(book);
        list.getOnItemLongClickListener().onItemLongClick(list, row(book, 1), 1 + list.getHeaderViewsCount(), 0);
        // btn1 is move; it starts MoveFolderActivity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn1).performClick();
        Intent move = nextStarted(book);
        assertEquals(MoveFolderActivity.class.getName(), move.getComponent().getClassName());

        Activity picker = open(move);
        ListView folders = picker.findViewById(R.id.listView);
        int first = folders.getHeaderViewsCount();
        // The picker lists the root entry first, then 语文.
        assertEquals("根目录", ((NoteBook) folders.getAdapter().getItem(first)).getName());
        assertEquals("语文", ((NoteBook) folders.getAdapter().getItem(first + 1)).getName());
        // Choosing 语文 (b1) finishes the picker with the note's notebook set to b1; the server then
        // records the move, and so does the device.
        folders.performItemClick(null, first + 1, first + 1);
        assertTrue(waitFor(picker::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("b1", ((Note) shadowOf(picker).getResultIntent().getParcelableExtra("note")).getNotebookCid());
        assertTrue(waitFor(() -> {
            for (com.google.gson.JsonElement n : StandInServer.state().getAsJsonObject("notes").getAsJsonArray("200001")) {
                if (n.getAsJsonObject().get("cid").getAsString().equals("n2")) {
                    return n.getAsJsonObject().get("notebookCid").getAsString().equals("b1");
                }
            }
            return false;
        }));
        assertEquals("b1", dao().get("n2").getNotebookCid());
    }

    @Test
    public void aFolderIsNotMovedIntoItself() throws Exception {
        signInAndSync();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoveFolderActivity.class);
        // Moving 古诗 (b2), whose parent is 语文 (b1).
        NoteBook poems = NoteBookDao.getInstance(RuntimeEnvironment.getApplication()).findNoteBook("b2");
        intent.putExtra("selNoteBook", poems);
        intent.putExtra("pNoteBook", NoteBookDao.getInstance(RuntimeEnvironment.getApplication()).findNoteBook("b1"));
        Activity picker = open(intent);
        ListView folders = picker.findViewById(R.id.listView);
        int first = folders.getHeaderViewsCount();
        // Row first+1 is 古诗 itself; choosing it gets a toast and the picker stays open.
        assertEquals("古诗", ((NoteBook) folders.getAdapter().getItem(first + 1)).getName());
        folders.performItemClick(null, first + 1, first + 1);
        assertEquals("不能移动到这个文件夹", toast());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void offlineTheListShowsWhatTheDeviceHoldsAndAsksForTheNetwork() throws Exception {
        signInAndSync();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity root = openList(null, new Bundle());
        assertTrue(waitFor(() -> "亲，请检查你的网络连接…".equals(toast())));
        // Offline, the root shows only the draft box and the device's notebook; the recycle bin
        // row is missing.
        assertTrue(waitFor(() -> rows(root).equals(List.of("草稿箱 (0)", "语文 (3)"))));
    }

    /** The text view of the row whose text starts with the prefix. */
    private static TextView textStarting(View view, String prefix) {
        // A depth-first search that returns the first TextView whose text starts with prefix, or
        // null; callers use the result without a null check.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = textStarting(((android.view.ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPraiseShowsAtOnceAndTheServerCountsIt() throws Exception {
        signInAndSync();
        Activity book = openList(null, inBook("b1", "语文"));
        assertTrue(waitFor(() -> rows(book).size() == 2));
        // "赞 " with its space matches the praise label; after one tap it reads "已赞 1" before the
        // server answers.
        textStarting(row(book, 1), "赞 ").performClick();
        assertEquals("已赞 1", textStarting(row(book, 1), "已赞").getText().toString());
        assertTrue(waitFor(() -> {
            com.google.gson.JsonObject n1 = StandInServer.state().getAsJsonObject("notes").getAsJsonArray("200001")
                    .get(0).getAsJsonObject();
            // The server's first note for 200001 then has praise_count 1.
            return n1.has("praise_count") && n1.get("praise_count").getAsInt() == 1;
        }));
    }

    @Test
    public void theSearchBarFindsNotesByTheirTextAndAnEmptyKeywordFindsNothing() throws Exception {
        signInAndSync();
        Activity root = openList(null, new Bundle());
        root.findViewById(R.id.searchBar).performClick();
        Intent intent = nextStarted(root);
        assertEquals(NoteSearchActivity.class.getName(), intent.getComponent().getClassName());
        Activity search = open(intent);
        android.widget.EditText keyword = search.findViewById(R.id.et_note_search);
        // A keyword of spaces lists nothing.
        keyword.setText("  ");
        idle(100);
        assertTrue(rows(search).isEmpty());
        keyword.setText("黄河");
        // "黄河" is found in the content of 登鹳雀楼; "语" matches the name of the notebook 语文.
        assertTrue(waitFor(() -> rows(search).equals(List.of("登鹳雀楼"))));
        keyword.setText("语");
        assertTrue(waitFor(() -> rows(search).equals(List.of("语文 (3)"))));
    }

    @Test
    public void theSearchStillFindsNotesAfterTheScreenTurns() throws Exception {
        signInAndSync();
        Activity root = openList(null, new Bundle());
        root.findViewById(R.id.searchBar).performClick();
        // recreate() rebuilds the activity as a configuration change would, before any keyword is
        // typed.
        Activity search = org.robolectric.Robolectric.buildActivity(NoteSearchActivity.class, nextStarted(root)).setup().recreate().get();
        ((android.widget.EditText) search.findViewById(R.id.et_note_search)).setText("黄河");
        // The search typed after recreate() still finds the note.
        assertTrue(waitFor(() -> rows(search).equals(List.of("登鹳雀楼"))));
    }

    @Test
    public void theMoreMenuMakesANewFolderThatTheListShows() throws Exception {
        signInAndSync();
        Activity root = openList(null, new Bundle());
        assertTrue(waitFor(() -> rows(root).size() == 3));
        // The more menu opens as a popup; "新建文件夹" starts the notebook editor for a result.
        root.findViewById(R.id.ctb_right_action2).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        textStarting(menu.getContentView(), "新建文件夹").performClick();
        Intent request = nextStarted(root);
        Activity editor = open(request);
        editor.findViewById(R.id.ctb_right_action).performClick();
        // An empty name is refused with a toast.
        assertEquals("请输入文件夹名称", toast());
        ((android.widget.EditText) editor.findViewById(R.id.et_notebook_name)).setText("数学");
        // With a name filled in, the editor finishes; delivering its result adds the new folder to
        // the root with a count of 0.
        editor.findViewById(R.id.ctb_right_action).performClick();
        assertTrue(editor.isFinishing());
        shadowOf(root).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(waitFor(() -> rows(root).contains("数学 (0)")));
    }

    @Test
    public void theMoreMenuDeletesTheOpenFolderWithItsNotesAndAPullTellsTheServer() throws Exception {
        signInAndSync();
        Activity poems = openList(null, inBook("b2", "古诗"));
        assertTrue(waitFor(() -> rows(poems).size() == 2));
        poems.findViewById(R.id.ctb_right_action2).performClick();
        textStarting(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除文件夹").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm message counts the notes inside (2 here); confirming removes them from the
        // device at once.
        assertEquals("文件夹里有2条笔记，确定一起删除吗？", ((TextView) confirm.findViewById(R.id.ui_dialog_message)).getText().toString());
        confirm.findViewById(R.id.ui_dialog_positive).performClick();
        assertEquals(null, dao().get("n2"));
        // the server's answer to the reload that follows comes without a crash
        java.util.concurrent.CountDownLatch answered = new java.util.concurrent.CountDownLatch(1);
        // The latch runs only after the AsyncTask work queued before it, including the reload's
        // server call.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(answered::countDown);
        assertTrue(answered.await(20, java.util.concurrent.TimeUnit.SECONDS));
        idle(100);

        // 语文 no longer lists it; a pull down tells the server, whose notebooks then come without it
        Activity chinese = openList(null, inBook("b1", "语文"));
        assertTrue(waitFor(() -> rows(chinese).equals(List.of("第一课"))));
        ((com.fanzhou.widget.PullToRefreshListView) list(chinese)).refresh();
        // The pull down's sync is drained the same way, on NoteManager.executor.
        java.util.concurrent.CountDownLatch synced = new java.util.concurrent.CountDownLatch(1);
        NoteManager.executor.execute(synced::countDown);
        assertTrue(synced.await(20, java.util.concurrent.TimeUnit.SECONDS));
        idle(100);
        // Only one notebook is left on the server for 200001, and none on the device.
        assertEquals(1, StandInServer.state().getAsJsonObject("notebooks").getAsJsonArray("200001").size());
        assertEquals(null, NoteBookDao.getInstance(chinese).findNoteBook("b2"));
        assertEquals(List.of("第一课"), rows(chinese));
    }

    /** The titles of a user's topics page. */
    private static List<String> dynamicRows(Activity page) {
        ListView list = page.findViewById(R.id.lv_dynamic);
        List<String> rows = new ArrayList<>();
        // Header and footer rows are skipped by index, so only DynamicDataInfo items are cast.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            rows.add(((com.elnoren.mobile.group.DynamicDataInfo) list.getAdapter().getItem(i)).getTitle());
        }
        return rows;
    }

    @Test
    public void theUsersOwnPhotoOnTheTopicsPageOpensItsMenuCopiesItsLinkAndIsDeleted() throws Exception {
        signIn("student01", "study2024");
        Bundle args = new Bundle();
        // Opens the signed-in user's own topics page, where their photo shows.
        args.putString("puid", "200001");
        args.putString("title", "我的动态");
        Activity topics = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), DynamicListFragment.class, args));
        View photo = topics.findViewById(R.id.iv_dynamic_photo);
        assertTrue(waitFor(() -> photo.getVisibility() == View.VISIBLE));
        photo.performClick();
        // The photo's popup shows the photo link as child 1, the delete action as child 2, and a
        // more button as child 3.
        android.view.ViewGroup menu = (android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("https://learn.example/photos/200001.jpg", ((TextView) menu.getChildAt(1)).getText().toString());
        menu.getChildAt(3).performClick();
        android.widget.PopupMenu more = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // The first item of the more menu copies the link to the clipboard.
        more.getMenu().performIdentifierAction(more.getMenu().getItem(0).getItemId(), 0);
        assertEquals("https://learn.example/photos/200001.jpg", ((android.content.ClipboardManager) topics.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // Deleting replaces the link with 照片已删除, hides the photo and removes it from the server.
        menu.getChildAt(2).performClick();
        assertTrue(waitFor(() -> "照片已删除".equals(((TextView) menu.getChildAt(1)).getText().toString())));
        assertEquals(View.GONE, photo.getVisibility());
        assertFalse(StandInServer.state().getAsJsonObject("dynamicPhotos").has("200001"));
    }

    @Test
    public void aUsersTopicsPageListsThemOpensOneDeletesOneAndOpensTheUsersProfile() throws Exception {
        signIn("teacher01", "teach2024");
        Bundle args = new Bundle();
        args.putString("puid", "200002");
        args.putString("aboutUserName", "李老师");
        args.putString("title", "他的动态");
        Activity topics = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), DynamicListFragment.class, args));
        assertEquals("他的动态", ((TextView) topics.findViewById(R.id.tv_dynamic_title)).getText().toString());
        // The teacher's two topics, listed in server order.
        assertTrue(waitFor(() -> dynamicRows(topics).equals(List.of("本周数学竞赛安排", "函数的单调性"))));
        ListView list = topics.findViewById(R.id.lv_dynamic);
        int first = list.getHeaderViewsCount();
        TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // The last adapter item is the footer TextView.
        assertEquals("没有更多了", footer.getText().toString()); // both rows came on the first page
        View row = list.getAdapter().getView(first, null, list);
        assertEquals("数学兴趣小组", ((TextView) row.findViewById(R.id.tv_dynamic_item_group)).getText().toString());
        idle(600); // taps within 500 ms of the sign-in's are ignored (CommonUtils.isFastClick)
        // Tapping a topic opens the TopicReplyController fragment; the start happens
        // asynchronously, so the test polls for it.
        list.performItemClick(row, first, 0);
        java.util.concurrent.atomic.AtomicReference<Intent> page = new java.util.concurrent.atomic.AtomicReference<>();
        assertTrue(waitFor(() -> {
            page.set(nextStarted(topics));
            return page.get() != null;
        }));
        assertEquals("app.core.main.group.topic.TopicReplyController", page.get().getStringExtra(FragmentHostActivity.EXTRA_FRAGMENT));

        int topicCount = StandInServer.state().getAsJsonObject("groupTopics").getAsJsonArray("topics").size();
        View second = list.getAdapter().getView(first + 1, null, list);
        idle(600);
        // btn0 in the long-press menu opens the same reply page.
        list.getOnItemLongClickListener().onItemLongClick(list, second, first + 1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn0).performClick();
        page.set(null);
        assertTrue(waitFor(() -> {
            page.set(nextStarted(topics));
            return page.get() != null;
        }));
        assertEquals("app.core.main.group.topic.TopicReplyController", page.get().getStringExtra(FragmentHostActivity.EXTRA_FRAGMENT));
        list.getOnItemLongClickListener().onItemLongClick(list, second, first + 1, 0);
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.view.ViewGroup buttons = (android.view.ViewGroup) menu.getContentView();
        // The last child of the menu is the cancel entry, which closes it.
        TextView close = (TextView) buttons.getChildAt(buttons.getChildCount() - 1);
        assertEquals("取消", close.getText().toString());
        close.performClick();
        assertTrue(!menu.isShowing());
        list.getOnItemLongClickListener().onItemLongClick(list, second, first + 1, 0);
        // btn1 deletes after the alert is confirmed; the row goes away and the server has one
        // topic less.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn1).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> dynamicRows(topics).equals(List.of("本周数学竞赛安排"))));
        assertEquals(topicCount - 1, StandInServer.state().getAsJsonObject("groupTopics").getAsJsonArray("topics").size());

        TextView user = topics.findViewById(R.id.tv_dynamic_user);
        assertEquals("李老师", user.getText().toString());
        // Tapping the writer's name opens their profile with their puid.
        user.performClick();
        Intent profile = nextStarted(topics);
        assertEquals(LoginInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("200002", profile.getStringExtra("puid"));
    }

    @Test
    public void aTopicsMenuNamesTheRecentForwardGroup() throws Exception {
        signIn("teacher01", "teach2024");
        com.elnoren.mobile.group.Group group = new com.elnoren.mobile.group.Group();
        group.setId("g100");
        group.setName("数学兴趣小组");
        // The group is recorded as the last forward target before the topics page opens.
        com.elnoren.mobile.group.ForwardHistory.record(RuntimeEnvironment.getApplication(), group);
        Bundle args = new Bundle();
        args.putString("puid", "200002");
        Activity topics = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), DynamicListFragment.class, args));
        assertTrue(waitFor(() -> dynamicRows(topics).size() == 2));
        ListView list = topics.findViewById(R.id.lv_dynamic);
        int second = list.getHeaderViewsCount() + 1;
        idle(600); // the long press is ignored within 500 ms of the sign-in's tap
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(second, null, list), second, 0);
        android.view.ViewGroup menu = (android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The second-to-last menu entry names the recorded group once it has been read.
        TextView forward = (TextView) menu.getChildAt(menu.getChildCount() - 2);
        assertTrue(waitFor(() -> "转发到：数学兴趣小组".equals(forward.getText().toString())));
    }

    /** The titles the recycle bin lists. */
    private static List<String> binRows(Activity bin) {
        ListView list = list(bin);
        List<String> rows = new ArrayList<>();
        // Only Note items are kept, so any non-note rows after the headers are skipped.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Note) {
                rows.add(((Note) item).getTitle());
            }
        }
        return rows;
    }

    @Test
    public void theRecycleBinDeletesAndRestoresTheCheckedNotesAndRestoresAnOpenedOne() throws Exception {
        signInAndSync();
        com.google.gson.JsonObject draft = new com.google.gson.JsonObject();
        draft.addProperty("cid", "9003");
        draft.addProperty("title", "作文草稿");
        // A third note (9003) is put in the server's bin, so the bin count reads 3.
        StandInServer.state().getAsJsonObject("recyclebin").getAsJsonArray("200001").add(draft);
        Activity root = openList(null, new Bundle());
        assertTrue(waitFor(() -> rows(root).contains("回收站 (3)")));
        tapRow(root, 2);
        Activity bin = open(nextStarted(root));
        assertTrue(waitFor(() -> binRows(bin).equals(List.of("期中复习笔记", "实验记录", "作文草稿"))));
        assertEquals("回收站(3)", ((TextView) bin.findViewById(R.id.ctb_title)).getText().toString());

        ListView list = list(bin);
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        ((android.widget.CheckBox) first.findViewById(R.id.checkBox)).setChecked(true);
        // The first row (期中复习笔记) is checked and then deleted for good: it leaves the list and the
        // server.
        bin.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(() -> binRows(bin).equals(List.of("实验记录", "作文草稿"))));
        assertTrue(waitFor(() -> StandInServer.state().getAsJsonObject("recyclebin").getAsJsonArray("200001").size() == 2));
        View last = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        ((android.widget.CheckBox) last.findViewById(R.id.checkBox)).setChecked(true);
        // Row header+1 is now 作文草稿 (9003); restoring it removes it from the bin and brings it onto
        // the device.
        bin.findViewById(R.id.btn_restore).performClick();
        assertTrue(waitFor(() -> binRows(bin).equals(List.of("实验记录"))));
        assertTrue(waitFor(() -> StandInServer.state().getAsJsonObject("recyclebin").getAsJsonArray("200001").size() == 1));
        assertTrue(waitFor(() -> dao().get("9003") != null));

        int index = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        Intent request = nextStarted(bin);
        Activity note = open(request);
        assertTrue(waitFor(() -> "实验记录".equals(((TextView) note.findViewById(R.id.tvTitle)).getText().toString())));
        // Restoring from the opened note's page returns noteCid 9002 and empties the server's bin;
        // the server then holds 5 notes (3 seeded, plus 9003 and 9002).
        note.findViewById(R.id.ctb_right_action).performClick();
        assertTrue(waitFor(note::isFinishing));
        assertEquals("9002", shadowOf(note).getResultIntent().getStringExtra("noteCid"));
        assertEquals(0, StandInServer.state().getAsJsonObject("recyclebin").getAsJsonArray("200001").size());
        assertEquals(5, StandInServer.state().getAsJsonObject("notes").getAsJsonArray("200001").size());
        // Delivering the page's result removes the note from the bin list, which then shows its
        // no-data tip.
        shadowOf(bin).receiveResult(request, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        assertTrue(waitFor(() -> binRows(bin).isEmpty()));
        assertEquals(View.VISIBLE, bin.findViewById(R.id.tvNoDataTip).getVisibility());
    }

    /** The replies a note's page lists, as "writer: text". */
    private static List<String> replies(Activity page) {
        ListView list = page.findViewById(R.id.lvReply);
        List<String> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            // Each row reads as "name: content"; a reply to someone shows both names joined by "
            // 回复 ".
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tvName)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.tvContent)).getText());
        }
        return rows;
    }

    @Test
    public void aNotesPageShowsItsRepliesTakesOneDeletesOneAndCopiesAndDeletesTheNote() throws Exception {
        signInAndSync();
        Activity book = openList(null, inBook("b1", "语文"));
        assertTrue(waitFor(() -> rows(book).size() == 2));
        tapRow(book, 1);
        Activity page = open(nextStarted(book));
        assertEquals("第一课", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("春眠不觉晓", ((TextView) page.findViewById(R.id.tvContent)).getText().toString().trim());
        assertTrue(waitFor(() -> replies(page).equals(List.of("李老师: 写得真好", "林晓: 背下来了"))));
        // Tapping the title opens the note's notebook, b1.
        page.findViewById(R.id.ctb_title).performClick();
        Intent notebook = nextStarted(page);
        assertEquals(FragmentHostActivity.class.getName(), notebook.getComponent().getClassName());
        assertEquals("b1", ((NoteBook) notebook.getBundleExtra(FragmentHostActivity.EXTRA_ARGS).getParcelable("noteBook")).getCid());
        // The right action reverses the reply order.
        page.findViewById(R.id.ctb_right_action).performClick();
        assertEquals(List.of("林晓: 背下来了", "李老师: 写得真好"), replies(page));

        ListView replyList = page.findViewById(R.id.lvReply);
        // Tapping the second row starts a reply addressed to that row's writer in the reply box.
        replyList.getAdapter().getView(replyList.getHeaderViewsCount() + 1, null, replyList).performClick();
        assertEquals("回复李老师：", ((TextView) page.findViewById(R.id.etReply)).getText().toString());
        ((android.widget.EditText) page.findViewById(R.id.etReply)).setText("很有收获");
        // Sending puts the new reply at the top, as the signed-in user's, and the count reads 回复
        // 3.
        page.findViewById(R.id.btnSend).performClick();
        assertTrue(waitFor(() -> replies(page).get(0).equals("林晓: 很有收获")));
        assertEquals("回复 3", ((TextView) page.findViewById(R.id.tvReplyCount)).getText().toString());

        ListView list = page.findViewById(R.id.lvReply);
        // A long press on row 2 and btn1, confirmed, deletes that reply; two remain on the server
        // for n1.
        list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(() -> replies(page).equals(List.of("林晓: 很有收获", "林晓: 背下来了"))));
        assertEquals(2, StandInServer.state().getAsJsonObject("noteReplies").getAsJsonArray("n1").size());

        page.findViewById(R.id.tvContent).performLongClick();
        View noteMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A long press on the content opens a menu where btn0 copies the note's text.
        noteMenu.findViewById(R.id.btn0).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("春眠不觉晓", clipboard.getText().toString());
        page.findViewById(R.id.tvContent).performLongClick();
        // btn1 deletes the note: the page finishes with noteCid n1, the device copy is gone, and
        // the server's bin has 3 notes.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(page::isFinishing));
        assertEquals("n1", shadowOf(page).getResultIntent().getStringExtra("noteCid"));
        assertEquals(null, dao().get("n1"));
        assertEquals(3, StandInServer.state().getAsJsonObject("recyclebin").getAsJsonArray("200001").size());
    }

    @Test
    public void aNoteDeletedOnItsPageLeavesTheListItWasOpenedFrom() throws Exception {
        signInAndSync();
        Activity book = openList(null, inBook("b1", "语文"));
        assertTrue(waitFor(() -> rows(book).size() == 2));
        // Row 1 of 语文 is 第一课.
        tapRow(book, 1);
        Activity page = open(nextStarted(book));
        assertTrue(waitFor(() -> "第一课".equals(((TextView) page.findViewById(R.id.tvTitle)).getText().toString())));
        page.findViewById(R.id.tvContent).performLongClick();
        // Deleting from the page's content menu finishes the page; the list it was opened from
        // drops the note and keeps only the subfolder.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(page::isFinishing));
        // the list hears the delete as the page's delete task ends
        assertTrue(rows(book).toString(), waitFor(() -> rows(book).equals(List.of("古诗 (2)"))));
    }

    @Test
    public void aReplysNamesOpenTheirProfilesButNotRightAfterALongPress() throws Exception {
        signInAndSync();
        Activity book = openList(null, inBook("b2", "古诗"));
        assertTrue(waitFor(() -> rows(book).contains("静夜思")));
        tapRow(book, rows(book).indexOf("静夜思"));
        Activity page = open(nextStarted(book));
        assertTrue(waitFor(() -> replies(page).equals(List.of("李老师 回复 林晓: 意境很美"))));
        ListView list = page.findViewById(R.id.lvReply);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        TextView names = row.findViewById(R.id.tvName);
        // The name text carries one ClickableSpan per name: span 0 is the writer, span 1 the one
        // answered.
        android.text.style.ClickableSpan[] spans = ((android.text.Spanned) names.getText())
                .getSpans(0, names.length(), android.text.style.ClickableSpan.class);
        // Span 0 opens the writer's profile.
        spans[0].onClick(names);
        Intent writer = nextStarted(page);
        assertEquals(com.elnoren.mobile.login.ui.LoginInfoActivity.class.getName(), writer.getComponent().getClassName());
        assertEquals("200002", writer.getStringExtra("puid"));

        // Right after a long press, the first tap on a name is ignored and starts nothing; the
        // second opens the answered user's page with uid and puid.
        row.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        spans[1].onClick(names);
        assertEquals(null, nextStarted(page));
        spans[1].onClick(names);
        Intent answered = nextStarted(page);
        assertEquals("100001", answered.getStringExtra("uid"));
        assertEquals("200001", answered.getStringExtra("puid"));
    }

    @Test
    public void filesWithChineseNamesReachTheServerAsNamed() throws Exception {
        signInAndSync();
        Activity book = openList(null, inBook("b1", "语文"));
        book.findViewById(R.id.ctb_right_action).performClick();
        Activity editor = open(nextStarted(book));
        editor.findViewById(R.id.tvNoteAttachments).performClick();
        Activity page = open(nextStarted(editor));
        TextView attachments = page.findViewById(R.id.tvAttachments);
        for (String name : new String[]{"提纲.txt", "年表.txt"}) {
            // The first choice of the add popup starts a file picker; its result is a file Uri for
            // a cache file with a Chinese name.
            page.findViewById(R.id.tvAddAttachment).performClick();
            ListView choices = (ListView) ((android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                    .getLatestPopupWindow().getContentView()).getChildAt(0);
            choices.performItemClick(null, 0, 0);
            java.io.File file = new java.io.File(page.getCacheDir(), name);
            java.nio.file.Files.write(file.toPath(), "秦汉".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            shadowOf(page).receiveResult(nextStarted(page), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
            // Each name is appended to the attachments text once it has been sent.
            assertTrue(waitFor(() -> attachments.getText().toString().endsWith(name)));
        }
        // The names are joined by a newline, in the order added, and the server keeps them in that
        // order.
        assertEquals("提纲.txt\n年表.txt", attachments.getText().toString());
        synchronized (StandInServer.class) {
            com.google.gson.JsonArray kept = StandInServer.state().getAsJsonArray("noteAttachments");
            assertEquals("提纲.txt", kept.get(0).getAsJsonObject().get("name").getAsString());
            assertEquals("年表.txt", kept.get(1).getAsJsonObject().get("name").getAsString());
        }
    }

    @Test
    public void theEditorWritesANoteThatGoesToTheServerAndKeepsADraftOnLeaving() throws Exception {
        signInAndSync();
        Activity book = openList(null, inBook("b1", "语文"));
        book.findViewById(R.id.ctb_right_action).performClick();
        Intent request = nextStarted(book);
        assertEquals(CreateNoteActivity.class.getName(), request.getComponent().getClassName());
        Activity editor = open(request);
        // Saving with nothing written is refused with a toast.
        editor.findViewById(R.id.ctb_right_action).performClick();
        assertEquals("笔记内容不能为空", toast());
        ((android.widget.EditText) editor.findViewById(R.id.et_note_title)).setText("第二课");
        ((android.widget.EditText) editor.findViewById(R.id.et_note_content)).setText("处处闻啼鸟");
        // Saving with title and content finishes the editor with the note, filed under b1, and the
        // note's edit status reaches 0 once sent.
        editor.findViewById(R.id.ctb_right_action).performClick();
        assertTrue(editor.isFinishing());
        Note written = shadowOf(editor).getResultIntent().getParcelableExtra("note");
        assertEquals("b1", dao().get(written.getCid()).getNotebookCid());
        assertTrue(waitFor(() -> dao().get(written.getCid()).getEditStatus() == 0));
        com.google.gson.JsonArray notes = StandInServer.state().getAsJsonObject("notes").getAsJsonArray("200001");
        // Index 3 is the new note, after the 3 seeded ones; its content was wrapped in <p>.
        assertEquals("<p>处处闻啼鸟</p>", notes.get(3).getAsJsonObject().get("content").getAsString());

        Activity draft = open(request);
        ((android.widget.EditText) draft.findViewById(R.id.et_note_content)).setText("夜来风雨声");
        // Opening the editor again for the same request and leaving with back saves the text as a
        // draft.
        draft.onBackPressed();
        assertEquals("已保存至草稿箱", toast());
        assertEquals("<p>夜来风雨声</p>", dao().getDraftNotes().get(0).getContent());
    }

    @Test
    public void pullingDownBringsTheServersNotesAndARowSharesItsNote() throws Exception {
        signIn("student01", "study2024");
        Activity root = openList(null, new Bundle());
        ((com.fanzhou.widget.PullToRefreshListView) list(root)).refresh();
        // Without signInAndSync, only the pull down brings the server's notebooks to the device.
        assertTrue(waitFor(() -> rows(root).contains("语文 (3)")));

        Activity book = openList(null, inBook("b1", "语文"));
        assertTrue(waitFor(() -> rows(book).size() == 2));
        // The row's share action starts a chooser whose send intent carries the note's title in
        // its text.
        textStarting(row(book, 1), "分享").performClick();
        Intent chooser = nextStarted(book);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("第一课"));
    }

    @Test
    public void aFoldersLongPressListsTheFoldersThereWithTheirSharingAndOneIsRenamed() throws Exception {
        // 古诗 is shared with two groups on the server
        com.google.gson.JsonObject poems = StandInServer.state().getAsJsonObject("notebooks").getAsJsonArray("200001").get(1).getAsJsonObject();
        poems.addProperty("openedState", 2);
        poems.addProperty("friendsGroupIds", "g100,g101");
        // openedState 2 with two group ids and their names makes 古诗 read as shared with both
        // groups.
        poems.addProperty("groupInfos", "{\"circleGroup\":[{\"groupId\":\"g100\",\"groupName\":\"数学兴趣小组\"},"
                + "{\"groupId\":\"g101\",\"groupName\":\"英语角\"}]}");
        signInAndSync();
        Activity root = openList(null, new Bundle());
        assertTrue(waitFor(() -> rows(root).size() == 3));
        ListView list = list(root);
        list.getOnItemLongClickListener().onItemLongClick(list, row(root, 1), 1 + list.getHeaderViewsCount(), 0);
        Activity detail = open(nextStarted(root));
        // The long press opens a detail screen for the folder's level; its summary counts the 1
        // folder and 0 notes there.
        assertEquals("1个文件夹，0篇笔记；点文件夹改名", ((TextView) detail.findViewById(R.id.tvContent)).getText().toString());
        ListView folders = detail.findViewById(R.id.listView);
        View chinese = folders.getAdapter().getView(0, null, folders);
        assertEquals("语文", ((TextView) chinese.findViewById(R.id.tvName)).getText().toString());
        // 语文 carries no sharing, so it reads 私密.
        assertEquals("私密", ((TextView) chinese.findViewById(R.id.tvIntroduction)).getText().toString());
        // btnNext opens the folders inside 语文, passing b1 as the parent notebook.
        chinese.findViewById(R.id.btnNext).performClick();
        Intent inner = nextStarted(detail);
        assertEquals("b1", ((NoteBook) inner.getBundleExtra(FragmentHostActivity.EXTRA_ARGS).getParcelable("pNoteBook")).getCid());
        ListView innerFolders = open(inner).findViewById(R.id.listView);
        View poemsRow = innerFolders.getAdapter().getView(0, null, innerFolders);
        assertEquals("分享给：数学兴趣小组、英语角", ((TextView) poemsRow.findViewById(R.id.tvIntroduction)).getText().toString());

        // Tapping the folder row opens the rename editor for a result.
        folders.performItemClick(null, 0, 0);
        Intent request = nextStarted(detail);
        Activity editor = open(request);
        ((android.widget.EditText) editor.findViewById(R.id.et_notebook_name)).setText("国文");
        // The rename result updates the row to 国文 and sets the detail screen's result to
        // RESULT_OK.
        editor.findViewById(R.id.ctb_right_action).performClick();
        shadowOf(detail).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("国文", ((NoteBook) folders.getAdapter().getItem(0)).getName());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void clearingTheRecycleBinAsksFirstThenEmptiesIt() throws Exception {
        signInAndSync();
        Activity root = openList(null, new Bundle());
        assertTrue(waitFor(() -> rows(root).contains("回收站 (2)")));
        tapRow(root, 2);
        Activity bin = open(nextStarted(root));
        assertTrue(waitFor(() -> binRows(bin).size() == 2));
        // The second action asks first, then empties the bin on the device and on the server, and
        // hides the bottom bar.
        bin.findViewById(R.id.ctb_right_action2).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定清空回收站吗？清空后不能恢复", ((TextView) confirm.findViewById(R.id.ui_dialog_message)).getText().toString());
        confirm.findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(() -> binRows(bin).isEmpty()));
        assertEquals(View.GONE, bin.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(0, StandInServer.state().getAsJsonObject("recyclebin").getAsJsonArray("200001").size());
    }

    @Test
    public void aNoteNotOnTheDeviceIsShownAsTheServerGivesIt() throws Exception {
        signIn("student01", "study2024");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowNoteActivity.class);
        // n3 is opened by id without a sync, so the page shows what the server gives for it.
        intent.putExtra("noteId", "n3");
        Activity page = open(intent);
        assertTrue(waitFor(() -> "登鹳雀楼".equals(((TextView) page.findViewById(R.id.tvTitle)).getText().toString())));
        assertEquals("白日依山尽，黄河入海流", ((TextView) page.findViewById(R.id.tvContent)).getText().toString().trim());
        assertTrue(waitFor(() -> "回复 0".equals(((TextView) page.findViewById(R.id.tvReplyCount)).getText().toString())));

        com.google.gson.JsonObject reply = new com.google.gson.JsonObject();
        reply.addProperty("id", 9001);
        reply.addProperty("content", "好诗");
        reply.addProperty("creater_name", "周远");
        StandInServer.state().getAsJsonObject("noteReplies").add("n3", new com.google.gson.JsonArray());
        StandInServer.state().getAsJsonObject("noteReplies").getAsJsonArray("n3").add(reply);
        // Tapping the reply count reloads the replies, picking up the one just added on the
        // server.
        page.findViewById(R.id.tvReplyCount).performClick();
        assertTrue(waitFor(() -> replies(page).equals(List.of("周远: 好诗"))));
    }

    @Test
    public void aClassesNoteEntryOpensTheNotebookOfItsCourse() throws Exception {
        // A class's more page offers a note entry that opens the note list.
        Activity course = CourseChaptersTest.firstClass();
        course.findViewById(R.id.iv_qa).performClick();
        Activity more = open(nextStarted(course));
        more.findViewById(R.id.tv_more_note).performClick();
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = nextStarted(more)) != null));
        Bundle args = next[0].getBundleExtra(FragmentHostActivity.EXTRA_ARGS);
        assertEquals(NoteListFragment.class.getName(), next[0].getStringExtra(FragmentHostActivity.EXTRA_FRAGMENT));
        // The list opens with notebookType 11 and is titled with the course's name; that notebook
        // then exists on the device.
        assertEquals(11, args.getInt("notebookType"));
        Activity notes = open(next[0]);
        assertEquals("有机化学", ((TextView) notes.findViewById(R.id.ctb_title)).getText().toString());
        assertTrue(NoteBookDao.getInstance(notes).getNoteBooks().stream().anyMatch(b -> "有机化学".equals(b.getName())));
    }
}
