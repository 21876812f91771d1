/*
 * Click handler that starts downloading a chat record's image. It swaps the download button for a
 * progress bar, stores the message as in progress, then hands the message id, thumbnail path and
 * the image body's remote URL to the record view's download routine.
 */
package app.chat.ui;

import app.chat.core.MessageStatusManager;

import android.view.View;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/** 下载监听器*/
@NBSInstrumented
public class ImageMessageDownloadClickListener implements View.OnClickListener{
    public final ChatRecordItemView recordView;
    public final String msgId;
    public final String thumbPath;
    public final EMImageMessageBody imageBody;


    public ImageMessageDownloadClickListener(ChatRecordItemView recordView, String msgId, String thumbPath, EMImageMessageBody imageBody) {
        this.recordView = recordView;
        this.msgId = msgId;
        this.thumbPath = thumbPath;
        this.imageBody = imageBody;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The button is hidden and the progress bar shown before the download starts, so a second
        // tap on the gone button cannot start another download.
        ChatRecordItemView.getDownloadHolder(recordView).downloadButton.setVisibility(View.GONE);
        ChatRecordItemView.getDownloadHolder(recordView).progressBar.setVisibility(View.VISIBLE);
        // The status is stored by message id as the ordinal of the INPROGRESS constant, so the
        // stored number follows the declaration order of EMMessage.Status.
        MessageStatusManager.getInstance().updateStatus(msgId, EMMessage.Status.INPROGRESS.ordinal());
        ChatRecordItemView.downloadImage(recordView, msgId, thumbPath, imageBody.getRemoteUrl());
        NBSActionInstrumentation.onClickEventExit();
    }
}
