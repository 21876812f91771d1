/*
 * Drives the note screens and their helper classes through the listeners a user's taps would
 * trigger. Robolectric shadows are used to read back popups, dialogs, toasts, started intents and
 * WebView loads. Tests that need the server sign in first and then check StandInServer's state or
 * the page's answer. The other tests build a bare host activity and wire the class under test by
 * hand. waitFor and idle give background and main-looper work time to finish before each
 * assertion.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.GroupReportActivity;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.NoteText;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.selnevio.garvotor.activity.WebPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.ActivityLauncher;
import app.filepicker.ui.CategoryAdapter;
import app.filepicker.ui.NoteCallback;
import app.filepicker.ui.PageScrollRunnable;
import app.filepicker.ui.ReplyFragment;
import app.filepicker.ui.SaveRunnable;
import app.filepicker.ui.TaskGroupManager;
import app.main.feature.note.NoteImageCallback;
import app.main.mobile.note.dao.NoteDao;
import note.sync.NoteManager;
import server.StandInServer;

/**
 * The notes' owners written from their listeners: the note page's attachments, reply share and
 * report, the bin note that is gone, and the owners no screen opens (tested from themselves).
 */
public class NoteOwnersTest extends AccountTestSupport {

    @Test
    public void aNotesPageShowsItsAttachmentsSharesAReplyAndReportsTheNote() throws Exception {
        signIn("student01", "study2024");
        // Sync runs in the background, so the test waits until note n1 is in NoteDao. It then adds
        // an attachment named 讲义.pdf to the stored copy before the page reads it.
        NoteManager.getInstance(RuntimeEnvironment.getApplication()).syncNotes();
        NoteDao dao = NoteDao.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(waitFor(() -> dao.get("n1") != null));
        com.elnoren.mobile.note.Note saved = dao.get("n1");
        saved.setAttachment(com.elnoren.mobile.attachment.Attachment.getAttachmentsFromJson("[{\"name\":\"讲义.pdf\"}]"));
        dao.save(saved);
        // ShowNoteActivity is opened with the noteId extra and builds its attachment line from the
        // saved note, giving 附件：讲义.pdf for the one attachment.
        Activity page = open(new Intent(RuntimeEnvironment.getApplication(), ShowNoteActivity.class).putExtra("noteId", "n1"));
        assertEquals("附件：讲义.pdf", ((TextView) page.findViewById(R.id.tvAttachments)).getText().toString());

        ListView replies = page.findViewById(R.id.lvReply);
        // The adapter count includes the list's header views, so two loaded replies means the
        // header count plus 2. The first reply row therefore sits at index getHeaderViewsCount().
        assertTrue(waitFor(() -> replies.getAdapter().getCount() == replies.getHeaderViewsCount() + 2));
        replies.getAdapter().getView(replies.getHeaderViewsCount(), null, replies).performLongClick();
        // Long-clicking the reply opens a popup whose btn2 shares the reply. The page then starts
        // a chooser wrapping a text intent whose EXTRA_TEXT is the reply text 写得真好.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn2).performClick();
        Intent share = nextStarted(page);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("写得真好", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // The note body has its own long-click popup, where btn2 opens GroupReportActivity with an
        // args bundle whose type is note.
        page.findViewById(R.id.tvContent).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn2).performClick();
        Intent report = nextStarted(page);
        assertEquals(GroupReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("note", report.getBundleExtra("args").getString("type"));
    }

    @Test
    public void aBinNoteNoLongerInTheBinIsSaidSoAndItsPageCloses() throws Exception {
        signIn("student01", "study2024");
        Bundle args = new Bundle();
        args.putString("noteCid", "9099");
        // TaskGroupManager is opened for cid 9099, which the server does not have in the bin. The
        // page answers with a dialog saying so, and the dialog's positive button finishes the
        // page.
        Activity page = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), TaskGroupManager.class, args));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("这条笔记已不在回收站", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aBinNoteIsCollectedIntoAFolderOfTheUsersResources() throws Exception {
        signIn("student01", "study2024");
        Bundle args = new Bundle();
        args.putString("noteCid", "9001");
        // With cid 9001 the server returns the bin note, and its title 期中复习笔记 appears once it has
        // loaded. idle(1000) then runs the page's remaining main-looper work before the collect
        // button is tapped.
        Activity page = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), TaskGroupManager.class, args));
        assertTrue(waitFor(() -> "期中复习笔记".equals(((TextView) page.findViewById(R.id.tvTitle)).getText().toString())));
        idle(1000);
        page.findViewById(R.id.tvCollect).performClick();
        // Collecting asks for a destination folder in an alert dialog. Choosing its first item
        // sends the collection, after which a 操作成功 toast shows and the server's
        // resourceCollections hold an entry with key 9001.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(waitFor(() -> toast() != null));
        assertEquals("操作成功", toast());
        assertTrue(StandInServer.state().getAsJsonObject("resourceCollections").toString().contains("\"key\":\"9001\""));
    }

    @Test
    public void aBinNotesAttachmentShowsItsMenuWhereItIsTapped() throws Exception {
        signIn("student01", "study2024");
        com.elnoren.mobile.note.Note copy = new com.elnoren.mobile.note.Note();
        copy.setCid("9001");
        copy.setAttachment(com.elnoren.mobile.attachment.Attachment.getAttachmentsFromJson("[{\"name\":\"讲义.pdf\"}]"));
        // A local note with the same cid carries the attachment. The HTML the page loads into its
        // WebView then includes the label 附件：讲义.pdf.
        NoteDao.getInstance(RuntimeEnvironment.getApplication()).save(copy);
        Bundle args = new Bundle();
        args.putString("noteCid", "9001");
        Activity page = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), TaskGroupManager.class, args));
        assertTrue(waitFor(() -> "期中复习笔记".equals(((TextView) page.findViewById(R.id.tvTitle)).getText().toString())));
        android.webkit.WebView web = page.findViewById(R.id.wvNote);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("附件：讲义.pdf"));
        ((TaskGroupManager.AttachmentBridge) shadowOf(web).getJavascriptInterface("javaJs")).onClickAttachment(100, 0);
        // The page's javaJs interface is called directly, the way the page's script would call it
        // when the attachment is tapped. The attachment menu then appears as a popup that is
        // showing.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aDragNearTheListsEdgeWhileTextIsSelectedScrollsTheListUntilThePopupGoes() throws Exception {
        // A hundred rows make the RecyclerView taller than the screen, so there is room for it to
        // scroll.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        android.support.v7.widget.RecyclerView list = new android.support.v7.widget.RecyclerView(host);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(host));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            rows.add("第" + i + "行");
        }
        list.setAdapter(new android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder>() {
            @Override
            public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int type) {
                return new android.support.v7.widget.RecyclerView.ViewHolder(new TextView(host)) {
                };
            }

            @Override
            public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
        host.setContentView(list);
        idle(100);
        app.filepicker.ui.NoteDragHelper helper = new app.filepicker.ui.NoteDragHelper();
        helper.setRecyclerView(list);
        android.widget.PopupWindow popup = new android.widget.PopupWindow(new TextView(host), 100, 100);
        popup.showAtLocation(list, android.view.Gravity.TOP, 0, 0);
        // The popup is shown before attachToPopups is called, and isAttached is true afterwards.
        // Dismissing the popup at the end makes it false.
        helper.attachToPopups();
        assertTrue(helper.isAttached());
        // DragObserver is given a position 10 pixels above the bottom of the helper's visible
        // rectangle, near the list's lower edge, and onChanged("true") reports the selection as
        // active. After a second of idle time the list has scrolled down.
        new app.filepicker.ui.DragObserver(helper, helper.visibleRect.bottom - 10).onChanged("true");
        idle(1000);
        assertTrue(list.computeVerticalScrollOffset() > 0);
        popup.dismiss();
        assertFalse(helper.isAttached());
    }

    @Test
    public void aNoteInTheEditorStopsItsOverScrollOnceTheEditorAnswersWithIt() throws Exception {
        // An account with uid 1 and puid 1001 is written straight into the account preferences in
        // place of a sign-in.
        RuntimeEnvironment.getApplication().getSharedPreferences("account", 0).edit()
                .putString("account", "{\"uid\":\"1\",\"puid\":\"1001\"}").commit();
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        app.filepicker.ui.NoteEditorPage page = new app.filepicker.ui.NoteEditorPage();
        Bundle args = new Bundle();
        args.putString("content", "<p>春眠不觉晓</p>");
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        org.robolectric.shadows.ShadowWebView web = shadowOf(page.editorWebView);
        // The WebView does not really load the editor page here, so onPageFinished is called by
        // hand to start the editor's setup.
        web.getWebViewClient().onPageFinished(page.editorWebView, "file:///android_asset/editor/editor.html");
        // The ask for the content is followed by the page's onLoaded call: it is caught one task at a time.
        String asked = null;
        // Each pass runs at most one main-looper task, sleeping 10 ms when there is none, and
        // checks whether the last loaded URL is the javascript call carrying javaJs.onResult.
        // After 20 seconds the loop gives up, leaving asked null.
        for (long end = System.currentTimeMillis() + 20000; asked == null && System.currentTimeMillis() < end; ) {
            if (shadowOf(android.os.Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            }
            asked = web.getLastLoadedUrl() != null && web.getLastLoadedUrl().contains("javaJs.onResult") ? web.getLastLoadedUrl() : null;
        }
        // The request id is the first single-quoted argument: for a URL containing
        // javaJs.onResult('abc', ...) group 1 is abc. String.valueOf turns a null asked into
        // "null", so a timeout fails at find instead of throwing.
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("javaJs\\.onResult\\('([^']+)'").matcher(String.valueOf(asked));
        assertTrue(id.find());
        // Until the editor answers, over-scroll stays at OVER_SCROLL_IF_CONTENT_SCROLLS. Answering
        // through the javaJs bridge with the same id and the content switches it to
        // OVER_SCROLL_NEVER.
        assertEquals(View.OVER_SCROLL_IF_CONTENT_SCROLLS, page.editorWebView.getOverScrollMode());
        ((app.editor.html.HtmlEditorBridge.JsBridge) web.getJavascriptInterface("javaJs")).onResult(id.group(1), "<p>春眠不觉晓</p>");
        idle(100);
        assertTrue(waitFor(() -> page.editorWebView.getOverScrollMode() == View.OVER_SCROLL_NEVER));
    }

    @Test
    public void aPagerOfNotesKeepsASavedNoteOnTheDeviceAndGoesToItsPages() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(host);
        List<NoteInfo> notes = new ArrayList<>();
        for (String cid : new String[]{"p1", "p2", "p3", "p4"}) {
            NoteInfo note = new NoteInfo();
            note.setCid(cid);
            notes.add(note);
        }
        BaseAdapter adapter = new android.widget.ArrayAdapter<>(host, android.R.layout.simple_list_item_1, notes);
        list.setAdapter(adapter);
        NoteCallback pager = new NoteCallback(list, notes, adapter);
        // Saving position 1 stores 新的内容 as the content of p2 in NoteDao with edit status 2. It
        // also sets that NoteInfo's opened state to 1.
        new SaveRunnable(pager, 1, true, false, "新的内容").run();
        assertEquals("新的内容", NoteDao.getInstance(host).get("p2").getContent());
        assertEquals(2, NoteDao.getInstance(host).get("p2").getEditStatus());
        assertEquals(1, notes.get(1).getOpenedState());
        // The first run toward page 3 leaves the pager on page 1, and only a second run reaches
        // page 3.
        new PageScrollRunnable(pager, 3).run();
        assertEquals(1, NoteCallback.getPage(pager));
        new PageScrollRunnable(pager, 3).run();
        assertEquals(3, NoteCallback.getPage(pager));
    }

    @Test
    public void aGroupRowTellsItsListenersAndAReplysPiecesOpenTheirLinksAndAreDeletedByTheirMenu() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Group group = new Group();
        group.setName("语文组");
        List<Group> groups = new ArrayList<>();
        groups.add(group);
        CategoryAdapter adapter = new CategoryAdapter(host, groups);
        List<String> told = new ArrayList<>();
        // The adapter keeps separate listeners. The icon goes to the group listener, the more
        // button to onItemLongClick and the row itself to onItemClick, which the clicks below
        // record in that order.
        adapter.setOnGroupClickListener((position, g) -> told.add("group " + g.getName()));
        adapter.setListener(new CategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Group g) {
                told.add("row " + position);
            }

            @Override
            public void onItemLongClick(int position, Group g) {
                told.add("more " + position);
            }
        });
        View row = adapter.getView(0, null, new ListView(host));
        row.findViewById(R.id.ivIcon).performClick();
        row.findViewById(R.id.tvMore).performClick();
        row.performClick();
        assertEquals(List.of("group 语文组", "more 0", "row 0"), told);

        ReplyFragment pieces = new ReplyFragment(host);
        List<String> taps = new ArrayList<>();
        pieces.setListener(new NoteImageCallback() {
            @Override
            public void onTextClick(NoteText text, int position) {
                taps.add(text.getText());
            }

            @Override
            public void onImageClick(com.elnoren.mobile.note.NoteImage image, int position) {
            }

            @Override
            public void onAddClick() {
            }

            @Override
            public void onImageSelected(com.elnoren.mobile.note.NoteImage image, int position) {
            }

            @Override
            public void onDeleteClick(int position) {
                taps.add("delete " + position);
            }

            @Override
            public void onMoreClick() {
            }
        });
        TextView text = new TextView(host);
        pieces.bindText(text, new NoteText("见 www.example.com 的讲义"), 0);
        android.text.Spanned shown = (android.text.Spanned) text.getText();
        shown.getSpans(0, shown.length(), android.text.style.ClickableSpan.class)[0].onClick(text);
        // The click that follows a link tap is not passed to onTextClick. Only the next click on
        // the text reaches the listener.
        text.performClick();
        Intent web = nextStarted(host);
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.example.com", web.getStringExtra("url"));
        assertFalse(taps.contains("见 www.example.com 的讲义"));
        text.performClick();
        assertEquals(List.of("见 www.example.com 的讲义"), taps);

        TextView plain = new TextView(host);
        pieces.bindText(plain, new NoteText("第二段"), 1);
        // A long click opens an AlertDialog list, and item 1 there calls onDeleteClick with the
        // text's bound position 1.
        plain.performLongClick();
        android.widget.ListView items = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(1), 1, 1);
        assertEquals("delete 1", taps.get(taps.size() - 1));
    }

    @Test
    public void aGridItemDraggedOntoAnotherIsDroppedThere() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        android.widget.FrameLayout frame = new android.widget.FrameLayout(host);
        com.elnoren.mobile.note.ui.GridView grid = new com.elnoren.mobile.note.ui.GridView(host);
        // Three columns with four items put 一, 二 and 三 in the first row, so child 2 is the third
        // cell of that row.
        grid.setNumColumns(3);
        grid.setAdapter(new android.widget.ArrayAdapter<>(host, android.R.layout.simple_list_item_1, List.of("一", "二", "三", "四")));
        frame.addView(grid);
        host.setContentView(frame);
        idle(100);
        List<Integer> drops = new ArrayList<>();
        grid.setDragListener(drops::add);
        View first = grid.getChildAt(0);
        View third = grid.getChildAt(2);
        // The long click starts dragging item 0. A move and an up at the middle of the third cell
        // drop it there, so the drag listener receives 2 and the dragged cell is visible again.
        grid.getOnItemLongClickListener().onItemLongClick(grid, first, 0, 0);
        float x = third.getLeft() + third.getWidth() / 2f;
        float y = third.getTop() + third.getHeight() / 2f;
        grid.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        grid.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
        assertEquals(List.of(2), drops);
        assertEquals(View.VISIBLE, first.getVisibility());
    }
}
