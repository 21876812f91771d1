/*
 * Lets the user write a new mail or reopen a server draft, and builds the result into a MIME
 * message that goes to the Drafts folder. onCreate wires the views and, for a draft, starts
 * background loads whose results are posted back with runOnUiThread. Recipient picks and file
 * picks both return through onActivityResult, told apart by request code. The public static
 * accessors let the listener objects that receive this activity reach its private views, list and
 * dialogs. The edited flag, set when a field takes focus, decides whether leaving asks about
 * keeping a draft through exitDialog.
 */
package com.elnoren.email.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.bean.Attachment;
import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.Recipient;
import com.elnoren.email.view.recipients.RecipientSelectView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.FileUtils;
import app.base.util.ToastUtils;
import app.email.data.MailHelper;
import app.email.data.SessionManager;
import app.email.listener.AttachmentActionListener;
import app.email.listener.AttachmentsAddedCallback;
import app.email.listener.DuplicateRecipientChecker;
import app.email.listener.EditEmailButtonListener;
import app.email.listener.EditFocusChangeListener;
import app.email.manager.FileOpener;
import app.email.util.AppLog;
import app.email.util.TaskExecutor;

/** Writes a mail, or edits a draft: recipients, subject, text, attachments; leaving asks to keep a draft. */
public class EditEmailActivity extends BaseProtectionActivity {

    /**
     * Folder name used by every MailHelper call in this class, whether it reads, deletes or
     * appends a draft.
     */
    public static final String DRAFTS = "Drafts";
    /**
     * Request codes for the two startActivityForResult calls, so onActivityResult can tell a
     * picked file from picked recipients.
     */
    private static final int PICK_FILE = 1;
    private static final int PICK_TO = 2;

