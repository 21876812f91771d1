/*
 * Drives MoveNoticeFolderActivity with the extras the notice list's batch mode gives it, then
 * checks the screen, its result and the shared server state. A fixed account is logged in before
 * each test. openMove starts the screen and returns only once the folder list shows two rows, row
 * reads a laid-out row by index, and noticesIn reads a folder's notice ids from the server state.
 * One test moves notice 12 from folder 3 to folder 5; the other deletes the picked folder on the
 * server before confirming, and expects an error toast and no move.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.ui.MoveNoticeFolderActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * Moving notices into another folder, opened as the notice list's batch mode opens it.
 */
public class NoticeFolderTest extends AppTestBase {

    @Before
    public void signIn() {
        // Gson fills only uid, puid, fid and name from the JSON literal, and the result is handed
        // to AccountManager as the signed-in account.
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"100001\",\"puid\":\"200001\",\"fid\":\"3001\",\"name\":\"林晓\"}", Account.class));
    }

    private static MoveNoticeFolderActivity openMove() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoveNoticeFolderActivity.class);
        // Folder 3 is the folder the notice leaves; the first test expects it to be empty after
        // the move.
        intent.putExtra("folderId", 3);
        // Notice ids travel as one comma-terminated string, here the single id 12, and
        // moveNoticeNumber gives their count.
        intent.putExtra("noticeId", "12,");
        intent.putExtra("moveNoticeNumber", 1);
        intent.putExtra("eum", 0);
        final MoveNoticeFolderActivity activity = open(intent);
        final RecyclerView list = activity.findViewById(R.id.rv_folders);
        // Later row indexes 0 and 1 rely on this wait, since getChildAt yields null for a child
        // that is not yet laid out.
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        return activity;
    }

    private static View row(Activity activity, int index) {
        return ((RecyclerView) activity.findViewById(R.id.rv_folders)).getChildAt(index);
    }

    private static JsonArray noticesIn(int folder) {
        // Reads the live state on each call, so it sees changes made both by the activity's
        // requests and by the test itself.
        for (JsonElement f : StandInServer.state().getAsJsonArray("noticeFolders")) {
            if (f.getAsJsonObject().get("id").getAsInt() == folder) {
                return f.getAsJsonObject().getAsJsonArray("noticeIds");
            }
        }
        // With no folder of that id, the caller's toString on the result would throw a
        // NullPointerException.
        return null;
    }

    @Test
    public void aNoticeMovesIntoThePickedFolder() throws Exception {
        final MoveNoticeFolderActivity activity = openMove();
        assertEquals("班级通知", ((TextView) row(activity, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.tv_top).getVisibility());
        TextView move = activity.findViewById(R.id.tv_right);
        row(activity, 0).performClick();
        // Picking the folder the notice already sits in (班级通知, folder 3) leaves the move button
        // disabled.
        assertFalse(move.isEnabled());

        row(activity, 1).performClick();
        // Picking the second folder enables the button and names the target in its text.
        assertEquals("移动到 活动安排", move.getText().toString());
        move.performClick();
        assertTrue(waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen folder comes back as a Parcelable under "folder", and its id, 5, is the
        // folder of the row 活动安排.
        Folders folder = shadowOf(activity).getResultIntent().getParcelableExtra("folder");
        assertEquals(5, folder.getId());
        assertEquals("[12]", noticesIn(5).toString());
        assertEquals("[]", noticesIn(3).toString());
    }

    @Test
    public void aFolderGoneMeanwhileIsToldAndTheScreenStays() throws Exception {
        MoveNoticeFolderActivity activity = openMove();
        row(activity, 1).performClick();
        // Removes the second folder entry from the server state between the pick and the confirm.
        StandInServer.state().getAsJsonArray("noticeFolders").remove(1);
        activity.findViewById(R.id.tv_right).performClick();
        assertTrue(waitFor(() -> "文件夹不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        // The notice is still in folder 3, so nothing moved.
        assertEquals("[12]", noticesIn(3).toString());
    }
}
