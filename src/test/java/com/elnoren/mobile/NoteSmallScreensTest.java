/*
 * Exercises the note feature's smaller screens against StandInServer, whose JSON state() is read
 * to check what a screen sent and edited to set up data. Most tests call signIn first, then open a
 * screen: by class with open(), or through ActivityLauncher.intentFor for fragments hosted in
 * FragmentHostActivity. They click controls, take the next started intent with nextStarted, and
 * hand results back with receiveResult. Network work is awaited with waitFor, and idle is called
 * with a duration before checks that depend on delayed work. Results are read from each activity's
 * shadow after it finishes.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.note.ui.GroupListInNoteSortCoverActivity;
import com.elnoren.mobile.note.ui.NoteLinkerActivity;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.ui.NotePraiseUserActivity;
import com.elnoren.mobile.note.ui.NoteReplyEditorActivity;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;

import a.f.n.base.ActivityLauncher;
import app.core.feature.group.draft.DraftStore;
import app.filepicker.ui.ForwardFragment;
import app.filepicker.ui.ResourceUploader;
import app.filepicker.ui.UploadFragment;
import app.filepicker.ui.ChoiceState;
import app.filepicker.ui.GroupCreateActivity;
import app.filepicker.ui.NoteEditPresenter;
import app.filepicker.ui.NoteReadersFragment;
import app.filepicker.ui.NoteShareContactFragment;
import com.elnoren.mobile.login.ui.LoginInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * The notes' smaller screens: each starts at its opener where the tree names
 * one, else by name.
 */
public class NoteSmallScreensTest extends AccountTestSupport {

    @Test
    public void aLinkGetsItsTitleFromTheNoteServerAndIsHandedBack() throws Exception {
        NoteLinkerActivity linker = open(new Intent(RuntimeEnvironment.getApplication(), NoteLinkerActivity.class));
        ((EditText) linker.findViewById(R.id.et_link_url)).setText("https://learn.example/article/12");
        // Parsing asks the server for the link's metadata, so the title field fills in later,
        // hence waitFor.
        linker.findViewById(R.id.btn_parse).performClick();
        EditText title = linker.findViewById(R.id.et_link_title);
        assertTrue(waitFor(() -> "如何做好课堂笔记".equals(title.getText().toString())));

        linker.findViewById(R.id.ctb_right_action).performClick();
        assertTrue(linker.isFinishing());
        Intent result = shadowOf(linker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(linker).getResultCode());
        assertEquals("https://learn.example/article/12", result.getStringExtra("url"));
        assertEquals("如何做好课堂笔记", result.getStringExtra("title"));
        // imgUrl comes from the same parse as the title; the result carries all three values back
        // to the opener.
        assertEquals("https://learn.example/article/12.png", result.getStringExtra("imgUrl"));
    }

