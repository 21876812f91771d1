package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.notice.ui.NoticeFolderBatchFragment;
import com.elnoren.mobile.common.TitleBarView;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.ui.MoveNoticeFolderActivity;
import com.elnoren.mobile.notify.ui.NoticeFolderBatchEditingActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;

import java.util.ArrayList;

/** Batch editing of a folder level: select, delete, move and reorder, opened as the notice list opens it. */
public class NoticeFolderBatchTest extends AppTestBase {

    @Before
    public void signIn() {
        // Signs in before every test so the screen's server requests carry an account; Gson fills
        // Account from the JSON fields.
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"100001\",\"puid\":\"200001\",\"fid\":\"3001\",\"name\":\"林晓\"}", Account.class));
    }

    /**
     * In these tests a top of 1 marks a pinned folder. A notice count of 1 is paired with a
     * confirm dialog on delete, and a count of 0 with none.
     */
    private static Folders folder(int id, String uuid, String name, int top, int order, int notices) {
        Folders f = new Folders();
        f.setId(id);
        f.setUuid(uuid);
        f.setFolderName(name);
        f.setTop(top);
        f.setOrder(order);
        f.setNoticeCount(notices);
        return f;
    }

    private static NoticeInfo notice(int id, String title) {
        NoticeInfo n = new NoticeInfo();
        n.setId(id);
        n.setTitle(title);
        return n;
    }

    private NoticeFolderBatchEditingActivity activity;
    private NoticeFolderBatchFragment fragment;

    /**
     * Rows keep the given order in the list extra. The fragment is assumed to be the first one the
     * activity holds.
     */
    private void openBatch(Parcelable... rows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeFolderBatchEditingActivity.class);
        intent.putParcelableArrayListExtra("mListData", new ArrayList<>(java.util.Arrays.asList(rows)));
        intent.putExtra("folderId", 0);
        activity = open(intent);
        fragment = (NoticeFolderBatchFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private void tapRow(int row) {
        ListView list = activity.findViewById(R.id.listView);
        // Callers count data rows only, so the header count is added; the list carries a hint
        // header as its child 0.
        int position = row + list.getHeaderViewsCount();
        // getChildAt only finds rows that are laid out, so the tapped row must be on screen; the
        // position doubles as the id argument.
        list.performItemClick(list.getChildAt(position), position, position);
        // Lets the selection change reach the delete and move buttons before the test reads them.
        idle(300);
    }

    private static JsonObject stateFolder(String uuid) {
        for (JsonElement f : StandInServer.state().getAsJsonArray("noticeFolders")) {
            if (f.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
                return f.getAsJsonObject();
            }
        }
        // Returns null when no folder has the uuid, which the tests use as proof of deletion.
        return null;
    }

    @Test
    public void selectedFolderIsDeletedAfterConfirming() throws Exception {
        // Row 0 is f3a, which holds one notice, so deleting it needs confirmation.
        openBatch(folder(3, "f3a", "班级通知", 1, 2, 1), folder(5, "f5b", "活动安排", 0, 1, 0), notice(12, "期中考试安排"));
        ListView list = activity.findViewById(R.id.listView);
        assertEquals("长按文件夹拖动可调整顺序", ((TextView) list.getChildAt(0)).getText().toString());
        // With nothing selected, delete stays disabled.
        assertFalse(activity.findViewById(R.id.tv_delete).isClickable());

        tapRow(0);
        assertTrue(activity.findViewById(R.id.tv_delete).isClickable());
        // A selected folder enables delete but not move.
        assertFalse(activity.findViewById(R.id.tv_move).isClickable());
        activity.findViewById(R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("删除文件夹会同时删除其中的通知，确定删除吗？",
                ((TextView) dialog.findViewById(R.id.ui_dialog_message)).getText().toString());
        dialog.findViewById(R.id.ui_dialog_positive).performClick();

        assertTrue(waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(stateFolder("f3a"));
        // Three data rows minus the deleted folder leaves 2.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertFalse(activity.findViewById(R.id.tv_delete).isClickable());
    }

    @Test
    public void selectedNoticesMoveToAnotherFolder() throws Exception {
        // Rows 1 and 2 are notices 12 and 14; the folder in row 0 is left unselected.
        openBatch(folder(5, "f5b", "活动安排", 0, 1, 0), notice(12, "期中考试安排"), notice(14, "运动会"));
        tapRow(1);
        tapRow(2);
        assertTrue(activity.findViewById(R.id.tv_move).isClickable());
        activity.findViewById(R.id.tv_move).performClick();
        Intent move = nextStarted(activity);
        assertEquals(MoveNoticeFolderActivity.class.getName(), move.getComponent().getClassName());
        // Selected ids are joined in row order, each followed by a comma.
        assertEquals("12,14,", move.getStringExtra("noticeId"));
        assertEquals(2, move.getIntExtra("moveNoticeNumber", 0));
    }

    @Test
    public void foldersReorderWithinTheirGroupAndTheOrderIsSaved() throws Exception {
        // f3a is pinned with order 3, f5b and f8 are unpinned with orders 2 and 1, and row 3 is a
        // notice.
        openBatch(folder(3, "f3a", "班级通知", 1, 3, 0), folder(5, "f5b", "活动安排", 0, 2, 0),
                folder(8, "f8", "教研", 0, 1, 0), notice(12, "期中考试安排"));
        TitleBarView bar = activity.findViewById(R.id.viewTitleBar);
        // Dropping the pinned row 0 onto unpinned row 1 is refused with a toast.
        fragment.drop(0, 1);
        assertEquals("置顶文件夹不可与未置顶文件夹混排哦", ShadowToast.getTextOfLatestToast());
        fragment.drop(2, 3);
        assertEquals("文件夹不可与通知混排哦", ShadowToast.getTextOfLatestToast());
        // Refused drops leave the order unchanged, so btnRight3 stays hidden.
        assertEquals(View.GONE, bar.btnRight3.getVisibility());

        // Swapping the two unpinned folders is allowed and marks the order as changed.
        fragment.drop(2, 1);
        assertEquals(View.VISIBLE, bar.btnRight3.getVisibility());
        // Leaving with an unsaved order asks whether to save instead of closing at once.
        bar.btnLeft.performClick();
        assertEquals("文件夹顺序已改变，是否保存？", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.ui_dialog_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(activity::isFinishing));
        // After saving, the server holds order 4 for f3a (was 3) and still 2 for f5b.
        assertEquals(4, stateFolder("f3a").get("order").getAsInt());
        assertEquals(2, stateFolder("f5b").get("order").getAsInt());
        assertTrue(org.robolectric.Shadows.shadowOf(activity).getResultIntent().getBooleanExtra("isRefreshed", false));
    }

    @Test
    public void anEmptyFolderAloneIsDeletedWithoutAsking() throws Exception {
        openBatch(folder(5, "f5b", "活动安排", 0, 1, 0), notice(12, "期中考试安排"));
        tapRow(0);
        activity.findViewById(R.id.tv_delete).performClick();
        // A single empty folder is deleted without a dialog; Robolectric resets dialogs between
        // tests, so null means none opened here.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(waitFor(() -> stateFolder("f5b") == null));
    }
}
