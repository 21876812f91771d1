/*
 * Shows one recycle-bin note, fetched for the signed-in user, and restores it from the toolbar.
 * onCreateView reads noteCid, wires the toolbar and the script bridge, then calls
 * invokeRefetchNoteDetail. On success that call fills the title, the content and noteInfo, then
 * showAttachments writes the attachment lines into the web view. Taps in that page come through
 * AttachmentBridge, are posted to the main-thread handler as ShowShareViewRunnable, and
 * invokeShowFloatingMenu keeps at most one attachment menu open. noteInfo stays null until a fetch
 * succeeds; invokeCheckNoteDeleted closes the page while it is null, and getNoteInfo fills in a
 * bare note with only the cid.
 */
package app.filepicker.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.live.LiveStatus;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.widget.NoteDetailWebView;
import com.elnoren.mobile.resource.Resource;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import app.common.json.GsonHolder;
import com.elnoren.study.account.AccountManager;

import app.base.BaseFragment;
import app.common.dialog.ConfirmDialog;
import app.main.mobile.note.dao.NoteDao;
import app.protect.network.ApiClient;
import app.resource.ui.ResourceParser;
import java.util.List;

import note.recyclebin.api.RecycleBinApi;

/**
 * A note in the recycle bin (argument "noteCid"): the server's copy of it, and "还原", which gives
 * it back (RestoreObserver returns RESULT_OK with "noteCid").
 */
public class TaskGroupManager extends BaseFragment {
    /**
     * Handed out through getLoadingView; this class never shows or hides it itself.
     */
    private View loadingView;
    private NoteInfo noteInfo;
    private String noteCid;
    private TextView title;
    private TextView content;
    private NoteDetailWebView noteWebView;
    /**
     * The index a page script sends refers to this list, so it must match the order of the HTML
     * lines.
     */
    private List<Attachment> attachments;
    /**
     * The attachment menu currently shown, if any, which is dismissed when a different one
     * replaces it.
     */
    private PopupWindow floatingMenu;
    /**
     * WebView calls script-interface methods off the main thread, so the bridge posts its UI work
     * here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.recycle_note_detail, container, false);
        // Arguments must be set; a missing bundle fails here.
        noteCid = getArguments().getString("noteCid");
        loadingView = root.findViewById(R.id.viewLoading);
        CToolbar toolbar = root.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.recycle_bin_title);
        toolbar.getRightAction().setText(R.string.recycle_bin_restore);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        // One listener serves both toolbar actions and tells them apart by which view was tapped.
        toolbar.setOnActionClickListener((bar, v) -> {
            if (v == bar.getLeftAction()) {
                getActivity().finish();
            } else if (v == bar.getRightAction()) {
                restore();
            }
        });
        title = root.findViewById(R.id.tvTitle);
        content = root.findViewById(R.id.tvContent);
        noteWebView = root.findViewById(R.id.wvNote);
        // Scripts must be enabled for the onclick handlers in the generated HTML to reach javaJs.
        noteWebView.getSettings().setJavaScriptEnabled(true);
        // "javaJs" must match the name the generated onclick handlers call.
        noteWebView.addJavascriptInterface(new AttachmentBridge(this), "javaJs");
        root.findViewById(R.id.tvCollect).setOnClickListener(new ResourceClickListener(this));
        invokeRefetchNoteDetail(this);
        return root;
    }

    /**
     * The bin's copy of the note. A failed fetch offers to fetch again (ConfirmClickListener); a
     * note no longer in the bin is said so, and the page closes (ConfirmDialogClickListener).
     */
    public static void invokeRefetchNoteDetail(TaskGroupManager owner) {
        api().getNoteDetail(puid(), 0, owner.noteCid).observe(owner, resource -> {
            // Null and loading updates are ignored, and so is any answer that arrives after the
            // page has left its activity.
            if (resource == null || resource.isLoading() || owner.getActivity() == null) {
                return;
            }
            // The dialog is built for the two failure branches; the success branch returns without
            // showing it.
            ConfirmDialog dialog = new ConfirmDialog(owner.getActivity());
            if (resource.isSuccess() && resource.data.getResult() == 1) {
                owner.noteInfo = resource.data.getData();
                owner.title.setText(owner.noteInfo.getTitle());
                // The content is HTML, rendered as styled text; null content clears the view.
                owner.content.setText(owner.noteInfo.getContent() == null ? null : Html.fromHtml(owner.noteInfo.getContent()));
                owner.showAttachments();
                return;
            } else if (resource.isSuccess()) {
                dialog.setMessage(R.string.recycle_bin_note_gone);
                dialog.setPositiveButton(R.string.recycle_bin_ok, new ConfirmDialogClickListener(owner));
            } else {
                dialog.setMessage(R.string.recycle_bin_load_failed);
                dialog.setNegativeButton(R.string.cancel, null);
                dialog.setPositiveButton(R.string.recycle_bin_retry, new ConfirmClickListener(owner));
            }
            dialog.show();
        });
    }

