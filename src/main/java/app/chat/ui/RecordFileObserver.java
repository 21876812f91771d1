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
        // A file marks the download a success, a null file a failure. Only a non-null file
        // refreshes the adapter.
        MessageStatusManager.getInstance().updateStatus(msgId, (file != null ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL).ordinal());
        if(file != null) {
            if(ChatRecordItemView.getAdapter(recordView) != null) {
                ChatRecordItemView.getAdapter(recordView).notifyDataSetChanged();
            }
        }
    }
}