    private final MailHelper mailHelper = new MailHelper();
    /**
     * The adapter is built on this same list object, so any add or remove must be followed by
     * notifyDataSetChanged for the list view to show it.
     */
    private final List<Attachment> attachments = new ArrayList<>();
    private RecipientSelectView toView, ccView, bccView;
    private LinearLayout toLayout, ccLayout, bccLayout;
    private EditText subjectEdit, contentEdit;
    private TextView attachmentCountView;
    private View attachmentPanel;
    private ArrayAdapter<Attachment> attachmentAdapter;
    private Dialog attachmentDialog, exitDialog;
    /**
     * Set just before the attachment dialog opens, so the dialog's listener reads the row that was
     * long-pressed through getLongClickPosition.
     */
    private int longClickPosition;
    /**
     * Null for a new mail. When set, onCreate loads its content from the server and openAttachment
     * downloads its files instead of only showing the name.
     */
    private Email draft;
    /**
     * Only ever set to true, by onEditFocused; once any field has had focus, back shows the exit
     * dialog instead of leaving.
     */
    private boolean edited;
    /**
     * Remembers which of the three recipient views asked for the picker, because the result
     * arrives later in onActivityResult without that information.
     */
    private RecipientSelectView pickTarget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_email);
        // Null when the intent carries no "draft" extra, which is the new-mail case.
        draft = (Email) getIntent().getSerializableExtra("draft");
        toView = findViewById(R.id.email_to);
        ccView = findViewById(R.id.email_cc);
        bccView = findViewById(R.id.email_bcc);
        toLayout = findViewById(R.id.email_to_layout);
        ccLayout = findViewById(R.id.email_cc_layout);
        bccLayout = findViewById(R.id.email_bcc_layout);
        subjectEdit = findViewById(R.id.email_subject);
        contentEdit = findViewById(R.id.email_content);
        attachmentCountView = findViewById(R.id.email_attachment_count);
        attachmentPanel = findViewById(R.id.email_attachment_panel);
        EditFocusChangeListener focusListener = new EditFocusChangeListener(this);
        // All three recipient views get the same setup: a duplicate check bound to that view, and
        // the shared focus listener that marks the mail as edited.
        for (RecipientSelectView view : new RecipientSelectView[]{toView, ccView, bccView}) {
            view.setTokenListener(new DuplicateRecipientChecker(this, view));
            view.setOnFocusChangeListener(focusListener);
        }
        subjectEdit.setOnFocusChangeListener(focusListener);
        contentEdit.setOnFocusChangeListener(focusListener);
        findViewById(R.id.email_to_add).setOnClickListener(v -> pickRecipients(toView));
        findViewById(R.id.email_cc_add).setOnClickListener(v -> pickRecipients(ccView));
        findViewById(R.id.email_bcc_add).setOnClickListener(v -> pickRecipients(bccView));
        // Tapping the count label shows or hides the attachment panel.
        attachmentCountView.setOnClickListener(v -> attachmentPanel.setVisibility(
                attachmentPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        // Any MIME type may be picked, but CATEGORY_OPENABLE limits the choice to content that
        // openInputStream can read in localPath.
        findViewById(R.id.email_attachment_add).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), PICK_FILE));
        ListView attachmentList = findViewById(R.id.email_attachment_list);
        // getView overrides the row text with the file name, so the row does not rely on
        // Attachment.toString.
        attachmentAdapter = new ArrayAdapter<Attachment>(this, android.R.layout.simple_list_item_1, attachments) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).getFileName());
                return row;
            }
        };
        attachmentList.setAdapter(attachmentAdapter);
        // Returning true consumes the long press, so no ordinary item click follows it.
        attachmentList.setOnItemLongClickListener((parent, view, position, id) -> {
            longClickPosition = position;
            attachmentDialog.show();
            return true;
        });
        AttachmentActionListener actionListener = new AttachmentActionListener(this);
        // Assigned here, still inside onCreate, before the list can receive any long press that
        // shows it.
        attachmentDialog = dialog(R.layout.dialog_email_attachment, R.id.btn_del, R.id.btn_preview, actionListener);
        exitDialog = dialog(R.layout.dialog_email_exit, R.id.btn_yes, R.id.btn_no, new EditEmailButtonListener(this));
        if (draft != null) {
            subjectEdit.setText(draft.getSubject());
            loadDraftContent();
            loadDraftAttachments();
        }
    }

    /**
     * Both buttons share one listener, which must tell them apart by the clicked view's id.
     */
    private Dialog dialog(int layout, int first, int second, View.OnClickListener listener) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(layout);
        dialog.findViewById(first).setOnClickListener(listener);
        dialog.findViewById(second).setOnClickListener(listener);
        return dialog;
    }

    /** The draft's text and its To, Cc and Bcc addresses, as the server keeps them. */
    private void loadDraftContent() {
        // All four server reads run on the background thread before a single UI post. If any of
        // them throws, nothing is filled in and only the failure toast appears.
        TaskExecutor.execute(() -> {
            try {
                final String text = mailHelper.getText(DRAFTS, draft);
                final List<String> to = mailHelper.getRecipients(DRAFTS, draft, Message.RecipientType.TO);
                final List<String> cc = mailHelper.getRecipients(DRAFTS, draft, Message.RecipientType.CC);
                final List<String> bcc = mailHelper.getRecipients(DRAFTS, draft, Message.RecipientType.BCC);
                runOnUiThread(() -> {
                    contentEdit.setText(text);
                    // Each address becomes one token in its view through addObject.
                    for (String address : to) {
                        toView.addObject(new Recipient(address));
                    }
                    for (String address : cc) {
                        ccView.addObject(new Recipient(address));
                    }
                    for (String address : bcc) {
                        bccView.addObject(new Recipient(address));
                    }
                });
            } catch (Exception e) {
                AppLog.error("EditEmailActivity", String.valueOf(e));
                runOnUiThread(() -> ToastUtils.show(this, "草稿加载失败"));
            }
        });
    }

    /**
     * Only the names are fetched here; the files are not downloaded. Each path points into the
     * cache, for example uid 42 and "a.pdf" give <cache>/draft/42/a.pdf, and that file exists only
     * once openAttachment or removeOldDraft has fetched it.
     */
    private void loadDraftAttachments() {
        TaskExecutor.execute(() -> {
            try {
                final List<String> names = mailHelper.listAttachments(DRAFTS, draft);
                runOnUiThread(() -> {
                    for (String name : names) {
                        Attachment attachment = new Attachment();
                        attachment.setFileName(name);
                        attachment.setFilePath(new File(getCacheDir(), "draft/" + draft.getMsgUID() + "/" + name).getPath());
                        attachments.add(attachment);
                    }
                    attachmentAdapter.notifyDataSetChanged();
                    // An empty string instead of "0" when there are no attachments.
                    attachmentCountView.setText(attachments.isEmpty() ? "" : String.valueOf(attachments.size()));
                });
            } catch (Exception e) {
                AppLog.error("EditEmailActivity", String.valueOf(e));
                runOnUiThread(() -> ToastUtils.show(this, "附件加载失败"));
            }
        });
    }

    private void pickRecipients(RecipientSelectView target) {
        pickTarget = target;
        startActivityForResult(new Intent(this, RecipientSelectActivity.class), PICK_TO);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no intent, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // pickTarget is checked as well, because a PICK_TO result can only be applied to a view
        // chosen by pickRecipients.
        if (requestCode == PICK_TO && pickTarget != null) {
            // The unchecked cast relies on the picker putting a List of Recipient under
            // "select_data".
            for (Recipient recipient : (List<Recipient>) data.getSerializableExtra("select_data")) {
                pickTarget.addObject(recipient);
            }
        } else if (requestCode == PICK_FILE && data.getData() != null) {
            // A null path, when the copy in localPath failed, adds nothing.
            String path = localPath(data.getData());
            if (path != null) {
                new AttachmentsAddedCallback(this).onFilesSelected(new String[]{path});
            }
        }
    }

    /** The picked file's path; a content the system hands over is copied into the cache first. */
    private String localPath(Uri uri) {
        // A file: URI already names a local file, so it is used in place with no copy.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // try-with-resources closes the input stream whether the copy succeeds or throws.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            String name = FileUtils.getDisplayName(this, uri);
            // When the provider gives no display name, the URI's last path segment is used
            // instead.
            if (TextUtils.isEmpty(name)) {
                name = uri.getLastPathSegment();
            }
            // getName keeps only the last path element, so a name such as "docs/report.pdf" is
            // saved as picked/report.pdf inside the cache. A null name becomes the literal "null"
            // through String.valueOf.
            File file = new File(getCacheDir(), "picked/" + new File(String.valueOf(name)).getName());
            // Creates the picked folder on first use; Files.copy fails if it does not exist.
            file.getParentFile().mkdirs();
            // Picking two files with the same name overwrites the earlier copy, so both
            // attachments would point at the later content.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return file.getPath();
        } catch (Exception e) {
            AppLog.error("EditEmailActivity", String.valueOf(e));
            // Any failure to open, name or copy the file is only logged, and the null tells
            // onActivityResult to skip the pick.
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        if (edited) {
            exitDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /** Downloads the draft's attachment of that name to the path, then opens it. */
    public void openAttachment(final String path, final String name) {
        // With no draft there is no server copy to download, so only the name is shown.
        if (draft == null) {
            ToastUtils.show(this, name);
            return;
        }
        TaskExecutor.execute(() -> {
            try {
                // The download must finish before the file is opened, so both run in order inside
                // one task, and the open is posted to the UI thread. A failure is only logged and
                // nothing opens.
                mailHelper.saveAttachment(DRAFTS, draft, name, path);
                runOnUiThread(() -> FileOpener.getInstance().openFile(this, path));
            } catch (Exception e) {
                AppLog.error("EditEmailActivity", String.valueOf(e));
            }
        });
    }

    /**
     * These static accessors return private state to the listener classes that receive this
     * activity.
     */
    public static Dialog getAttachmentDialog(EditEmailActivity activity) {
        return activity.attachmentDialog;
    }

    public static List<Attachment> getAttachments(EditEmailActivity activity) {
        return activity.attachments;
    }

    public static int getLongClickPosition(EditEmailActivity activity) {
        return activity.longClickPosition;
    }

    public static ArrayAdapter<Attachment> getAttachmentAdapter(EditEmailActivity activity) {
        return activity.attachmentAdapter;
    }

    public static TextView getAttachmentCountView(EditEmailActivity activity) {
        return activity.attachmentCountView;
    }

    public static View getAttachmentPanel(EditEmailActivity activity) {
        return activity.attachmentPanel;
    }

    public static Dialog getExitDialog(EditEmailActivity activity) {
        return activity.exitDialog;
    }

    public static boolean isEditingDraft(EditEmailActivity activity) {
        return activity.draft != null;
    }

    public static void removeOldDraft(EditEmailActivity activity) {
        final Email old = activity.draft;
        // A copy taken on the UI thread, so the background loop walks a fixed list even if the UI
        // changes attachments meanwhile.
        final List<Attachment> kept = new ArrayList<>(activity.attachments);
        TaskExecutor.execute(() -> {
            try {
                // Its attachments not fetched yet are fetched before it goes: the new draft, put in
                // Drafts by the next task, reads them from their paths.
                for (Attachment attachment : kept) {
                    // Only files not yet in the cache are downloaded. An attachment picked on this
                    // screen already exists at its path and is skipped.
                    if (!new File(attachment.getFilePath()).exists()) {
                        activity.mailHelper.saveAttachment(DRAFTS, old, attachment.getFileName(), attachment.getFilePath());
                    }
                }
                // Runs only after every fetch succeeded; if any download throws, the old draft is
                // not deleted.
                activity.mailHelper.delete(DRAFTS, old);
            } catch (Exception e) {
                AppLog.error("EditEmailActivity", String.valueOf(e));
            }
        });
    }

    /** Puts the mail as written in the account's Drafts folder, then leaves. */
    public static void saveDraft(final EditEmailActivity activity) {
        // Each recipient view commits its pending text before getObjects is read in addresses.
        for (RecipientSelectView view : new RecipientSelectView[]{activity.toView, activity.ccView, activity.bccView}) {
            view.commitText();
        }
        // The message is built on the calling thread, and only the server append below runs in the
        // background.
        final MimeMessage message = new MimeMessage(SessionManager.getInstance().getSession(activity));
        try {
            // The sender is the signed-in account's login name from SessionManager's current
            // server info.
            message.setFrom(new InternetAddress(SessionManager.getInstance().getServerInfo().getLoginName()));
            message.setRecipients(Message.RecipientType.TO, addresses(activity.toView));
            message.setRecipients(Message.RecipientType.CC, addresses(activity.ccView));
            message.setRecipients(Message.RecipientType.BCC, addresses(activity.bccView));
            message.setSubject(activity.subjectEdit.getText().toString());
            // The body is a multipart with the text as its first part, followed by one part for
            // each attachment in list order.
            MimeMultipart multipart = new MimeMultipart();
            MimeBodyPart text = new MimeBodyPart();
            text.setText(activity.contentEdit.getText().toString(), "UTF-8");
            multipart.addBodyPart(text);
            for (Attachment attachment : activity.attachments) {
                MimeBodyPart part = new MimeBodyPart();
                part.attachFile(attachment.getFilePath());
                // The part is named after the attachment's own name rather than the name of the
                // file on disk.
                part.setFileName(attachment.getFileName());
                multipart.addBodyPart(part);
            }
            message.setContent(multipart);
            // Updates the message headers from the content set above before it is handed to
            // append.
            message.saveChanges();
        } catch (Exception e) {
            AppLog.error("EditEmailActivity", String.valueOf(e));
            ToastUtils.show(activity, "草稿保存失败");
            return;
        }
        // finish runs only after append succeeds; if append fails, the error is only logged and
        // the activity stays open.
        TaskExecutor.execute(() -> {
            try {
                activity.mailHelper.append(DRAFTS, message);
                activity.runOnUiThread(activity::finish);
            } catch (Exception e) {
                AppLog.error("EditEmailActivity", String.valueOf(e));
            }
        });
    }

    /**
     * Recipients with a null or empty email are skipped, so a view with no usable address yields
     * an empty array. An address InternetAddress cannot parse throws, and saveDraft catches it.
     */
    private static InternetAddress[] addresses(RecipientSelectView view) throws Exception {
        List<InternetAddress> list = new ArrayList<>();
        for (Recipient recipient : view.getObjects()) {
            if (!TextUtils.isEmpty(recipient.getEmail())) {
                list.add(new InternetAddress(recipient.getEmail()));
            }
        }
        return list.toArray(new InternetAddress[0]);
    }

    public static RecipientSelectView getToView(EditEmailActivity activity) {
        return activity.toView;
    }

    public static RecipientSelectView getCcView(EditEmailActivity activity) {
        return activity.ccView;
    }

    public static RecipientSelectView getBccView(EditEmailActivity activity) {
        return activity.bccView;
    }

    public static LinearLayout getToLayout(EditEmailActivity activity) {
        return activity.toLayout;
    }

    public static LinearLayout getCcLayout(EditEmailActivity activity) {
        return activity.ccLayout;
    }

    public static LinearLayout getBccLayout(EditEmailActivity activity) {
        return activity.bccLayout;
    }

    public static EditText getContentEdit(EditEmailActivity activity) {
        return activity.contentEdit;
    }

    public static EditText getSubjectEdit(EditEmailActivity activity) {
        return activity.subjectEdit;
    }

    /** A field the user writes in took focus: leaving now asks whether to keep a draft. */
    public static void onEditFocused(EditEmailActivity activity) {
        activity.edited = true;
    }

    /** The focused recipient row shows its add button. */
    public static void updateRecipientFocus(EditEmailActivity activity, boolean hasFocus, View layout) {
        LinearLayout row = (LinearLayout) layout;
        // The row's last child is toggled between VISIBLE and INVISIBLE rather than GONE, so it
        // keeps its space and the row does not reflow when focus moves.
        row.getChildAt(row.getChildCount() - 1).setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        row.setSelected(hasFocus);
    }
}
