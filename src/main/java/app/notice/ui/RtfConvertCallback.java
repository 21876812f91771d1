/*
 * Receives the result of converting rich text to HTML and either submits the notice or reports
 * failure. On success it adds the content and any file URLs to the request parameters, then hands
 * them to the browse activity for submission.
 */
package app.notice.ui;

import app.base.util.ToastUtils;
import app.editor.support.SyncTaskRunner;

import android.view.View;

import com.elnoren.mobile.notify.NoticeInfo;

import java.util.HashMap;
import java.util.List;

public class RtfConvertCallback implements SyncTaskRunner.Callback {

    public final NoticeBrowseActivity host;
    public final HashMap params;
    public final NoticeInfo notice;

    public RtfConvertCallback(NoticeBrowseActivity host, HashMap params, NoticeInfo notice) {
        this.host = host;
        this.params = params;
        this.notice = notice;
    }

    @Override
    public void onSuccess(String htmlContent, List<String> fileUrlList) {
        // Concatenating with an empty string means a null htmlContent is stored as the text
        // "null".
        params.put("rtf_content", "" + htmlContent);
        // files_url is added only when at least one file URL came back; otherwise the parameters
        // go on without it.
        if (fileUrlList.size() > 0) {
            params.put("files_url", NoticeBrowseActivity.buildFilesUrl(host, fileUrlList));
        }
        NoticeBrowseActivity.submitRtfNotice(host, params, notice);
    }

    @Override
    public void onFailure() {
        // On failure the loading view is hidden and a conversion-failed toast is shown. Nothing is
        // submitted.
        NoticeBrowseActivity.getLoadingView(host).setVisibility(View.GONE);
        ToastUtils.show(NoticeBrowseActivity.getActivity(host), "转换失败");
    }
}
