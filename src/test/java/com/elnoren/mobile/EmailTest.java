/*
 * Tests the mail module's screens against StandInServer's mail state: the home list with its box
 * popup and account switch, composing and reopening drafts with attachments, the detail screen's
 * read mark, account removal, folder removal and recipient picking. Helpers store accounts through
 * EmailDao, name the current one in the mail preferences and reach the server folders as JSON
 * arrays. Before a stored Email is opened, the server folder is synced into the local store with
 * MailHelper.fetch and replaceFolder. Most screen tests first hand the account to SessionManager.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.activity.CreateFolderActivity;
import com.elnoren.email.activity.DeleteAccountActivity;
import com.elnoren.email.activity.EditEmailActivity;
import com.elnoren.email.activity.EmailDetailActivity;
import com.elnoren.email.activity.EmailPullHomeActivity;
import com.elnoren.email.activity.RecipientSelectActivity;
import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.Recipient;
import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.fragment.EmailPullFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.email.constant.GlobalConstant;
import app.email.data.EmailDao;
import app.email.data.SessionManager;
import server.StandInServer;

/** The mail screens against the in-process stand-in mail server (stubs/server/mail). */
public class EmailTest extends AppTestBase {

    /**
     * Login name of the main account, also the key of its folders in the server state.
     */
    static final String LI = "li.ming@mail.example";

    /**
     * Stores an account for the imap.mail.example host on port 993 through the local EmailDao; the
     * password decides whether the server accepts its login.
     */
    static ServerInfo account(String name, String password) {
        ServerInfo info = new ServerInfo(name, password, "imap.mail.example", 993);
        EmailDao.getInstance(RuntimeEnvironment.getApplication()).saveAccount(info);
        return info;
    }

    /** The account as signed in earlier: stored, and named in the mail preferences. */
    static void signIn() {
        account(LI, "garden-42");
        // Also names the account as the current user in the mail preferences; commit writes
        // synchronously, so a screen built next sees it.
        RuntimeEnvironment.getApplication().getSharedPreferences(GlobalConstant.SP_NAME, 0).edit()
                .putString(GlobalConstant.SP_USER_NAME, LI).commit();
    }

    static JsonArray serverFolder(String user, String folder) {
        return StandInServer.state().getAsJsonObject("mail").getAsJsonObject("folders").getAsJsonObject(user).getAsJsonArray(folder);
    }

    static EmailPullFragment fragment(EmailPullHomeActivity home) {
        return (EmailPullFragment) EmailPullHomeActivity.getCurrentFragment(home);
    }

    /**
     * Opens the title popup, finds the position whose item equals the wanted string resource, and
     * clicks it with a real row view from the adapter; choosing an entry must close the popup.
     */
    static void pickInPopup(EmailPullHomeActivity home, int row) {
        home.titleView.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        int position = 0;
        while (!home.getString(row).equals(list.getAdapter().getItem(position))) {
            position++;
        }
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertFalse(popup.isShowing());
    }

    @Test
    public void homeLoadsTheInboxAndSwitchesBoxesAndAccounts() throws Exception {
        signIn();
        EmailPullHomeActivity home = Robolectric.buildActivity(EmailPullHomeActivity.class).setup().get();
        assertTrue(waitFor(() -> fragment(home).getEmails().size() == 3 && !fragment(home).isLoading()));
        // Three mails, two of them unread, as the count in the title shows.
        assertEquals("收件箱 (2)", home.titleView.getText().toString());

        pickInPopup(home, R.string.no_read_box);
        assertEquals(2, fragment(home).getEmails().size());
        pickInPopup(home, R.string.starbox);
        assertEquals("Room change", fragment(home).getEmails().get(0).getSubject());

        pickInPopup(home, R.string.inbox);
        // Marking all read is checked three ways: the count leaves the title, the local query with
        // its third argument true is empty, and server INBOX entry 2 gets seen.
        pickInPopup(home, R.string.all_set_read_box);
        assertEquals("收件箱", home.titleView.getText().toString());
        assertTrue(EmailDao.getInstance(home).query(LI, "INBOX", true, false).isEmpty());
        assertTrue(waitFor(() -> serverFolder(LI, "INBOX").get(2).getAsJsonObject().get("seen").getAsBoolean()));

        pickInPopup(home, R.string.email_folder);
        assertEquals(CreateFolderActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        // A second account that is only stored; choosing it in the accounts dialog reloads an
        // empty list and makes it the current user in the preferences.
        account("zhao.lan@mail.example", "river-7");
        home.findViewById(R.id.email_accounts).performClick();
        ShadowAlertDialog accounts = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, accounts.getItems().length);
        accounts.clickOnItem(Arrays.asList(accounts.getItems()).indexOf("zhao.lan@mail.example"));
        assertTrue(waitFor(() -> !fragment(home).isLoading()));
        assertEquals(0, fragment(home).getEmails().size());
        assertEquals("zhao.lan@mail.example", home.getSharedPreferences(GlobalConstant.SP_NAME, 0)
                .getString(GlobalConstant.SP_USER_NAME, null));
    }

