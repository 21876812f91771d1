/*
 * Publishes a notice through MsgLoadTask and then syncs attachment reminders. On the background
 * thread a successful publish also posts study-control parameters; on the main thread each
 * attachment reminder is either inserted in one batch or updated in place with the notice
 * serialized as JSON, and new reminder ids are written back onto the attachments. The activity's
 * onPublishFinished runs at the end whether or not the publish succeeded.
 */
package app.notice.ui;

import app.ApiUrls;
import app.attachment.NoteAttachmentFactory;
import app.common.json.GsonHolder;
import core.task.MsgLoadTask;
import app.common.task.TaskListener;
import app.base.util.NetworkUtils2;
import app.reminder.ReminderManager;

import android.content.Context;
import android.util.Log;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.AttRemind;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.reminder.bean.RemindBean;
import com.fanzhou.to.TMsg;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PublishNoticeTask extends MsgLoadTask<NoticeInfo> {

    public final CreateNoticeActivity2 activity;
    /**
     * Sent as a string with the study-control parameters and handed back to onPublishFinished.
     */
    public final int noticeType;
    /**
     * Elements must be Attachment objects; onPostExecute casts each one.
     */
    public final List attachments;
    public final String callbackKey;

    public PublishNoticeTask(CreateNoticeActivity2 activity, Context context, String url, Class clazz, TaskListener callback,
                             int noticeType, List attachments, String callbackKey) {
        // Context, URL, response class and listener go to MsgLoadTask.
        super(context, url, clazz, callback);
        this.activity = activity;
        this.noticeType = noticeType;
        this.attachments = attachments;
        this.callbackKey = callbackKey;
    }

    @Override
    public TMsg<NoticeInfo> doInBackground(String... urls) {
        TMsg<NoticeInfo> result = super.doInBackground(urls);
        // The study-control post runs only after a successful publish and on the background
        // thread; its response is only logged and never changes result.
        if (result.getResult() == 1) {
            String url = ApiUrls.getStudyControlUrl();
            List params = CreateNoticeActivity2.buildStudyControlParams(activity, noticeType + "");
            if (params != null && !params.isEmpty()) {
                String response = NetworkUtils2.post(url, params);
                Log.d("CreateNoticeActivity2", "publishStudyControl:" + response);
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(TMsg<NoticeInfo> result) {
        if (result.getResult() == 1) {
            NoticeInfo noticeInfo = result.getMsg();
            if (!attachments.isEmpty()) {
                List<RemindBean> remindBeans = new ArrayList<>();
                List<Attachment> remindAttachments = new ArrayList<>();
                String noticeContent = null;
                for (Object a : attachments) {
                    Attachment att = (Attachment) a;
                    // The notice JSON is built once, on the first pass and before the reminder
                    // check, so every reminder written below carries the same content.
                    if (noticeContent == null) {
                        Attachment attachment = NoteAttachmentFactory.fromNotice(noticeInfo);
                        Gson gson = GsonHolder.get();
                        if (!(gson instanceof Gson)) {
                            noticeContent = gson.toJson(attachment);
                        } else {
                            noticeContent = NBSGsonInstrumentation.toJson(gson, attachment);
                        }
                    }
                    AttRemind attRemind = att.getAtt_remind();
                    if (attRemind == null) {
                        continue;
                    }
                    // New reminders that have a bean are gathered for one batch insert below, and
                    // a new one without a bean is skipped; stored ones are updated, keyed by the
                    // reminder's creation time.
                    if (attRemind.getRemindId() == 0) {
                        //之前没有插入过表
                        if (attRemind.getRemindBean() != null) {
                            remindAttachments.add(att);
                            remindBeans.add(attRemind.getRemindBean());
                        }
                    } else {//之前插入过表
                        ReminderManager.updateReminder(activity, Long.valueOf(att.getAtt_remind().getCreatTime()), noticeContent);
                    }
                }

                if (!remindBeans.isEmpty()) {
                    // Matching uses ==, so an attachment gets its id only if the returned list
                    // holds the same bean object that was passed in.
                    List<RemindBean> cacheRemindBeans = ReminderManager.addReminders(activity, remindBeans, noticeContent);
                    for (Attachment att : remindAttachments) {
                        AttRemind attRemind = att.getAtt_remind();
                        for (RemindBean remindBean : cacheRemindBeans) {
                            if (remindBean == attRemind.getRemindBean()) {
                                // Writing the id and clearing the bean makes a later publish of
                                // the same attachments take the update path instead of inserting
                                // again.
                                attRemind.setRemindId(remindBean.getId());
                                attRemind.setRemindBean(null);
                            }
                        }
                    }
                }
            }
        }
        // Runs after success and failure alike, with the type and key the task was built with.
        activity.onPublishFinished(noticeType, callbackKey);
    }
}
