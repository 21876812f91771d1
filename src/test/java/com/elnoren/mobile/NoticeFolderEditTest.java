package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import a.f.n.base.ActivityLauncher;
import app.notice.ui.NoticeFolderEditFragment;
import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.study.account.LoginActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;

/** Creating and renaming a notice folder on the folder edit screen. */
public class NoticeFolderEditTest extends AppTestBase {

    @Before
    public void signIn() {
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"100001\",\"puid\":\"200001\",\"fid\":\"3001\",\"name\":\"林晓\"}", Account.class));
    }

    /**
     * The folder goes under the "noticeFolder" key; passing null selects create mode.
     */
    private static Activity openEdit(Folders folder) throws Exception {
        Bundle args = new Bundle();
        args.putParcelable("noticeFolder", folder);
        return open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), NoticeFolderEditFragment.class, args));
    }

    private static JsonObject folderNamed(String name) {
        for (JsonElement f : StandInServer.state().getAsJsonArray("noticeFolders")) {
            if (f.getAsJsonObject().get("folderName").getAsString().equals(name)) {
                return f.getAsJsonObject();
            }
        }
        // Null means no folder on the server has that name.
        return null;
    }

    @Test
    public void newFolderIsCreatedAndHandedBack() throws Exception {
        final Activity activity = openEdit(null);
        assertEquals("新建文件夹", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // Save stays disabled while the name field is empty.
        assertFalse(activity.findViewById(R.id.btnRight).isClickable());
        EditText name = activity.findViewById(R.id.editName);
        name.setText("家长会安排通知以及其他的一些事项汇总");
        // The 18-character input keeps only its first 16 characters, and a toast reports the
        // limit.
        assertEquals("家长会安排通知以及其他的一些事项", name.getText().toString());
        assertEquals("最多16个字哦", ShadowToast.getTextOfLatestToast());
        name.setText("家长会");
        activity.findViewById(R.id.btnRight).performClick();
        assertTrue(waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The created folder is handed back to the caller in the "folders" extra.
        Folders made = shadowOf(activity).getResultIntent().getParcelableExtra("folders");
        assertEquals("家长会", made.getFolderName());
        // The server stores the puid of the signed-in account.
        assertEquals("200001", folderNamed("家长会").get("puid").getAsString());
    }

    @Test
    public void folderIsRenamedOnlyToAnotherName() throws Exception {
        Folders folder = new Folders();
        folder.setId(3);
        folder.setUuid("f3a");
        folder.setFolderName("班级通知");
        final Activity activity = openEdit(folder);
        assertEquals("重命名", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        EditText name = activity.findViewById(R.id.editName);
        assertEquals("班级通知", name.getText().toString());
        // An unchanged name keeps save disabled, so renaming needs a different name.
        assertFalse(activity.findViewById(R.id.btnRight).isClickable());

        name.setText("活动安排");
        activity.findViewById(R.id.btnRight).performClick();
        // A name that another folder already uses is refused with a toast, and the screen stays
        // open.
        assertTrue(waitFor(() -> "文件夹名称已存在".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());

        name.setText("班级公告");
        // Lets the text change settle before the second save.
        idle(300);
        activity.findViewById(R.id.btnRight).performClick();
        assertTrue(waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The id is unchanged, so the folder was renamed in place rather than recreated.
        assertEquals(3, folderNamed("班级公告").get("id").getAsInt());
    }

    @Test
    public void guestIsSentToLoginAndNothingIsCreated() throws Exception {
        AccountManager.getInstance().logout();
        final Activity activity = openEdit(null);
        ((EditText) activity.findViewById(R.id.editName)).setText("家长会");
        activity.findViewById(R.id.btnRight).performClick();
        // A guest's save opens the login screen instead of sending a create request.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // After a short wait the edit screen is still open and the server holds no folder with the
        // typed name.
        idle(100);
        assertFalse(activity.isFinishing());
        assertEquals(null, folderNamed("家长会"));
    }
}
