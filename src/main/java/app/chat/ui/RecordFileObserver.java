package app.chat.ui;

import app.chat.core.MessageStatusManager;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.hyphenate.chat.EMMessage;

import java.io.File;

/** 文件监听器*/
public class RecordFileObserver implements Observer<File> {
    public final ChatRecordItemView recordView;
    public final String msgId;

    public RecordFileObserver(ChatRecordItemView view, String msgId) {
        this.recordView = view;
        this.msgId = msgId;
    }

    @Override
    public void onChanged(@Nullable File file) {
        // The status is set to success on every change, including a null file. Only a non-null
        // file refreshes the adapter.
        MessageStatusManager.getInstance().updateStatus(msgId, EMMessage.Status.SUCCESS.ordinal());
        if(file != null) {
            if(ChatRecordItemView.getAdapter(recordView) != null) {
                ChatRecordItemView.getAdapter(recordView).notifyDataSetChanged();
            }
        }
    }
}
