/*
 * Receives the result of turning editor content into HTML: on success it adds the HTML and any
 * image URLs to the request parameters and hands them to the activity's notice upload; on failure
 * it only shows a toast.
 */
package app.notice.ui;

import app.base.util.ToastUtils;
import app.editor.support.SyncTaskRunner;

import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;

import java.util.HashMap;
import java.util.List;

public class ConvertCallback implements SyncTaskRunner.Callback {

    public final CreateNoticeEditorActivity activity;
    public final HashMap params;
    public final EditorData data;

    public ConvertCallback(CreateNoticeEditorActivity activity, HashMap params, EditorData data) {
        this.activity = activity;
        this.params = params;
        this.data = data;
    }

    @Override
    public void onSuccess(String htmlContent, List<String> images) {
        // Appending an empty string turns a null result into the text null rather than a null
        // value.
        params.put("rtf_content", htmlContent + "");
        if (images.size() > 0) {
            params.put("files_url", CreateNoticeEditorActivity.joinFileUrls(activity, images));
        }
        CreateNoticeEditorActivity.uploadNotice(activity, params, data);
    }

    @Override
    public void onFailure() {
        ToastUtils.show(activity, "转换失败");
    }
}
