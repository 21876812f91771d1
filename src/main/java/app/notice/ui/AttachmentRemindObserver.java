/*
 * Reacts to the result of saving a notice from the editor. When the save result is 1, it updates
 * the editor data and then syncs reminders for the notice's attachments. Attachments whose
 * reminder has no id yet but carries a RemindBean are collected, added in one addReminders call,
 * and given the returned ids. Attachments that already have an id get their reminder updated with
 * the notice serialized to JSON. onSaveFinished runs after any successful resource that carries
 * data, whatever its result.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.attachment.NoteAttachmentFactory;
import app.common.json.GsonHolder;
import reader.epub.ui.Resource2;
import app.reminder.ReminderManager;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.note.bean.AttRemind;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;
import com.elnoren.reminder.bean.RemindBean;
import com.fanzhou.to.TMsg;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class AttachmentRemindObserver implements Observer<Resource2<TMsg<NoticeInfo>>> {
    private final CreateNoticeEditorActivity activity;
    private final int position;
    private final EditorData editorData;
    /**
     * Raw list whose elements are cast to Attachment while iterating, so every element is expected
     * to be an Attachment.
     */
    private final List attachments;

    AttachmentRemindObserver(CreateNoticeEditorActivity activity,
                             int position,
                             EditorData editorData,
                             List attachments) {
        this.activity = activity;
        this.position = position;
        this.editorData = editorData;
        this.attachments = attachments;
    }

    @Override
    public void onChanged(@Nullable Resource2<TMsg<NoticeInfo>> msgResource) {
        // Only a successful resource is handled; other states leave the activity untouched, and a
        // null data payload returns before onSaveFinished is called.
        if (msgResource.isSuccess()) {
            TMsg<NoticeInfo> msg = msgResource.data;
            if (msg == null) {
                return;
            }
            if (msg.getResult() == 1) {
                CreateNoticeEditorActivity.updateEditorData(activity, position, editorData);
                String content = null;
                NoticeInfo noticeInfo = msg.getMsg();
                if (!attachments.isEmpty()) {
                    List<RemindBean> remindBeans = new ArrayList<>();
                    // attachments whose reminders still have to be created
                    List<Attachment> remindAttachments = new ArrayList<>();
                    Iterator it = attachments.iterator();
                    while (it.hasNext()) {
                        Attachment att = (Attachment) it.next();
                        // The notice JSON is built once, on the first attachment, and reused for
                        // every reminder call; because the list is non-empty here, content is set
                        // before any use.
                        if (content == null) {
                            Attachment noticeAttachment = NoteAttachmentFactory.fromNotice(noticeInfo);
                            Gson gson = GsonHolder.get();
                            content = gson.toJson(noticeAttachment);
                        }
                        AttRemind attRemind = att.getAtt_remind();
                        if (attRemind != null) {
                            // An id of 0 sends the attachment to the batch add, but only if it
                            // holds a RemindBean; a non-zero id updates the existing reminder,
                            // passing the remind's creation time and the JSON.
                            if (attRemind.getRemindId() == 0) {
                                if (attRemind.getRemindBean() != null) {
                                    remindAttachments.add(att);
                                    remindBeans.add(attRemind.getRemindBean());
                                }
                            } else {
                                ReminderManager.updateReminder(activity,
                                        att.getAtt_remind().getCreatTime(),
                                        content);
                            }
                        }
                    }
                    if (!remindBeans.isEmpty()) {
                        // The returned list replaces the local one, and matching below compares
                        // references, so an attachment gets an id only if its own RemindBean
                        // instance is in the returned list. Example: beans A and B are added, and
                        // [A, B] comes back with ids 5 and 6, so the two attachments get ids 5 and
                        // 6 and their beans are cleared.
                        remindBeans = ReminderManager.addReminders(activity, remindBeans, content);
                        it = remindAttachments.iterator();
                        while (it.hasNext()) {
                            Attachment att = (Attachment) it.next();
                            AttRemind attRemind = att.getAtt_remind();
                            Iterator it_inner = remindBeans.iterator();
                            while (it_inner.hasNext()) {
                                RemindBean remindBean = (RemindBean) it_inner.next();
                                if (remindBean == attRemind.getRemindBean()) {
                                    attRemind.setRemindId(remindBean.getId());
                                    // With the bean cleared, a later run of this observer cannot
                                    // add this reminder again; once the id is non-zero it takes
                                    // the update branch.
                                    attRemind.setRemindBean(null);
                                }
                            }
                        }
                    }
                }
            }
            CreateNoticeEditorActivity.onSaveFinished(activity);
        }
    }
}
