package app.editor.html;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.base.util.ToastUtils;
import app.core.common.live.LiveManager;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.editor.bean.PlayVoiceAttachment;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import java.util.List;

/**
 * The editor's attachment opener, set in LiveManager while an editor is shown: a tapped attachment
 * opens on the editor's screen. A document or a course link opens in the web viewer at its
 * address; one without an address says so.
 */
public class AttachmentEventHandler implements LiveManager.AttachmentHandler {
    public final RichEditorFragment editor;

    public AttachmentEventHandler(RichEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void openAttachment(Context context, Attachment attachment) {
        editor.mainHandler.post(new AttachmentOpenRunnable(this, attachment));
    }

    @Override
    public void playVoiceList(Context context, List<PlayVoiceAttachment> list, int index, int[][] times) {
        if (list != null && index >= 0 && index < list.size()) {
            editor.mainHandler.post(new AttachmentPreviewRunnable(this, list.get(index).getAttachment()));
        }
    }

    @Override
    public void refreshAttachments(AttachmentRefreshTask task) {
        // the editor keeps the addresses its page holds
    }

    @Override
    public boolean handleJsAction(Context context, String action, int from) {
        return false;
    }

    /** Opens the attachment's address: a course link's, else its own. */
    public static void open(Context context, Attachment attachment) {
        String url = attachment.getUrl();
        if (attachment.getAttachmentType() == 15 && attachment.getAtt_chat_course() != null) {
            url = attachment.getAtt_chat_course().getUrl();
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(context, "无法打开该附件");
            return;
        }
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        params.setTitle(attachment.getName());
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
