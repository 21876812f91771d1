package com.elnoren.mobile.notify.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.client.mobile.attach.upload.AttachmentUploadService;
import app.editor.support.SyncTaskRunner;
import app.notice.select.draft.DraftStore;
import app.notice.ui.ConvertCallback;
import app.notice.ui.CreateNoticeEditorCallback;
import app.notice.ui.CreateNoticeEditorObserver;
import app.notice.ui.EditorDraftCallback;
import app.notice.ui.NoticeSaveObserver;
import app.notice.db.NoticeManager;
import app.note.NoteArgs;
import app.notice.widget.SaveDraftDialog;
import app.notice.ui.NoticeDetailActivity;
import app.notice.ui.NoticeEditorCallback;
import app.notice.ui.NoticeEditorDelayedRunnable;
import app.notice.ui.NoticeEditorFragment;
import app.notice.ui.NoticeEditorLoader;
import app.notice.ui.ReplyModeNavigator;
import app.notice.ui.TitleTextWatcher;
import notice.repository.NoticeRepository;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.libhtmleditor.widget.EditorWebView;
import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.NoticeRemindInfo;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.fanzhou.to.TData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Writes a rich-text notice in the HTML editor (NoticeEditorFragment): receivers (to, cc), title
 * and the editor's text, sent as rtf_content (its files as "attachment") to the picked classes. Extras: "args" (a Bundle:
 * "clazzList", "courseid", "courseName") or "selPersonInfo" / "selPersonInfoCs", "title",
 * "canChangeReceiver", "isShowCs", "replyNotice"; the sender's edit of a sent notice ("notice" with
 * source mode MODE_EDIT_NOTICE) shows its text and saves it through updateNotice; a kept draft
 * ("noticeInfo") shows its text and is kept again under its own key. Send collects the
 * page (type 0); leaving keeps nothing but an explicit draft (type 2).
 */
public class CreateNoticeEditorActivity extends BaseProtectionActivity {
    /** The receiver picker of the notices part, opened by name. */
    public static final String RECEIVER_PICKER = "com.elnoren.mobile.notify.ui.SelReceiverActivity";
    public static final int REQUEST_RECEIVER = 65303;
    public static final int REQUEST_REPLY_MODE = 65302;
    public static final int REQUEST_REMIND = 65301;
    /** collectData's type when the user leaves (0 send, 2 save). */
    public static final int LEAVE = 3;

