/*
 * Receives the rich-text conversion result for a notice. On success it writes the converted
 * content, plus a files URL when any images exist, into the shared params map and submits. On
 * failure it hides progress, sets the notice's item status to 0 and shows a toast.
 */
package app.notice.ui;

import android.view.View;

import app.editor.support.SyncTaskRunner;
import app.base.util.ToastUtils;

import com.elnoren.mobile.notify.NoticeInfo;

import java.util.HashMap;
import java.util.List;

public class RichTextConvertCallback implements SyncTaskRunner.Callback {

    public final NoticeBrowseActivity activity;
    public final HashMap params;
    public final NoticeInfo notice;

    public RichTextConvertCallback(NoticeBrowseActivity activity, HashMap params, NoticeInfo notice) {

        this.activity = activity;
        this.params = params;
        this.notice = notice;
    }

    @Override
    public void onSuccess(String richData, List<String> imageIds) {
        // Concatenating with "" turns a null richData into the text "null" rather than a null
        // value.
        params.put("rtf_content", richData + "");
        // imageIds must be non-null here; an empty list leaves files_url out of params.
        if (imageIds.size() > 0) {
            params.put("files_url", NoticeBrowseActivity.buildFilesUrl(activity, imageIds));
        }
        NoticeBrowseActivity.submitRtfNotice(activity, params, notice);
    }

    @Override
    public void onFailure() {
        NoticeBrowseActivity.getProgressView(activity).setVisibility(View.GONE);
        NoticeBrowseActivity.updateItemStatus(activity, notice, 0);
        ToastUtils.show(NoticeBrowseActivity.getHostContext(activity), "转换失败");
    }
}