    @Test
    public void aNotesPageOpensWhoPraisedItAPageAtATimeFromTheFooter() throws Exception {
        signIn("student01", "study2024");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.elnoren.mobile.note.ui.ShowNoteActivity.class);
        Activity page = open(intent.putExtra("noteId", "n1"));
        // The note loads asynchronously, and its title shows the page is ready before the praise
        // control is used.
        assertTrue(waitFor(() -> "第一课".equals(((TextView) page.findViewById(R.id.tvTitle)).getText().toString())));
        page.findViewById(R.id.tvPraiseUsers).performClick();
        Intent opened = nextStarted(page);
        assertEquals(NotePraiseUserActivity.class.getName(), opened.getComponent().getClassName());
        NotePraiseUserActivity users = open(opened);
        ListView list = users.findViewById(R.id.lvPraiseUsers);
        // 21 adapter items are 20 users of the first page plus the footer at position 20.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 21));
        TextView footer = (TextView) list.getAdapter().getView(20, null, list);
        assertEquals("点击加载更多", footer.getText().toString());
        footer.performClick();
        // Loading the next page adds two users, giving 22 users plus the footer (23 items). The
        // footer text switches to "没有更多了", showing the server has no further pages.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 23));
        assertEquals("同学22", ((TextView) list.getAdapter().getView(21, null, list).findViewById(R.id.tvName)).getText().toString());
        assertEquals("没有更多了", footer.getText().toString());
    }

    @Test
    public void aReplyWrittenOnItsOwnPageIsSentAndLeavingWithTextAsksFirst() throws Exception {
        signIn("student01", "study2024");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteReplyEditorActivity.class);
        NoteReplyEditorActivity editor = open(intent.putExtra("noteId", "n1"));
        ((EditText) editor.findViewById(R.id.et_reply_content)).setText("写得真好");
        editor.findViewById(R.id.ctb_right_action).performClick();
        // Sending is asynchronous; the editor finishes only after the server accepts the reply.
        assertTrue(waitFor(editor::isFinishing));
        TopicReply reply = shadowOf(editor).getResultIntent().getParcelableExtra("reply");
        assertEquals("写得真好", reply.getContent());
        com.google.gson.JsonArray kept = StandInServer.state().getAsJsonObject("noteReplies").getAsJsonArray("n1");
        // The newest reply is the last element of note n1's replies in the server state.
        assertEquals("写得真好", kept.get(kept.size() - 1).getAsJsonObject().get("content").getAsString());

        // The same intent still carries noteId n1, so this is a second editor for the same note.
        NoteReplyEditorActivity second = open(intent);
        ((EditText) second.findViewById(R.id.et_reply_content)).setText("还没写完");
        second.onBackPressed();
        // Back with unsent text is held until the user confirms in a dialog; its positive button
        // discards the text and finishes.
        assertTrue(!second.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(second.isFinishing());
    }

    /** The share-target chooser hands the group picker's or the person picker's choice up. */
    @Test
    public void theShareChooserPassesUpThePickedGroupsOrPersons() throws Exception {
        signIn("student01", "study2024");
        Group group = new Group();
        group.setId("g1");
        group.setName("数学兴趣组");
        ContactPersonInfo person = new ContactPersonInfo();
        person.setUid("100002");
        person.setPuid("200002");
        person.setName("李老师");
        Bundle args = new Bundle();
        args.putParcelableArrayList("selectedGroupItems", new ArrayList<>(java.util.List.of(group)));
        args.putParcelableArrayList("selectedItems", new ArrayList<>(java.util.List.of(person)));
        // Preselected group, person and usersGroupId are passed so each picker starts with a
        // choice and can confirm without ticking anything.
        args.putString("usersGroupId", "ug1");
        Activity chooser = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), NoteShareContactFragment.class, args));
        assertEquals("分享到小组", ((TextView) chooser.findViewById(R.id.tv_group)).getText().toString());

        chooser.findViewById(R.id.rlGroup).performClick();
        Intent request = nextStarted(chooser);
        Activity groups = open(request);
        // btnRight confirms the picker's current selection, here the preselected group.
        groups.findViewById(R.id.btnRight).performClick();
        shadowOf(chooser).receiveResult(request, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        // The chooser finishes as soon as the group picker's result arrives and passes its
        // selection up unchanged.
        assertTrue(chooser.isFinishing());
        ArrayList<Group> picked = shadowOf(chooser).getResultIntent().getParcelableArrayListExtra("selectedGroupItems");
        assertEquals("数学兴趣组", picked.get(0).getName());

        // A fresh chooser is needed because the first one has already finished.
        Activity again = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), NoteShareContactFragment.class, args));
        again.findViewById(R.id.rlPerson).performClick();
        request = nextStarted(again);
        Activity persons = open(request);
        persons.findViewById(R.id.btnRight).performClick();
        shadowOf(again).receiveResult(request, shadowOf(persons).getResultCode(), shadowOf(persons).getResultIntent());
        Intent result = shadowOf(again).getResultIntent();
        // isFromGroup is 3 on the person path; the group path does not set it in this test.
        assertEquals(3, result.getIntExtra("isFromGroup", 0));
        ArrayList<ContactPersonInfo> people = result.getParcelableArrayListExtra("selectedItems");
        assertEquals("李老师", people.get(0).getName());
    }

    /** A note's readers, counted, with when they came and their flowers; a tap opens one. */
    @Test
    public void aSharedNotesTitleInTheUsersDynamicsListsItsReadersWithTheirFlowers() throws Exception {
        signIn("student01", "study2024");
        // Setting openedState to 1 on the first notebook of user 200001 makes it shared, so its
        // dynamic entry offers a readers list.
        StandInServer.state().getAsJsonObject("notebooks").getAsJsonArray("200001").get(0).getAsJsonObject().addProperty("openedState", 1);
        Bundle args = new Bundle();
        args.putString("puid", "200001");
        Activity feed = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), app.filepicker.ui.DynamicListFragment.class, args));
        ListView dynamics = feed.findViewById(R.id.lv_dynamic);
        int top = dynamics.getHeaderViewsCount();
        // Header and footer views are subtracted so that only real dynamics are counted.
        assertTrue(waitFor(() -> dynamics.getAdapter().getCount() - top - dynamics.getFooterViewsCount() == 2));
        // Position top + 1 is the second dynamic; its title, not the row, opens the readers
        // screen.
        dynamics.getAdapter().getView(top + 1, null, dynamics).findViewById(R.id.tv_dynamic_item_title).performClick();
        Intent opened = nextStarted(feed);
        assertEquals(NoteReadersFragment.class.getName(), opened.getStringExtra(a.f.n.base.FragmentHostActivity.EXTRA_FRAGMENT));
        Activity readers = open(opened);
        TextView count = readers.findViewById(R.id.tv_list_count);
        ListView list = readers.findViewById(R.id.lv_list);
        assertTrue(waitFor(() -> "2 人已读".equals(count.getText().toString())));
        int first = list.getHeaderViewsCount();
        // Rows bind after the readers load, so the first reader's flower count is awaited rather
        // than read at once.
        assertTrue(waitFor(() -> "12".equals(((TextView) list.getAdapter().getView(first, null, list)
                .findViewById(R.id.tvFlower)).getText().toString())));
        View row = list.getAdapter().getView(first, null, list);
        assertEquals("李老师", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvTime).getVisibility());
        // The first reader's time is visible while the second's is GONE, so rows differ in whether
        // a time is shown.
        assertEquals(View.GONE, list.getAdapter().getView(first + 1, null, list).findViewById(R.id.tvTime).getVisibility());

        list.performItemClick(row, first, 0);
        Intent user = nextStarted(readers);
        assertEquals(LoginInfoActivity.class.getName(), user.getComponent().getClassName());
        // Tapping a reader opens their profile keyed by uid.
        assertEquals("101", user.getStringExtra("uid"));
    }

    /** A share range: made on the note server, filled through the chooser, sent, opened again. */
    @Test
    public void aShareRangeIsMadeFilledThroughTheChooserAndEdited() throws Exception {
        signIn("student01", "study2024");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupCreateActivity.class);
        GroupCreateActivity range = open(intent);
        // Opening the screen creates the share range on the server first; the test waits until
        // "ug1" exists there.
        assertTrue(waitFor(() -> StandInServer.state().has("noteUsersGroups")
                && StandInServer.state().getAsJsonObject("noteUsersGroups").has("ug1")));
        range.findViewById(R.id.rl_add).performClick();
        Intent chooser = nextStarted(range);
        assertEquals(NoteShareContactFragment.class.getName(), chooser.getStringExtra(a.f.n.base.FragmentHostActivity.EXTRA_FRAGMENT));
        ContactPersonInfo person = new ContactPersonInfo();
        person.setUid("100002");
        person.setName("周老师");
        // The chooser's answer is injected directly: isFromGroup 3 with one person, the same shape
        // the chooser returns on its person path.
        shadowOf(range).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("isFromGroup", 3)
                .putParcelableArrayListExtra("selectedItems", new ArrayList<>(java.util.List.of(person))));
        ListView list = range.findViewById(R.id.lv_selected);
        assertEquals("周老师", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvName)).getText().toString());
        // The title counts the selected people, so it reads "(1)" after one is added.
        assertEquals("分享范围(1)", ((TextView) range.findViewById(R.id.ctb_title)).getText().toString());
        range.findViewById(R.id.ctb_right_action).performClick();
        assertTrue(waitFor(range::isFinishing));
        // Confirm returns the server-side id of the range, which a caller keeps to reopen it.
        assertEquals("ug1", shadowOf(range).getResultIntent().getStringExtra("usersGroupId"));

        // Passing usersGroupId makes the screen load the existing members from the server instead
        // of creating a new range.
        GroupCreateActivity again = open(intent.putExtra("usersGroupId", "ug1"));
        ListView rows = again.findViewById(R.id.lv_selected);
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 1));
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // Removing a member asks first; only the positive button removes the row and lowers the
        // title count to "(0)".
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 0));
        assertEquals("分享范围(0)", ((TextView) again.findViewById(R.id.ctb_title)).getText().toString());
    }

    @Test
    public void groupsDraggedIntoOrderAreSentToTheNoteServer() throws Exception {
        signIn("student01", "study2024");
        ArrayList<Group> groups = new ArrayList<>();
        for (String[] g : new String[][]{{"g100", "数学兴趣小组"}, {"g101", "英语角"}, {"g103", "读书会"}}) {
            Group group = new Group();
            group.setId(g[0]);
            group.setName(g[1]);
            groups.add(group);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupListInNoteSortCoverActivity.class);
        GroupListInNoteSortCoverActivity sort = open(intent.putParcelableArrayListExtra("groupList", groups));
        android.support.v7.widget.RecyclerView list = sort.findViewById(R.id.rv_groups);
        // Measuring and laying out the RecyclerView creates its view holders; before a layout
        // pass, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The drag callback is called directly to move the first group onto the second, swapping
        // them.
        sort.getSortCallback().onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        // The entry for position 1 now holds 0, the moved group's original position.
        assertEquals(Integer.valueOf(0), GroupListInNoteSortCoverActivity.getSortPositions(sort).get(1));

        sort.findViewById(R.id.ctb_right_action).performClick();
        assertTrue(waitFor(() -> "排序成功".equals(toast())));
        // After the swap the order sent for user 200001 is g101, g100, g103.
        assertEquals("[\"g101\",\"g100\",\"g103\"]",
                StandInServer.state().getAsJsonObject("noteGroupOrder").get("200001").toString());
        assertTrue(sort.isFinishing());
    }

    /** The draft editor keeps what was typed, adds a link through its tools and sends the note. */
    @Test
    public void theDraftEditorKeepsADraftAddsALinkAndSendsTheNote() throws Exception {
        signIn("student01", "study2024");
        Bundle args = new Bundle();
        args.putBoolean("isSaveDraft", true);
        args.putBoolean("isShowSaveDraftPmt", true);
        Intent intent = ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), NoteEditPresenter.class, args);
        // A controller is kept so the screen can be paused, stopped and destroyed, the path that
        // saves the draft on leaving.
        ActivityController<a.f.n.base.FragmentHostActivity> first =
                Robolectric.buildActivity(a.f.n.base.FragmentHostActivity.class, intent).setup();
        ((EditText) first.get().findViewById(R.id.et_note_title)).setText("周末计划");
        ((EditText) first.get().findViewById(R.id.et_note_content)).setText("读书");
        first.pause().stop().destroy();

        Activity editor = open(intent);
        // The draft flags make the reopened editor restore the saved text and toast "已恢复上次没写完的草稿".
        assertEquals("已恢复上次没写完的草稿", toast());
        EditText content = editor.findViewById(R.id.et_note_content);
        assertEquals("读书", content.getText().toString());
        // Putting the caret at the end makes the inserted link append after "读书".
        content.setSelection(content.length());
        editor.findViewById(R.id.btn_tools).performClick();
        // The first tool in the list opens the link picker.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent linker = nextStarted(editor);
        assertEquals(NoteLinkerActivity.class.getName(), linker.getComponent().getClassName());
        shadowOf(editor).receiveResult(linker, Activity.RESULT_OK, new Intent()
                .putExtra("title", "如何做好课堂笔记").putExtra("url", "https://learn.example/article/12"));
        // The link goes in as the title, a space, then the url, right at the caret with nothing
        // before the title.
        assertEquals("读书如何做好课堂笔记 https://learn.example/article/12", content.getText().toString());
        editor.findViewById(R.id.btn_tools_hide).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.ll_tools).getVisibility());

        editor.findViewById(R.id.ctb_right_action).performClick();
        assertTrue(waitFor(editor::isFinishing));
        String cid = shadowOf(editor).getResultIntent().getStringExtra("data");
        boolean sent = false;
        for (com.google.gson.JsonElement n : StandInServer.state().getAsJsonObject("notes").getAsJsonArray("200001")) {
            // The |= keeps sent true once any stored note has both the returned cid and the typed
            // title.
            sent |= n.getAsJsonObject().get("cid").getAsString().equals(cid)
                    && n.getAsJsonObject().get("title").getAsString().equals("周末计划");
        }
        assertTrue(sent);
        // A sent note removes the draft saved under this user.
        assertEquals(null, DraftStore.getInstance(editor, "100001").getDraft("draft_"));
    }

    @Test
    public void theForwardPageSendsTheQuoteTitleAndAPictureAsANote() throws Exception {
        signIn("student01", "study2024");
        Bundle args = new Bundle();
        args.putString("keyword", "学而不思则罔");
        // FROM_FORWARD opens the page in forwarding mode, where the keyword is shown as the quoted
        // text.
        args.putInt("from", app.note.NoteArgs.FROM_FORWARD);
        Activity page = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), ForwardFragment.class, args));
        assertEquals("学而不思则罔", ((TextView) page.findViewById(R.id.tvQuote)).getText().toString());
        ((EditText) page.findViewById(R.id.etTitle)).setText("摘抄");
        page.findViewById(R.id.tvAddImage).performClick();
        Intent pick = nextStarted(page);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        java.io.File picture = new java.io.File(page.getCacheDir(), "p.jpg");
        // Three arbitrary bytes are enough: only the file's path is checked in the sent content,
        // not its image data.
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));

        page.findViewById(R.id.ctb_right_action).performClick();
        assertTrue(waitFor(page::isFinishing));
        String quote = "学而不思则罔", image = "<img src=\"file://" + picture.getPath();
        // The first note titled "摘抄" decides the result: its content must hold both the quote and
        // an img tag pointing at the picked file.
        assertTrue(waitFor(() -> {
            for (com.google.gson.JsonElement n : StandInServer.state().getAsJsonObject("notes").getAsJsonArray("200001")) {
                String content = n.getAsJsonObject().get("content").getAsString();
                if (n.getAsJsonObject().get("title").getAsString().equals("摘抄")) {
                    return content.contains(quote) && content.contains(image);
                }
            }
            return false;
        }));
        assertTrue(waitFor(() -> "笔记已发送".equals(toast())));
    }

    @Test
    public void aUsersNotesForwardOneAndDeleteOneIntoTheBin() throws Exception {
        signIn("student01", "study2024");
        Activity page = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), ResourceUploader.class, new Bundle()));
        ListView list = page.findViewById(R.id.lvTopic);
        // The user's three notes load from the server, so the rows are counted without the header.
        assertTrue(waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 3));
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("第一课", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());

        row.findViewById(R.id.tvMore).performClick();
        // btn0 of the row's popup forwards the note; the forward page gets a keyword starting with
        // the note's title.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn0).performClick();
        Intent forward = nextStarted(page);
        assertEquals(ForwardFragment.class.getName(), forward.getStringExtra(a.f.n.base.FragmentHostActivity.EXTRA_FRAGMENT));
        assertTrue(forward.getBundleExtra(a.f.n.base.FragmentHostActivity.EXTRA_ARGS).getString("keyword").startsWith("第一课"));

        row.performLongClick();
        // The long-press menu's second item (index 1) deletes, and the confirm dialog's positive
        // button sends the delete.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2));
        // The deletion is also gone from the server, which now keeps two notes for user 200001.
        assertEquals(2, StandInServer.state().getAsJsonObject("notes").getAsJsonArray("200001").size());
    }

    @Test
    public void aFileOfTheDeviceIsSentAndHandedBackAsTheNotesAttachment() throws Exception {
        signIn("student01", "study2024");
        Activity page = open(new Intent(RuntimeEnvironment.getApplication(), UploadFragment.class).putExtra("noteCid", "9001"));
        page.findViewById(R.id.tvAddAttachment).performClick();
        android.view.ViewGroup menu = (android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView choices = (ListView) menu.getChildAt(0);
        // The first choice of the attachment menu picks a file of the device through
        // ACTION_GET_CONTENT.
        choices.performItemClick(null, 0, 0);
        Intent pick = nextStarted(page);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        java.io.File file = new java.io.File(page.getCacheDir(), "plan.txt");
        java.nio.file.Files.write(file.toPath(), "周计划".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        TextView attachments = page.findViewById(R.id.tvAttachments);
        // The file is listed with the "上传中" suffix while it uploads; once the upload finishes only
        // its name remains.
        assertEquals("plan.txt 上传中", attachments.getText().toString());
        assertTrue(waitFor(() -> "plan.txt".equals(attachments.getText().toString())));

        page.findViewById(R.id.ctb_right_action).performClick();
        // Confirm finishes synchronously; the result carries the uploaded files as JSON, including
        // each file's URL on the server.
        assertTrue(page.isFinishing());
        String json = shadowOf(page).getResultIntent().getStringExtra("attachments");
        assertTrue(json.contains("https://notes.example/attachments/1/plan.txt"));
    }

    @Test
    public void aPickedFileThatCannotBeReadIsNotAddedAndTheUserIsTold() throws Exception {
        signIn("student01", "study2024");
        Activity page = open(new Intent(RuntimeEnvironment.getApplication(), UploadFragment.class).putExtra("noteCid", "9001"));
        page.findViewById(R.id.tvAddAttachment).performClick();
        android.view.ViewGroup menu = (android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) menu.getChildAt(0)).performItemClick(null, 0, 0);
        Intent pick = nextStarted(page);
        // A content Uri the page cannot read leads to the failure toast, and nothing is added to
        // the attachments.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://com.example.files/plan.txt")));
        assertEquals("附件上传失败，请稍后重试", toast());
        assertEquals("", ((TextView) page.findViewById(R.id.tvAttachments)).getText().toString());
    }

    /** "添加附件" → "资料库": the user's library listed, its first resource checked and taken. */
    private static void pickFirstOfTheLibrary(Activity page) throws Exception {
        page.findViewById(R.id.tvAddAttachment).performClick();
        android.view.ViewGroup menu = (android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) menu.getChildAt(0)).performItemClick(null, 2, 2);
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        android.app.AlertDialog library = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Timetable", library.getListView().getAdapter().getItem(0).toString());
        // Checking item 0 and pressing positive takes the first resource; idle then lets the pick
        // reach the page.
        library.getListView().performItemClick(null, 0, 0);
        library.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    @Test
    public void aResourceOfTheLibraryIsSentAndHandedBackAsTheNotesAttachment() throws Exception {
        signIn("student01", "study2024");
        Activity page = open(new Intent(RuntimeEnvironment.getApplication(), UploadFragment.class).putExtra("noteCid", "9001"));
        pickFirstOfTheLibrary(page);
        TextView attachments = page.findViewById(R.id.tvAttachments);
        assertTrue(waitFor(() -> "Timetable".equals(attachments.getText().toString())));
        page.findViewById(R.id.ctb_right_action).performClick();
        // The library resource's name appears in the result's attachment JSON just as a device
        // file's would.
        assertTrue(shadowOf(page).getResultIntent().getStringExtra("attachments").contains("\"name\":\"Timetable\""));
    }

    @Test
    public void theNotesPagePicksResourcesOfTheLibraryAndHandsThemBack() throws Exception {
        signIn("student01", "study2024");
        Activity page = open(new Intent(RuntimeEnvironment.getApplication(), ChoiceState.class).putExtra("noteCid", "9001"));
        pickFirstOfTheLibrary(page);
        assertEquals("资料：Timetable", ((TextView) page.findViewById(R.id.tvChoiceResources)).getText().toString());
        page.findViewById(R.id.ctb_right_action).performClick();
        // The same pick on this page is listed under "资料：" and handed back in "resources" with its
        // key.
        assertTrue(shadowOf(page).getResultIntent().getStringExtra("resources").contains("\"key\":\"app7\""));
    }

    @Test
    public void theNotesPagesTitleShowsTheSharedNotesAndItsSearchFindsANoteOfTheDevice() throws Exception {
        signIn("student01", "study2024");
        // Syncing copies the server's notes into the device database, so the page's search has n1
        // to find.
        note.sync.NoteManager.getInstance(RuntimeEnvironment.getApplication()).syncNotes();
        assertTrue(waitFor(() -> app.main.mobile.note.dao.NoteDao.getInstance(RuntimeEnvironment.getApplication()).get("n1") != null));
        ChoiceState page = (ChoiceState) open(new Intent(RuntimeEnvironment.getApplication(), ChoiceState.class).putExtra("noteCid", "9001"));
        TextView action = page.findViewById(R.id.tvChoiceTitleText);
        page.findViewById(R.id.llChoiceTitle).performClick();
        assertEquals("选择", action.getText().toString());
        ((android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        // The title menu's second entry sets the note list's opened state to 1 and changes the
        // action text to "完成".
        assertEquals(1, ChoiceState.getNoteListFragment(page).getOpenedState());
        assertEquals("完成", action.getText().toString());

        page.findViewById(R.id.llChoiceTitle).performClick();
        ((android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(2).performClick();
        EditText search = page.findViewById(R.id.etChoiceSearch);
        // The third entry focuses the search field on a later pass of the looper, hence the short
        // idle.
        idle(100);
        assertTrue(search.hasFocus());
        search.setText("春眠");
        // "春眠" is not part of the title "第一课", so the search matched note n1 by something other
        // than its title.
        assertEquals("第一课", ((TextView) page.findViewById(R.id.tvChoiceSearchResults)).getText().toString());
    }

    @Test
    public void theNotesTextIsKeptAsADraftOnceTypingStopsAndClearedWithItsAttachmentsAfterAConfirm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceState.class).putExtra("noteCid", "9001");
        // A copy of the intent carries one attachment, so the second screen opened below starts
        // without it.
        Activity page = open(new Intent(intent).putExtra("attachments", "[{\"name\":\"plan.txt\"}]"));
        EditText text = page.findViewById(R.id.etChoiceContent);
        text.setText("周五交作业");
        // The draft is written only after typing has stopped for a while; idle lets that delay
        // pass.
        idle(4000);
        assertTrue(waitFor(() -> page.getPreferences(Activity.MODE_PRIVATE).contains("note_choice_draft_9001")));
        // A new page with the same noteCid reads the same activity preferences and restores the
        // typed text.
        assertEquals("周五交作业", ((EditText) open(intent).findViewById(R.id.etChoiceContent)).getText().toString());

        page.findViewById(R.id.tvChoiceClear).performClick();
        // Clearing asks first; after the positive button both the text and the preset attachment
        // are empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertEquals("", ((TextView) page.findViewById(R.id.tvAttachments)).getText().toString());
        page.findViewById(R.id.ctb_right_action).performClick();
        assertEquals("", shadowOf(page).getResultIntent().getStringExtra("content"));
        // The emptied page still returns values: empty content and an empty JSON array.
        assertEquals("[]", shadowOf(page).getResultIntent().getStringExtra("attachments"));
    }

    @Test
    public void theEditorKeepsTheNotesAttachmentsOnTheDeviceAndSendsThem() throws Exception {
        signIn("student01", "study2024");
        Activity editor = open(new Intent(RuntimeEnvironment.getApplication(), com.elnoren.mobile.note.ui.CreateNoteActivity.class));
        ((EditText) editor.findViewById(R.id.et_note_title)).setText("带附件");
        ((EditText) editor.findViewById(R.id.et_note_content)).setText("见附件");
        editor.findViewById(R.id.tvNoteAttachments).performClick();
        Intent request = nextStarted(editor);
        assertEquals(UploadFragment.class.getName(), request.getComponent().getClassName());
        // The upload screen's answer is injected as one attachment JSON, the shape it returns on
        // confirm.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("attachments",
                "[{\"name\":\"plan.txt\",\"url\":\"https://notes.example/attachments/1/plan.txt\"}]"));
        // The attachment count is shown on the control itself as "附件(1)".
        assertEquals("附件(1)", ((TextView) editor.findViewById(R.id.tvNoteAttachments)).getText().toString());

        editor.findViewById(R.id.ctb_right_action).performClick();
        String cid = ((com.elnoren.mobile.note.Note) shadowOf(editor).getResultIntent().getParcelableExtra("note")).getCid();
        // The attachment is stored with the note in the device database right away, before the
        // server is reached.
        assertEquals("plan.txt", ((com.elnoren.mobile.attachment.Attachment) app.main.mobile.note.dao.NoteDao.getInstance(editor)
                .get(cid).getAttachment().get(0)).getName());
        // The upload to the server runs later, so the test waits until the note with that cid
        // holds the file name.
        assertTrue(waitFor(() -> {
            for (com.google.gson.JsonElement n : StandInServer.state().getAsJsonObject("notes").getAsJsonArray("200001")) {
                if (n.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                    return n.getAsJsonObject().toString().contains("plan.txt");
                }
            }
            return false;
        }));
    }
}