    private NoticeEditorFragment editor;
    private TextView sendView;
    private SelPersonInfo toPerson;
    private SelPersonInfo ccPerson;
    private String courseId;
    private DraftStore draftStore;
    private boolean submitting;
    private boolean receiversShown;
    /** NoticeReplyModeActivity's choice: 0 replies seen by all, 1 by the sender, 2 no replies. */
    private int replyMode;
    private NoticeRemindInfo remindInfo;
    /** The sent notice being edited, or null when a new one is written. */
    private NoticeInfo noticeInfo;
    private String draftId;
    private int from;
    private View loadingView;
    /** A name typed in the input dialog; it titles a draft saved without a title. */
    private String inputText = "";

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notice_editor);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.notice_editor_title);
        findViewById(R.id.tv_left).setOnClickListener(v -> onBackPressed());
        sendView = findViewById(R.id.tv_right);
        sendView.setText(R.string.notice_send);
        sendView.setOnClickListener(v -> {
            if (!submitting) {
                editor.collectData(0);
            }
        });

        Intent intent = getIntent();
        loadingView = findViewById(R.id.viewLoading);
        from = intent.getIntExtra("from", 0);
        if (intent.getIntExtra(NoteArgs.KEY_SOURCE_MODE, 0) == NoteArgs.MODE_EDIT_NOTICE) {
            noticeInfo = intent.getParcelableExtra("notice");
        }
        toPerson = intent.getParcelableExtra("selPersonInfo");
        ccPerson = intent.getParcelableExtra("selPersonInfoCs");
        if (toPerson == null) {
            toPerson = new SelPersonInfo();
        }
        Bundle args = intent.getBundleExtra("args");
        if (args != null) {
            courseId = args.getString("courseid");
            List<Clazz> clazzList = (List<Clazz>) args.getSerializable("clazzList");
            if (clazzList != null) {
                toPerson.list_clazz.addAll(clazzList);
            }
        }
        draftStore = new DraftStore(this);

        Bundle editorArgs = new Bundle();
        // The editor locks the receivers when told "canChangeReceiver" (a reply goes to its sender).
        editorArgs.putBoolean("canChangeReceiver", intent.getBooleanExtra("canChangeReceiver", false));
        editorArgs.putBoolean("showCc", intent.getIntExtra("isShowCs", 0) != 1);
        editorArgs.putString("notice_title", intent.getStringExtra("title") == null ? "" : intent.getStringExtra("title"));
        if (noticeInfo != null) {
            editorArgs.putString("notice_title", noticeInfo.getTitle());
            editorArgs.putString("notice_content", noticeInfo.getRtf_content());
        } else if (intent.hasExtra("noticeInfo")) {
            // a draft from the drafts to be sent (NoticeEditItemClickListener) opens as kept, under its own key
            NoticeInfo draft = intent.getParcelableExtra("noticeInfo");
            draftId = draft.getUu_id();
            editorArgs.putString("notice_title", draft.getTitle());
            editorArgs.putString("notice_content", draft.getRtf_content());
            NoticeInfo kept = draftStore.get(draftId);
            if (kept != null && kept.getReceiverArray() != null) {
                NoticeDetailActivity.fillSelPersonInfo(kept.getReceiverArray(), toPerson);
            }
        }
        NoticeInfo replyNotice = intent.getParcelableExtra("replyNotice");
        if (replyNotice != null) {
            ArrayList<NoticeInfo> replies = new ArrayList<>();
            replies.add(replyNotice);
            editorArgs.putParcelableArrayList("replyNotice", replies);
            if (toPerson.list_person.isEmpty() && toPerson.list_clazz.isEmpty()) {
                ContactPersonInfo sender = new ContactPersonInfo();
                sender.setPuid(String.valueOf(replyNotice.getCreaterPuid()));
                sender.setName(replyNotice.getCreaterName());
                toPerson.list_person.add(sender);
            }
        }
        editor = new NoticeEditorFragment();
        editor.setArguments(editorArgs);
        NoticeEditorCallback receiverListener = new NoticeEditorCallback(this);
        editor.setToItemListener(receiverListener);
        editor.setCcItemListener(receiverListener);
        editor.setTitleWatcher(new TitleTextWatcher(this));
        editor.setEditorListener(new CreateNoticeEditorCallback(this));
        editor.setPresenterListener(new ReplyModeNavigator(this));
        getSupportFragmentManager().beginTransaction().add(R.id.fl_notice_editor, editor).commitNow();
    }

    /** The editor's views exist from the first start on: the receivers show there. */
    @Override
    public void onStart() {
        super.onStart();
        if (!receiversShown) {
            receiversShown = true;
            editor.setToPerson(toPerson);
            editor.applyToPerson();
            if (ccPerson != null) {
                editor.setCcPerson(ccPerson);
                editor.applyCcPerson();
            }
            updateSendButton(this, getNoticeTitle(this), getNoticeContent(this));
            // a while after the editor opens, its page stops over-scrolling
            sendView.postDelayed(new NoticeEditorDelayedRunnable(new NoticeEditorLoader(this)), 500L);
        }
    }

    /** The editor's web view, or null while the editor has no view. */
    public static EditorWebView getEditor(CreateNoticeEditorActivity activity) {
        return NoticeEditorFragment.getEditorWebView(activity.editor);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECEIVER && resultCode == RESULT_OK && data != null) {
            SelPersonInfo picked = data.getParcelableExtra("selPersonInfo");
            if (picked != null) {
                toPerson = picked;
                editor.setToPerson(toPerson);
                editor.applyToPerson();
                updateSendButton(this, getNoticeTitle(this), getNoticeContent(this));
            }
        } else if (requestCode == REQUEST_REPLY_MODE && resultCode == RESULT_OK && data != null) {
            replyMode = data.getIntExtra("replyMode", 0);
        } else if (requestCode == REQUEST_REMIND && resultCode == RESULT_OK && data != null) {
            remindInfo = data.getParcelableExtra("noticeRemindInfo");
        }
    }

    /** The draft's key: a draft opened from the draft box keeps its own, a new notice takes one of its own. */
    private String draftKey() {
        if (draftId == null) {
            draftId = "notice_rtf_" + courseId + "_" + System.currentTimeMillis();
        }
        return draftId;
    }

    /** The class ids the notice goes to, ','-joined. */
    private String clazzIds() {
        StringBuilder ids = new StringBuilder();
        for (Clazz clazz : toPerson.list_clazz) {
            ids.append(ids.length() == 0 ? "" : ",").append(clazz.id);
        }
        return ids.toString();
    }

    /** The groups the notice goes to, their ids ','-joined. */
    private String groupIds() {
        StringBuilder ids = new StringBuilder();
        for (Group group : toPerson.list_group) {
            ids.append(ids.length() == 0 ? "" : ",").append(group.getId());
        }
        return ids.toString();
    }

    /** The persons the notice goes to, their puids ','-joined. */
    private String personIds() {
        StringBuilder ids = new StringBuilder();
        for (ContactPersonInfo person : toPerson.list_person) {
            ids.append(ids.length() == 0 ? "" : ",").append(person.getPuid());
        }
        return ids.toString();
    }

    private void send(EditorData data) {
        String title = editor.getTitleText().trim();
        String text = data.getContent() == null ? "" : Html.fromHtml(data.getContent()).toString().trim();
        if (title.isEmpty() && text.isEmpty()) {
            ToastUtils.show(this, getString(R.string.notice_empty));
            return;
        }
        if (toPerson.list_clazz.isEmpty() && toPerson.list_group.isEmpty() && toPerson.list_person.isEmpty()) {
            ToastUtils.show(this, getString(R.string.notice_no_receiver));
            return;
        }
        setSubmitting(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("content", text);
        params.put("isRtf", "1");
        params.put("courseId", courseId == null ? "" : courseId);
        params.put("clazzIds", clazzIds());
        params.put("groupIds", groupIds());
        params.put("personIds", personIds());
        params.put("replyMode", String.valueOf(replyMode));
        if (!TextUtils.isEmpty(data.getAttachmentListStr())) {
            params.put("attachment", data.getAttachmentListStr());
        }
        if (remindInfo != null) {
            params.put("send_msg_sms", String.valueOf(remindInfo.sms));
            params.put("send_msg_email", String.valueOf(remindInfo.email));
            params.put("send_msg_voice", String.valueOf(remindInfo.voice));
            params.put("send_msg_app", String.valueOf(remindInfo.app));
            params.put("send_msg_wx", String.valueOf(remindInfo.wx));
            params.put("remindTime", String.valueOf(remindInfo.remindTime));
        }
        SyncTaskRunner runner = SyncTaskRunner.getInstance(this);
        runner.execute(runner.buildContent(data), new ConvertCallback(this, params, data));
    }

    private void setSubmitting(boolean submitting) {
        this.submitting = submitting;
        sendView.setEnabled(!submitting);
    }

    public static void submitNotice(CreateNoticeEditorActivity activity, EditorData data) {
        activity.send(data);
    }

    public static void publishNotice(CreateNoticeEditorActivity activity, EditorData data) {
        activity.send(data);
    }

    /** Leaving asks the page for all it holds (confirmLeave), unless a send is under way. */
    @Override
    public void onBackPressed() {
        if (!submitting) {
            editor.collectData(LEAVE);
        } else {
            super.onBackPressed();
        }
    }

    /** The page's answer on leaving: nothing written leaves at once, else save, discard or stay. */
    public static void confirmLeave(CreateNoticeEditorActivity activity, EditorData data) {
        String text = data.getContent() == null ? "" : Html.fromHtml(data.getContent()).toString().trim();
        if (activity.editor.getTitleText().trim().isEmpty() && text.isEmpty()) {
            activity.finish();
            return;
        }
        new SaveDraftDialog(activity).setOnActionListener(new EditorDraftCallback(activity, data)).show();
    }

    public static void saveDraft(CreateNoticeEditorActivity activity, EditorData data, boolean exit) {
        saveDraft(activity, data);
        if (exit) {
            activity.finish();
        }
    }

    /** The rich composer runs no timed task that leaving would have to stop. */
    public static java.util.TimerTask getTask(CreateNoticeEditorActivity activity) {
        return null;
    }

    public static DraftStore getDraftStore(CreateNoticeEditorActivity activity) {
        return activity.draftStore;
    }

    public static String getDraftId(CreateNoticeEditorActivity activity) {
        return activity.draftKey();
    }

    /** Keeps what is written as the notice's draft. */
    public static void saveDraft(CreateNoticeEditorActivity activity, EditorData data) {
        NoticeInfo draft = new NoticeInfo();
        draft.setTitle(activity.editor.getTitleText());
        draft.setRtf_content(data.getContent());
        draft.setIsRtf(1);
        draft.setContent(data.getContent() == null ? "" : Html.fromHtml(data.getContent()).toString().trim());
        draft.setReceiverArray(DraftStore.receiversOf(activity.toPerson.list_clazz, activity.toPerson.list_group, activity.toPerson.list_person));
        activity.draftStore.save(activity.draftKey(), draft);
        ToastUtils.show(activity, "已保存到草稿箱");
    }

    /** A picture still on the phone, or an attachment still uploading. */
    public static boolean hasPendingUploads(CreateNoticeEditorActivity activity, EditorData data) {
        String content = SyncTaskRunner.getInstance(activity).buildContent(data);
        return (content != null && content.contains("file://"))
                || AttachmentUploadService.getInstance(activity).hasPendingUploads();
    }

    public static String joinFileUrls(CreateNoticeEditorActivity activity, List<String> urls) {
        return TextUtils.join(",", urls);
    }

    public static void uploadNotice(CreateNoticeEditorActivity activity, HashMap<String, String> params, EditorData data) {
        if (activity.noticeInfo != null) {
            // the sender's edit changes the sent notice in place
            params.put("noticeId", String.valueOf(activity.noticeInfo.getId()));
            activity.loadingView.setVisibility(View.VISIBLE);
            NoticeRepository.getInstance().updateNotice(params).observe(activity, new NoticeSaveObserver(activity));
            return;
        }
        NoticeRepository.getInstance().sendNotice(params).observe(activity, new CreateNoticeEditorObserver(activity, data));
    }

    /** The server's answer: sent closes the screen, else its message shows and Send comes back. */
    public static void handleNoticeResult(CreateNoticeEditorActivity activity, TData<NoticeInfo> result, EditorData data) {
        if (result != null && result.getResult() == 1) {
            activity.draftStore.delete(activity.draftKey());
            ToastUtils.show(activity, activity.getString(R.string.notice_sent));
            activity.setResult(RESULT_OK);
            activity.finish();
            return;
        }
        activity.setSubmitting(false);
        ToastUtils.show(activity, result != null && !TextUtils.isEmpty(result.getErrorMsg()) ? result.getErrorMsg() : "发送失败");
    }

    /** Saves what the page holds: as a draft, or sent (a sent notice edited is updated). */
    public static void saveNotice(CreateNoticeEditorActivity activity, EditorData data, boolean draft) {
        if (draft) {
            saveDraft(activity, data, true);
        } else {
            activity.send(data);
        }
    }

    /** The page's data is saved with the notice: its draft is no longer kept. */
    public static void updateEditorData(CreateNoticeEditorActivity activity, int position, EditorData data) {
        activity.draftStore.delete(activity.draftKey());
    }

    /** A save ended (AttachmentRemindObserver): the screen closes with the notice saved. */
    public static void onSaveFinished(CreateNoticeEditorActivity activity) {
        activity.setSubmitting(false);
        activity.loadingView.setVisibility(View.GONE);
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    public static void setInputText(CreateNoticeEditorActivity activity, String text) {
        activity.inputText = text;
    }

    /** Keeps the draft under the name typed when the title line is empty. */
    public static void saveEditorData(CreateNoticeEditorActivity activity, EditorData data) {
        if (activity.editor.getTitleText().trim().isEmpty()) {
            activity.editor.setTitle(activity.inputText);
        }
        saveDraft(activity, data);
    }

    public static void setSubmitting(CreateNoticeEditorActivity activity, boolean submitting) {
        activity.setSubmitting(submitting);
    }

    public static View getLoadingView(CreateNoticeEditorActivity activity) {
        return activity.loadingView;
    }

    /** The rich composer keeps no timed task pending while it saves. */
    public static java.util.TimerTask getPendingTask(CreateNoticeEditorActivity activity) {
        return null;
    }

    public static int getFrom(CreateNoticeEditorActivity activity) {
        return activity.from;
    }

    public static NoticeInfo getNoticeInfo(CreateNoticeEditorActivity activity) {
        return activity.noticeInfo;
    }

    public static ListUpdater getListUpdater(CreateNoticeEditorActivity activity) {
        return new ListUpdater(activity);
    }

    /** Drops a changed notice's local copy, so that the lists read it anew. */
    public static class ListUpdater {
        private final CreateNoticeEditorActivity activity;

        ListUpdater(CreateNoticeEditorActivity activity) {
            this.activity = activity;
        }

        public void update(String noticeId) {
            NoticeManager.getInstance(activity).delete(noticeId);
        }
    }

    public static View getEditorView(CreateNoticeEditorActivity activity) {
        return activity.editor.getView();
    }

    /** While a recording is open the notice cannot be sent. */
    public static void setRecording(CreateNoticeEditorActivity activity, boolean isRecording) {
        activity.sendView.setEnabled(!isRecording && !activity.submitting);
    }

    public static NoticeEditorFragment getNoticeEditor(CreateNoticeEditorActivity activity) {
        return activity.editor;
    }

    public static String getNoticeTitle(CreateNoticeEditorActivity activity) {
        return activity.editor.getTitleText();
    }

    public static String getNoticeContent(CreateNoticeEditorActivity activity) {
        return activity.editor.bean == null ? "" : activity.editor.bean.getContent();
    }

    /** Send is shown enabled once there are receivers and a title or text. */
    public static void updateSendButton(CreateNoticeEditorActivity activity, String title, String content) {
        boolean written = !TextUtils.isEmpty(title) || !TextUtils.isEmpty(content);
        boolean receivers = !activity.toPerson.list_clazz.isEmpty() || !activity.toPerson.list_group.isEmpty()
                || !activity.toPerson.list_person.isEmpty();
        activity.sendView.setAlpha(written && receivers ? 1f : 0.5f);
    }

    public static List<Clazz> getSelectedClazzes(CreateNoticeEditorActivity activity) {
        return activity.toPerson.list_clazz;
    }

    public static void removeContactPerson(CreateNoticeEditorActivity activity, ContactPersonInfo person) {
        activity.toPerson.list_person.remove(person);
    }

    public static int getReplyMode(CreateNoticeEditorActivity activity) {
        return activity.replyMode;
    }

    public static NoticeRemindInfo getRemindInfo(CreateNoticeEditorActivity activity) {
        return activity.remindInfo;
    }

    /** Opens the receiver picker with what is picked so far. */
    public static void selectReceivers(CreateNoticeEditorActivity activity) {
        Intent intent = new Intent().setClassName(activity, RECEIVER_PICKER);
        intent.putExtra("selPersonInfo", activity.toPerson);
        activity.startActivityForResult(intent, REQUEST_RECEIVER);
    }
}
