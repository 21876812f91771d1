/*
 * Click handler that starts loading a record's media. It hides the play and download views, then
 * asks the media loader to load the parsed URL under the id of the record's current message.
 */
package app.chat.ui;

import app.chat.core.ChatMediaLoader;

import android.net.Uri;
import android.view.View;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/** 图片点击监听器*/
@NBSInstrumented
public class RecordImageClickListener implements View.OnClickListener{
    public final ChatRecordItemView recordView;
    public final String url;

    public RecordImageClickListener(ChatRecordItemView recordView, String url) {
        this.recordView = recordView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ChatRecordItemView.getPlayView(recordView).setVisibility(View.GONE);
        ChatRecordItemView.getDownloadView(recordView).setVisibility(View.GONE);
        // The loader is obtained from the view's context on each click, and Uri.parse does no
        // validation, so any url string reaches load as given.
        ChatMediaLoader.getInstance(recordView.getContext()).load(Uri.parse(url), ChatRecordItemView.getMessage(recordView).getMsgId());
        NBSActionInstrumentation.onClickEventExit();
    }
}
