/*
 * Receives the editor script's attachment JSON and removes from the fragment's pending attachment
 * list every entry that compareTo matches against an attachment in that JSON. It then sends any
 * remaining entries, with their cids, to the page through insertAnnexBeforeList and empties the
 * pending list. The pending list belongs to the fragment and is fetched through
 * EditorFragment.getAttachments on each access. Nothing is sent when no pending attachment is
 * left.
 */
package app.editor.html;

import app.editor.JsResultCallback;

import com.elnoren.mobile.attachment.Attachment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AttachmentResultCallback extends JsResultCallback {
    public final EditorFragment editor;

    public AttachmentResultCallback(EditorFragment editor) {
        this.editor = editor;
    }

    @Override public void onResult(final String jsonResult) {
        // drop the pending attachments that the document already contains
        try {
            // The result is wrapped in brackets so that a comma-separated run of JSON objects
            // parses as one array; for example "{a},{b}" becomes "[{a},{b}]".
            List<Attachment> attachments = Attachment.getAttachmentsFromJson("[" + jsonResult + "]");
            if (attachments != null && !attachments.isEmpty()) {
                // The loop walks backwards from the last index, so removing the current entry
                // never shifts an entry that has not been visited yet.
                for (int i = EditorFragment.getAttachments(editor).size(); i > 0; i--) {
                    Attachment disk = EditorFragment.getAttachments(editor).get(i - 1);
                    for (Attachment attachment : attachments) {
                        if (disk.compareTo(attachment)) {
                            EditorFragment.getAttachments(editor).remove(disk);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // An exception from parsing or comparing stops the pruning where it happened, and whatever
        // is still pending is sent below.
        if (EditorFragment.getAttachments(editor) != null && !EditorFragment.getAttachments(editor).isEmpty()) {
            List<String> cids = new ArrayList<>();
            for (Attachment attachment : EditorFragment.getAttachments(editor)) {
                attachment.getCid();
                // cids runs parallel to the attachment list, one cid per attachment in the same
                // order; for example three attachments give a JSON array of three cids.
                cids.add(attachment.getCid());
            }
            Gson attachmentGson = new GsonBuilder().disableHtmlEscaping().create();
            ArrayList<Attachment> attachmentList = EditorFragment.getAttachments(editor);
            String attaListStr = !(attachmentGson instanceof Gson) ? attachmentGson.toJson(attachmentList)
                    : NBSGsonInstrumentation.toJson(attachmentGson, attachmentList);
            Gson cidGson = new GsonBuilder().disableHtmlEscaping().create();
            String cidsStr = !(cidGson instanceof Gson) ? cidGson.toJson(cids)
                    : NBSGsonInstrumentation.toJson(cidGson, cids);
            if (editor.bridge != null) {
                editor.bridge.insertAnnexBeforeList(cidsStr, attaListStr);
            }
            // The list is cleared even when the bridge is null, so in that case these attachments
            // are not sent.
            EditorFragment.getAttachments(editor).clear();
        }
    }
}