    @Test
    public void homeShowsTheServersRefusalAndNoAccount() throws Exception {
        // With no stored account, the home screen only shows the no-account message.
        EmailPullHomeActivity empty = Robolectric.buildActivity(EmailPullHomeActivity.class).setup().get();
        assertEquals("还没有邮箱账号", ((TextView) empty.findViewById(R.id.email_home_error)).getText().toString());

        account(LI, "wrong");
        RuntimeEnvironment.getApplication().getSharedPreferences(GlobalConstant.SP_NAME, 0).edit()
                .putString(GlobalConstant.SP_USER_NAME, LI).commit();
        EmailPullHomeActivity home = Robolectric.buildActivity(EmailPullHomeActivity.class).setup().get();
        TextView error = home.findViewById(R.id.email_home_error);
        assertTrue(waitFor(() -> error.getVisibility() == View.VISIBLE));
        // The server refuses the wrong password, and the refusal text reaches the error view.
        assertTrue(error.getText().toString().contains("登录被拒绝"));
    }

    @Test
    public void composeDropsDuplicatesHandlesAttachmentsAndSavesADraft() throws Exception {
        signIn();
        SessionManager.getInstance().setServerInfo(EmailDao.getInstance(RuntimeEnvironment.getApplication()).findServerInfo(LI));
        EditEmailActivity edit = Robolectric.buildActivity(EditEmailActivity.class).setup().get();
        edit.findViewById(R.id.email_to).requestFocus();
        ((TextView) edit.findViewById(R.id.email_to)).setText("wang.fang@mail.example, WANG.FANG@mail.example");
        edit.findViewById(R.id.email_subject).requestFocus();
        assertEquals(1, EditEmailActivity.getToView(edit).getObjects().size());
        ((TextView) edit.findViewById(R.id.email_subject)).setText("Poster draft");

        File file = new File(edit.getCacheDir(), "poster.txt");
        Files.write(file.toPath(), "poster".getBytes());
        edit.findViewById(R.id.email_attachment_add).performClick();
        // Delivers the chooser's result with a file URI, as if the started picker had returned it.
        shadowOf(edit).receiveResult(nextStarted(edit), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        TextView count = EditEmailActivity.getAttachmentCountView(edit);
        assertEquals("1", count.getText().toString());
        ListView attachments = edit.findViewById(R.id.email_attachment_list);
        // A long press on attachment row 0 opens the actions dialog with preview and delete
        // buttons.
        attachments.getOnItemLongClickListener().onItemLongClick(attachments, null, 0, 0);
        Dialog actions = ShadowDialog.getLatestDialog();
        actions.findViewById(R.id.btn_preview).performClick();
        Intent preview = nextStarted(edit);
        assertEquals(Intent.ACTION_VIEW, preview.getAction());
        // Handed to another app as a content address it may read, not as the file's own path.
        assertEquals("content", preview.getData().getScheme());
        assertTrue((preview.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Previewing must not change the attachment count.
        assertEquals("1", count.getText().toString());

        // Back with changes asks whether to keep the draft; yes saves it to the server's Drafts
        // folder as raw MIME text.
        edit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(waitFor(edit::isFinishing));
        JsonObject draft = serverFolder(LI, "Drafts").get(0).getAsJsonObject();
        assertTrue(draft.get("raw").getAsString().contains("Subject: Poster draft"));
        assertTrue(draft.get("raw").getAsString().contains("poster.txt"));

        // The saved draft, opened again: its attachment is fetched from the server to preview it;
        // saving replaces the old draft.
        EmailDao.getInstance(edit).replaceFolder(LI, "Drafts", new app.email.data.MailHelper().fetch("Drafts"));
        // Syncs the server's Drafts into the local store and opens its first entry as the draft
        // extra.
        Email saved = EmailDao.getInstance(edit).query(LI, "Drafts", false, false).get(0);
        EditEmailActivity again = Robolectric.buildActivity(EditEmailActivity.class,
                new Intent().putExtra("draft", saved)).setup().get();
        assertTrue(waitFor(() -> "1".equals(EditEmailActivity.getAttachmentCountView(again).getText().toString())));
        File local = new File(EditEmailActivity.getAttachments(again).get(0).getFilePath());
        // The reopened draft's attachment has a local path but no file yet; it is fetched only
        // when previewed.
        assertFalse(local.exists());
        ListView list = again.findViewById(R.id.email_attachment_list);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_preview).performClick();
        // The preview's intent appears only after the attachment is fetched, so it is polled; then
        // the local file holds the attachment's text.
        assertTrue(waitFor(() -> shadowOf(again).peekNextStartedActivity() != null));
        assertEquals("poster", new String(Files.readAllBytes(local.toPath())));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_del).performClick();
        // Deleting the only attachment empties the count text instead of showing 0.
        assertEquals("", EditEmailActivity.getAttachmentCountView(again).getText().toString());
        again.findViewById(R.id.email_subject).requestFocus();
        again.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(waitFor(again::isFinishing));
        // Saving again leaves one draft, not two, and it no longer carries poster.txt.
        assertEquals(1, serverFolder(LI, "Drafts").size());
        assertFalse(serverFolder(LI, "Drafts").get(0).getAsJsonObject().get("raw").getAsString().contains("poster.txt"));
    }

    /** A draft the server keeps, listed in the Drafts box and opened to edit. */
    static EditEmailActivity openDraft(String raw) throws Exception {
        JsonObject mail = new JsonObject();
        // uid is the folder's size plus one, for example 1 for an empty Drafts folder and 2 after
        // one draft.
        mail.addProperty("uid", serverFolder(LI, "Drafts").size() + 1);
        mail.addProperty("raw", raw);
        serverFolder(LI, "Drafts").add(mail);
        // The server folder is copied into the local store, and the first entry of the local query
        // is opened.
        EmailDao.getInstance(RuntimeEnvironment.getApplication()).replaceFolder(LI, "Drafts", new app.email.data.MailHelper().fetch("Drafts"));
        Email draft = EmailDao.getInstance(RuntimeEnvironment.getApplication()).query(LI, "Drafts", false, false).get(0);
        return Robolectric.buildActivity(EditEmailActivity.class, new Intent().putExtra("draft", draft)).setup().get();
    }

    static void keepDraft(EditEmailActivity edit) throws Exception {
        // Focus moves to the subject before back, then the keep dialog is confirmed and the screen
        // must finish.
        edit.findViewById(R.id.email_subject).requestFocus();
        edit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(waitFor(edit::isFinishing));
    }

    @Test
    public void aDraftOpenedAgainShowsAndKeepsItsTextAndRecipients() throws Exception {
        signIn();
        SessionManager.getInstance().setServerInfo(EmailDao.getInstance(RuntimeEnvironment.getApplication()).findServerInfo(LI));
        EditEmailActivity edit = openDraft("To: wang.fang@mail.example\r\nCc: chen.jie@mail.example\r\nSubject: Poster\r\n"
                + "Content-Type: text/plain; charset=UTF-8\r\n\r\nBring the poster.");
        // The body is parsed out of the raw text and To becomes a recipient; saving must write the
        // To and Cc headers and the body back.
        assertTrue(waitFor(() -> "Bring the poster.".equals(EditEmailActivity.getContentEdit(edit).getText().toString())));
        assertEquals("wang.fang@mail.example", EditEmailActivity.getToView(edit).getObjects().get(0).getEmail());
        keepDraft(edit);
        String raw = serverFolder(LI, "Drafts").get(0).getAsJsonObject().get("raw").getAsString();
        assertTrue(raw.contains("To: wang.fang@mail.example") && raw.contains("Cc: chen.jie@mail.example"));
        assertTrue(raw.contains("Bring the poster."));
    }

    @Test
    public void aDraftsAttachmentNotOpenedIsKeptWhenTheDraftIsSavedAgain() throws Exception {
        signIn();
        SessionManager.getInstance().setServerInfo(EmailDao.getInstance(RuntimeEnvironment.getApplication()).findServerInfo(LI));
        // Saved without previewing, the attachment that was never downloaded locally must still be
        // in the new draft.
        EditEmailActivity edit = openDraft(posterDraft("poster"));
        assertTrue(waitFor(() -> "1".equals(EditEmailActivity.getAttachmentCountView(edit).getText().toString())));
        keepDraft(edit);
        assertEquals(1, serverFolder(LI, "Drafts").size());
        assertEquals("poster", savedPoster(edit));
    }

    /** A draft with a text and the attachment poster.txt holding that. */
    static String posterDraft(String poster) {
        // A MIME multipart with boundary b: a plain text part, then a part marked as the
        // attachment poster.txt whose body is the given text; lines end in CRLF.
        return "Subject: Poster\r\nContent-Type: multipart/mixed; boundary=b\r\n\r\n--b\r\n"
                + "Content-Type: text/plain\r\n\r\nSee the file.\r\n--b\r\nContent-Type: text/plain\r\n"
                + "Content-Disposition: attachment; filename=poster.txt\r\n\r\n" + poster + "\r\n--b--\r\n";
    }

    /** What poster.txt holds in the newest mail of Drafts. */
    static String savedPoster(Activity activity) throws Exception {
        // Fetches straight from the server, not from the local store, takes the last mail of the
        // list, and saves its poster.txt to copy.txt in the cache to read it.
        List<Email> drafts = new app.email.data.MailHelper().fetch("Drafts");
        File copy = new File(activity.getCacheDir(), "copy.txt");
        new app.email.data.MailHelper().saveAttachment("Drafts", drafts.get(drafts.size() - 1), "poster.txt", copy.getPath());
        return new String(Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void aDraftsAttachmentIsNotTakenFromAnotherDraftsOfTheSameName() throws Exception {
        signIn();
        SessionManager.getInstance().setServerInfo(EmailDao.getInstance(RuntimeEnvironment.getApplication()).findServerInfo(LI));
        // Previewing downloads the first draft's poster.txt to a local file before that screen is
        // closed.
        EditEmailActivity first = openDraft(posterDraft("first"));
        assertTrue(waitFor(() -> "1".equals(EditEmailActivity.getAttachmentCountView(first).getText().toString())));
        ListView list = first.findViewById(R.id.email_attachment_list);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_preview).performClick();
        assertTrue(waitFor(() -> shadowOf(first).peekNextStartedActivity() != null));
        first.finish();

        EditEmailActivity second = openDraft(posterDraft("second"));
        assertTrue(waitFor(() -> "1".equals(EditEmailActivity.getAttachmentCountView(second).getText().toString())));
        keepDraft(second);
        // A second draft with an attachment of the same name must save its own content, not the
        // file left by the first.
        assertEquals("second", savedPoster(second));
    }

    static Email storedInbox(int index) throws Exception {
        // Syncs INBOX locally first, so the returned Email is one from the store with its stored
        // fields.
        EmailDao.getInstance(RuntimeEnvironment.getApplication()).replaceFolder(LI, "INBOX", new app.email.data.MailHelper().fetch("INBOX"));
        return EmailDao.getInstance(RuntimeEnvironment.getApplication()).query(LI, "INBOX", false, false).get(index);
    }

    @Test
    public void detailMarksTheMailReadHereAndOnTheServer() throws Exception {
        signIn();
        SessionManager.getInstance().setServerInfo(EmailDao.getInstance(RuntimeEnvironment.getApplication()).findServerInfo(LI));
        Email unread = storedInbox(0);
        assertEquals("Group notes", unread.getSubject());
        EmailDetailActivity detail = Robolectric.buildActivity(EmailDetailActivity.class,
                new Intent().putExtra("email", unread)).setup().get();
        // Opening the detail marks server INBOX entry 2 seen; this is the mail with uid 13 that
        // was local entry 0, and it also leaves the local unread query.
        assertTrue(waitFor(() -> serverFolder(LI, "INBOX").get(2).getAsJsonObject().get("seen").getAsBoolean()));
        TextView content = detail.findViewById(R.id.email_detail_content);
        assertTrue(waitFor(() -> content.getText().toString().equals("Notes from today's group work.")));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(EmailDao.getInstance(detail).query(LI, "INBOX", true, false).stream().noneMatch(e -> e.getMsgUID().equals("13")));
    }

    @Test
    public void detailQueuesTheReadMarkWhenTheServerFails() throws Exception {
        signIn();
        SessionManager.getInstance().setServerInfo(EmailDao.getInstance(RuntimeEnvironment.getApplication()).findServerInfo(LI));
        Email unread = storedInbox(0);
        // Removing that mail from the server makes the read mark fail, so it is kept as one failed
        // entry for the account.
        serverFolder(LI, "INBOX").remove(2);
        Robolectric.buildActivity(EmailDetailActivity.class, new Intent().putExtra("email", unread)).setup();
        assertTrue(waitFor(() -> EmailDao.getInstance(RuntimeEnvironment.getApplication()).countFailed(LI) == 1));
    }

    @Test
    public void deleteAccountShowsLoginStatesAndRemovesThePickedOne() throws Exception {
        signIn();
        // The second account's password is refused, so its row ends in the password error while
        // the first shows a successful, current login.
        account("zhao.lan@mail.example", "stale");
        DeleteAccountActivity activity = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        ListView list = DeleteAccountActivity.getAccountListView(activity);
        // The count, the selection and the second row's text are polled together, since the login
        // checks finish asynchronously.
        assertTrue(waitFor(() -> activity.accountAdapter.getCount() == 2 && DeleteAccountActivity.getSelectedUser(activity) != null
                && text(list.getAdapter(), list, 1).endsWith("密码错误")));
        assertEquals("登录成功 · 当前", text(list.getAdapter(), list, 0));
        assertEquals(LI, DeleteAccountActivity.getSelectedUser(activity).getLoginName());

        activity.findViewById(R.id.account_delete).performClick();
        activity.deleteDialog.findViewById(R.id.tv_confirm).performClick();
        // Runs the main looper's queued work before the counts are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, activity.accountAdapter.getCount());
        // Removing the current account clears both the preference and the session.
        assertNull(activity.preferences.getString(GlobalConstant.SP_USER_NAME, null));
        assertNull(SessionManager.getInstance().getServerInfo());

        activity.findViewById(R.id.account_delete).performClick();
        activity.deleteDialog.findViewById(R.id.tv_cancel).performClick();
        // Cancel removes nothing, and one account stays stored.
        assertEquals(1, EmailDao.getInstance(activity).getUsers().size());

        // The last account gone, nothing is selected and removing does nothing more.
        assertTrue(waitFor(() -> DeleteAccountActivity.getSelectedUser(activity) != null));
        activity.findViewById(R.id.account_delete).performClick();
        activity.deleteDialog.findViewById(R.id.tv_confirm).performClick();
        // idle(0) lets the removal finish before the empty state is checked.
        idle(0);
        assertEquals(0, activity.accountAdapter.getCount());
        assertNull(DeleteAccountActivity.getSelectedUser(activity));
        activity.findViewById(R.id.account_delete).performClick();
        assertFalse(activity.deleteDialog.isShowing());
    }

    static String text(ListAdapter adapter, ListView list, int position) {
        // Builds a fresh row view for the position and reads its second text line, which holds the
        // login state.
        return ((TextView) adapter.getView(position, null, list).findViewById(android.R.id.text2)).getText().toString();
    }

    @Test
    public void foldersScreenDeletesAFolderOnTheServer() throws Exception {
        signIn();
        SessionManager.getInstance().setServerInfo(EmailDao.getInstance(RuntimeEnvironment.getApplication()).findServerInfo(LI));
        CreateFolderActivity activity = Robolectric.buildActivity(CreateFolderActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.folder_list);
        // The server lists one folder, Projects.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        assertEquals("Projects", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        CreateFolderActivity.getDeleteDialog(activity).findViewById(R.id.tv_confirm).performClick();
        // The latest dialog after confirming is the loading one; it shows while the server deletes
        // and is hidden once the list is empty.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 0 && !loading.isShowing()));
        assertFalse(StandInServer.state().getAsJsonObject("mail").getAsJsonObject("folders").getAsJsonObject(LI).has("Projects"));
    }

    @Test
    public void foldersScreenSaysWhenTheServerRefusesTheList() throws Exception {
        account(LI, "wrong");
        SessionManager.getInstance().setServerInfo(EmailDao.getInstance(RuntimeEnvironment.getApplication()).findServerInfo(LI));
        Robolectric.buildActivity(CreateFolderActivity.class).setup();
        // The refused login shows only as the folder load failure toast.
        assertTrue(waitFor(() -> "文件夹加载失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recipientsComeFromTheMostFrequentSendersAndReturnTheTicked() throws Exception {
        signIn();
        SessionManager.getInstance().setServerInfo(EmailDao.getInstance(RuntimeEnvironment.getApplication()).findServerInfo(LI));
        // Syncs the inbox, so its senders are in the local store for the recipient list.
        storedInbox(0);
        RecipientSelectActivity activity = Robolectric.buildActivity(RecipientSelectActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.recipient_list);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        assertEquals("wang.fang@mail.example", ((Recipient) list.getAdapter().getItem(0)).getEmail());
        // Row 1 is ticked and row 0 is ticked then unticked, so one recipient is selected:
        // chen.jie, the one returned.
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        assertEquals("1 selected", ((TextView) activity.findViewById(R.id.recipient_count)).getText().toString());
        activity.findViewById(R.id.recipient_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<Recipient> picked = (List<Recipient>) shadowOf(activity).getResultIntent().getSerializableExtra("select_data");
        assertEquals("chen.jie@mail.example", picked.get(0).getEmail());
    }
}
