package app.editor.html;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseFragment;

import com.elnoren.libhtmleditor.R;
import com.elnoren.libhtmleditor.widget.EditorWebView;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.bean.UserToken;
import com.elnoren.mobile.editor.bean.EditorData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import reader.epub.ui.Resource2;

/**
 * The second editor host, for a topic or a note: the editor page (richEditor, driven through
 * bridge) over the panel whose text goes into it. The host gives it content, pictures and
 * attachments, and asks for what was written with save(format); the answer comes back as
 * Listener.onNoteChanged with the note's parts.
 */
public class EditorFragment extends BaseFragment implements EditorPanelFragment.TextListener {

    /** What the host hears. */
    public interface Listener {
        void onNoteChanged(EditorData noteData, boolean modified, int format);

        /** The page is empty and unchanged: there is nothing to save. */
        void onFormatChanged(boolean unchanged);
    }

    public static final int MSG_CONTENT_CHANGED = 65368;
    private static final int CHUNK = 2000;

    public HtmlEditorBridge bridge;
    public EditorWebView richEditor;
    public boolean pendingFocus;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public EditorPanelFragment panelFragment;
    private View rootView;
    private Listener listener;
    private final EditorData noteData = new EditorData();
    private final ArrayList<Attachment> attachments = new ArrayList<>();
    private String focusId;
    private String placeholder;
    private String cloudToken;
    private boolean touchIgnored;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_html_editor, container, false);
        richEditor = (EditorWebView) rootView.findViewById(R.id.wv_html_editor);
        richEditor.setOnTouchListener(new EditorTouchListener(this));
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bridge = new HtmlEditorBridge(richEditor);
        if (placeholder != null) {
            bridge.setHint(placeholder);
        }
        richEditor.loadUrl("file:///android_asset/editor/editor.html");
        if (getChildFragmentManager().findFragmentById(R.id.fl_html_editor_panel) == null) {
            panelFragment = new EditorPanelFragment();
            panelFragment.setTextListener(this);
            getChildFragmentManager().beginTransaction().add(R.id.fl_html_editor_panel, panelFragment).commitNow();
        }
        handler.post(new ShowEditorRunnable(this));
        handler.post(new EmptyContentRunnable(this));
        handler.postDelayed(new RefreshEditorRunnable(this), 100L);
    }

    /** Puts the HTML into the page, in pieces the page can take one after another. */
    public void setContent(String html) {
        List<String> scripts = new ArrayList<>();
        scripts.add("zss_editor.setContent('', [])");
        for (int i = 0; html != null && i < html.length(); i += CHUNK) {
            String chunk = html.substring(i, Math.min(html.length(), i + CHUNK));
            scripts.add(String.format("zss_editor.insertHTML('%s')", chunk.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")));
        }
        new ContentLoadTask(this, scripts).execute();
    }

    /** Pictures by their paths, as many as the page still takes (20 at most). */
    public void addImages(List<String> paths) {
        bridge.getAllImageId().observe(this, new ImageListObserver(this, paths));
    }

    /** Attachments to put before the list; with a token source they wait for the cloud token. */
    public void addAttachments(ArrayList<Attachment> list, @Nullable LiveData<Resource2<UserToken>> token) {
        if (token == null) {
            addAttachments(this, list, null);
        } else {
            token.observe(this, new AttachmentTokenObserver(this, list));
        }
    }

    /** Asks whether the page is empty first; an empty, unchanged page is not saved. */
    public void save(int format) {
        bridge.executeJsForResult("zss_editor.isEmpty()", new FormatResultCallback(this, format));
    }

    public void applyFormat(int format) {
        bridge.getAllData(new EditorContentCallback(this, format));
    }

    @Override
    public void insertText(String text) {
        richEditor.modified = true;
        bridge.insertHtml(TextUtils.htmlEncode(text));
    }

    /** Focus goes into the page (at the element of that id, if any) once it is ready. */
    public void requestFocus(String id) {
        focusId = id;
        pendingFocus = true;
        handler.postDelayed(new FocusEditorRunnable(this), 300L);
    }

    public void clearFocusState() {
        focusId = null;
        handler.post(new RefreshToolbarRunnable(this));
    }

    public void finish() {
        handler.post(new FinishEditorRunnable(this));
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static EditorData getNoteData(EditorFragment editor) {
        return editor.noteData;
    }

    public static ArrayList<Attachment> getAttachments(EditorFragment editor) {
        return editor.attachments;
    }

    /** Keeps the attachments, then asks the page which it has; AttachmentResultCallback adds the rest. */
    public static void addAttachments(EditorFragment editor, ArrayList list, String token) {
        editor.cloudToken = token;
        editor.attachments.addAll(list);
        editor.richEditor.modified = true;
        editor.bridge.getAllAnnex(new AttachmentResultCallback(editor));
    }

    public static Listener getListener(EditorFragment editor) {
        return editor.listener;
    }

    public static String getCloudToken(EditorFragment editor) {
        return editor.cloudToken;
    }

    public static void insertImages(EditorFragment editor, List list, boolean single) {
        editor.richEditor.modified = true;
        for (Object path : list) {
            editor.bridge.insertImageAutoId(Uri.fromFile(new File(String.valueOf(path))).toString());
        }
    }

    public static String getFocusId(EditorFragment editor) {
        return editor.focusId;
    }

    public static void setTouchIgnored(EditorFragment editor, boolean ignored) {
        editor.touchIgnored = ignored;
    }

    public static boolean isTouchIgnored(EditorFragment editor) {
        return editor.touchIgnored;
    }

    /** A touch in the page: it is being edited, and the size follows the keyboard. */
    public static void onTouchDown(EditorFragment editor) {
        editor.richEditor.modified = true;
        editor.handler.postDelayed(new RefreshEditorRunnable(editor), 300L);
    }

    public static void showEditor(EditorFragment editor) {
        editor.richEditor.setVisibility(View.VISIBLE);
    }

    public static void restoreState(EditorFragment editor) {
        editor.bridge.executeJs("zss_editor.restoreRange()");
    }

    public static void refreshToolbar(EditorFragment editor) {
        if (editor.listener != null) {
            editor.listener.onFormatChanged(!editor.richEditor.modified);
        }
    }

    public static void refreshEditorSize(EditorFragment editor) {
        editor.handler.post(new ResizeEditorRunnable(editor));
    }

    public static String getPlaceholder(EditorFragment editor) {
        return editor.placeholder;
    }

    public static Context getHostContext(EditorFragment editor) {
        return editor.getActivity();
    }

    /** The room the page has: the host's height less the panel. */
    public static int getEditorWidth(EditorFragment editor) {
        View panel = editor.rootView.findViewById(R.id.fl_html_editor_panel);
        return editor.rootView.getHeight() - panel.getHeight();
    }

    public static void finishEditor(EditorFragment editor) {
        editor.richEditor.clearFocus();
        editor.handler.post(new RestoreEditorStateRunnable(editor));
    }
}
