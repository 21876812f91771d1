/*
 * Launches the in-app web viewer on the approval page. The mode goes into the URL query and the
 * attachment JSON goes in as the viewer's post data.
 */
package app.core.feature.approval.page;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

/**
 * Opens the approval page for a notice handed on as attachment JSON; mode 1 deals with it.
 */
public class ApprovalNavigator {
    public static final String APPROVAL_URL = "https://notice.service.example/apis/notice/approvalPage";

    public static void open(Activity activity, int mode, String attachmentJson) {
        WebViewerParams params = new WebViewerParams();
        params.setTitle("");
        params.setUseClientTool(1);
        // The mode is appended without encoding, so mode 1 gives the approval URL followed by
        // ?mode=1.
        params.setUrl(APPROVAL_URL + "?mode=" + mode);
        params.setPostData(attachmentJson);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        activity.startActivity(intent);
    }
}
