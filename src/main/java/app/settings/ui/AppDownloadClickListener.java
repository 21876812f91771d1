/*
 * Click listener that opens the download object's URL in WebAppViewerActivity, started from the
 * activity the attachment view returns.
 */
package app.settings.ui;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.settings.AppDownLoadObj;
import com.elnoren.mobile.settings.ViewAttachmentAppDownload;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AppDownloadClickListener implements View.OnClickListener {
    public final ViewAttachmentAppDownload attachmentView;
    public final AppDownLoadObj downloadObj;

    public AppDownloadClickListener(ViewAttachmentAppDownload attachmentView, AppDownLoadObj downloadObj) {
        super();

        this.attachmentView = attachmentView;
        this.downloadObj = downloadObj;
    }

    @Override
    public void onClick(View v) {
        // The enter call here and the exit call at the end pair up around the handler body. Any
        // new early return needs its own exit call, as SetPwdFragment.onClick does.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(1);
        params.setUrl(downloadObj.getDownloadUrl());

        Intent intent = new Intent(ViewAttachmentAppDownload.getActivity(attachmentView), WebAppViewerActivity.class);
        // The parameters travel under the same "webViewerParams" extra key that SetPwdFragment
        // uses for its forgot-password page.
        intent.putExtra("webViewerParams", params);
        ViewAttachmentAppDownload.getActivity(attachmentView).startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