    /** A note that did not load is gone from the bin: its page closes. */
    public static void invokeCheckNoteDeleted(TaskGroupManager owner) {
        if (owner.noteInfo == null && owner.getActivity() != null) {
            owner.getActivity().finish();
        }
    }

    private static RecycleBinApi api() {
        return ApiClient.getInstance().baseUrl(RecycleBinApi.baseUrl).create(RecycleBinApi.class);
    }

    private static String puid() {
        return AccountManager.getInstance().getAccount().getPuid();
    }

    private void restore() {
        api().restoreNotes(puid(), noteCid).observe(this, new RestoreObserver(this));
    }

    public static View getLoadingView(TaskGroupManager owner) {
        return owner.loadingView;
    }

    public static Activity getHostActivity(TaskGroupManager owner) {
        return owner.getActivity();
    }

    /**
     * The note's attachments (from the device's copy of the note) in the note web view, a line
     * each; a tap on one shows its menu at its height (ShowShareViewRunnable).
     */
    private void showAttachments() {
        // Attachments come from the device's copy by cid, not from the server's answer. Without a
        // stored copy or its JSON there are none, and the web view is hidden.
        Note stored = NoteDao.getInstance(getContext()).get(noteCid);
        attachments = stored == null || stored.getAttachmentJson() == null ? null : Attachment.getAttachmentsFromJson(stored.getAttachmentJson());
        StringBuilder html = new StringBuilder();
        for (int i = 0; attachments != null && i < attachments.size(); i++) {
            // Each line reports its own top and index; the third attachment sends index 2.
            html.append("<p onclick=\"javaJs.onClickAttachment(this.offsetTop, ").append(i).append(")\">")
                    .append(TextUtils.htmlEncode(getString(R.string.note_attachment_line, attachments.get(i).getName()))).append("</p>");
        }
        noteWebView.setVisibility(html.length() == 0 ? View.GONE : View.VISIBLE);
        noteWebView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
    }

    /** The page's script calls: the attachment tapped, and its top in the page. */
    public static class AttachmentBridge {
        private final TaskGroupManager owner;

        AttachmentBridge(TaskGroupManager owner) {
            this.owner = owner;
        }

        @JavascriptInterface
        public void onClickAttachment(int offsetTop, int index) {
            List<Attachment> list = owner.attachments;
            // The index comes from page script, so it is checked against the current list.
            if (list != null && index >= 0 && index < list.size()) {
                owner.handler.post(new ShowShareViewRunnable(owner, offsetTop, list.get(index)));
            }
        }
    }

    public static NoteDetailWebView getNoteWebView(TaskGroupManager owner) {
        return owner.noteWebView;
    }

    /** A live attachment's status as the attachment holds it. */
    public LiveStatus getLiveStatus(Attachment attachment) {
        // An attachment without a chat course has no status, and null is returned.
        return attachment.getAtt_chat_course() == null ? null : attachment.getAtt_chat_course().getLiveStatus();
    }

    /** The attachment's menu; the one shown before goes. */
    public static void invokeShowFloatingMenu(TaskGroupManager owner, PopupWindow menu) {
        // If the same menu is passed again, it is kept rather than dismissed.
        if (owner.floatingMenu != null && owner.floatingMenu != menu) {
            owner.floatingMenu.dismiss();
        }
        owner.floatingMenu = menu;
    }

    public static NoteInfo getNoteInfo(TaskGroupManager owner) {
        if (owner.noteInfo == null) {
            // The note is created on first use, carrying only the cid.
            owner.noteInfo = new NoteInfo();
            owner.noteInfo.setCid(owner.noteCid);
        }
        return owner.noteInfo;
    }

    /** The note as a resource of the user's collection (ResourceClickListener collects it into a folder). */
    public static Resource buildResource(TaskGroupManager owner, NoteInfo note) {
        Resource resource = new Resource();
        resource.setKey(note.getCid());
        resource.setCataid(ResourceParser.CATA_NOTE);
        Gson gson = GsonHolder.get();
        // The note, serialized to JSON with the shared Gson, becomes the resource's content.
        resource.setContent(!(gson instanceof Gson) ? gson.toJson(note) : NBSGsonInstrumentation.toJson(gson, note));
        return resource;
    }
}
