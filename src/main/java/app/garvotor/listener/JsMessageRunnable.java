/*
 * Dispatches one message from the note page's JavaScript bridge. Copy and cut messages put the
 * message's data text on the system clipboard, and a selected-text message opens a link dialog
 * with that text. Every other message goes to the activity when it is in edit mode, or to the note
 * web helper otherwise.
 */
package app.garvotor.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.activity.NewNoteActivity;

import app.base.json.JsonUtils;
import app.web.LinkDialogFragment;

public class JsMessageRunnable implements Runnable
{
    public final NewNoteActivity.NewNoteJsBridge owner;
    public final String info;
    public final String id;
    public JsMessageRunnable(NewNoteActivity.NewNoteJsBridge owner,String info,String id)
    {
        this.owner = owner;
        this.info = info;
        this.id = id;
    }
    @Override
    public void run()
    {
        // Matching uses contains on the raw message, so these checks run in order, and a message
        // that mentions copyContent is handled here even if it also names getSelText.
        if(info.contains("copyContent") || info.contains("cutContent"))
        {
            // The clipboard manager and the copied text are stored on the activity before they are
            // used.
            NewNoteActivity.setClipboardManager(owner.activity, (ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE));
            JSONObject resultJson = JsonUtils.parseObject(info);
            NewNoteActivity.setCopiedText(owner.activity, resultJson.getString("data"));
            //将文本内容放到系统剪贴板里。
            NewNoteActivity.getClipboardManager(owner.activity).setPrimaryClip(ClipData.newPlainText(null, NewNoteActivity.getCopiedText(owner.activity)));
            return;
        }
        if (info.contains("getSelText"))
        {
            LinkDialogFragment dialog = LinkDialogFragment.newInstance(JsonUtils.parseObject(info).getString("data"));
            // 调用show()方法显示指定的DialogFragment
            dialog.show(owner.activity.getSupportFragmentManager().beginTransaction(),
                    "linkDialogFragment");
            return;
        }
        if(NewNoteActivity.isEditMode(owner.activity))
        {
            NewNoteActivity.handleJsMessage(owner.activity, id,info);
        }
        else
        {
            NewNoteActivity.getNoteWebHelper(owner.activity).onJsMessage(owner.activity, id,info);
        }
    }
}
