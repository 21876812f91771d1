package com.elnoren.mobile.push;

import android.os.Bundle;

import a.f.n.base.BaseProtectionActivity;
import app.common.json.GsonHolder;
import app.message.loader.LoadingListener;
import app.push.notify.LoadingDlgCallback;
import app.push.notify.NoticeOpenTask;
import notice.repository.NoticeRepository;

import com.elnoren.mobile.R;
import com.elnoren.mobile.messagecenter.MessageProfile;
import com.elnoren.mobile.notify.NoticeInfo;
import com.fanzhou.to.TMsg;

/**
 * Shows "正在加载…" while a pushed message's body loads (the notice its sid names,
 * apis/notice/getNotice), then hands what came to NoticeOpenTask, which opens the notice or shows
 * the server's message; the load's end closes this screen (LoadingDlgCallback). Extra
 * "messageProfile": the pushed message as JSON, as the notify history keeps it.
 */
public class LoadingMessageBodyDlg extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_loading_message_body);
        MessageProfile profile = GsonHolder.get().fromJson(getIntent().getStringExtra("messageProfile"), MessageProfile.class);
        // the screen is gone by the time the notice opens: the task starts it from the application
        NoticeOpenTask openTask = new NoticeOpenTask(getApplicationContext(), profile);
        LoadingListener loadingListener = new LoadingDlgCallback(this);
        NoticeRepository.getInstance().fetchNoticeWithFields(profile.getSid(), null, null, null).observe(this, resource -> {
            if (resource == null || !(resource.isSuccess() || resource.isError())) {
                return;
            }
            TMsg<NoticeInfo> msg = resource.data;
            if (msg == null) {
                msg = new TMsg<>();
                msg.setErrorMsg(getString(R.string.push_message_load_failed));
            }
            openTask.onPostExecute(msg);
            loadingListener.onDismiss();
        });
    }
}
