/*
 * Hosts a note page in a WebView and talks to it both ways. Calls into the page go through
 * NotePresenter.callJs, which builds a javascript: URL on jsBridge and passes it to
 * loadJavascript, which hands it to the UI thread. Messages from the page arrive on
 * NewNoteJsBridge.postMessage and are moved to the UI thread by JsMessageRunnable. The presenter's
 * onJsMessage, also reachable through handleJsMessage, acts only on saveNote: it writes the note
 * to NoteRepository, returns its id and finishes. Buttons share onClick, and dialogs and the menu
 * sheet are made on demand and kept in fields that outside listeners reach through the static
 * accessors.
 */
package com.selnevio.garvotor.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.view.INoteDetailView;
import com.selnevio.garvotor.entity.NoteInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import app.constants.AppConstants;
import app.garvotor.listener.BaseRecorderActivity;
import app.garvotor.listener.JsMessageRunnable;
import app.garvotor.listener.NewNoteCancelClick;
import app.garvotor.listener.NewNoteClickListener2;
import app.garvotor.listener.NewNoteConfirmClick;
import app.garvotor.listener.NewNoteDismissClick;
import app.garvotor.listener.NewNoteKeyboardListener;
import app.garvotor.listener.NewNoteLoadUrlRunnable;
import app.garvotor.listener.NewNoteShowToolbarRunnable;
import app.garvotor.listener.NewNoteShowViewsRunnable;
import app.garvotor.listener.NoteChromeClient;
import app.garvotor.listener.NoteCloseClickListener;
import app.garvotor.listener.NoteDismissClickListener;
import app.garvotor.listener.NoteWebViewClient;
import app.garvotor.util.PageCallbacks;
import app.note.callback.NoteRepository;
import app.ui.dialog.BottomSheetDialog;

/**
 * The rich-text note editor (extras noteInfo, noteType, insertContent, showTitle, title): the note page
 * (AppConstants.NOTE_EDITOR_URL) edits the note once it signals ready (the presenter's initNote),
 * its messages come through the bridge "noteBridge" (postMessage(info, id)); 完成 asks and saves the
 * note the page hands back on the device (RESULT_OK with noteId); back asks before leaving.
 */
public class NewNoteActivity extends BaseRecorderActivity implements INoteDetailView, View.OnClickListener {
    /**
     * Request code onActivityResult expects together with an insertContent extra;
     * getWebPageRequestCode hands it out.
     */
    public static final int REQUEST_WEB_PAGE = 2003;

    private NotePresenter presenter;
    private WebView webView;
    private String noteType;
    private View bottomBar;
    private boolean bottomBarShown;
    private boolean menuHidden;
    private Dialog exitDialog;
    private boolean exitDialogShown;
    private Dialog confirmDialog;
    private BottomSheetDialog menuDialog;
    private ClipboardManager clipboardManager;
    private String copiedText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_note);
        presenter = new NotePresenter(this);
        // Defaults to "1" when the extra is missing; onJsMessage stores it as the note's type.
        noteType = getIntent().getStringExtra("noteType") == null ? "1" : getIntent().getStringExtra("noteType");
        // The title bar falls back to the new-note string when there is no note or the note has no
        // title.
        NoteInfo info = getIntent().getParcelableExtra("noteInfo");
        ((TextView) findViewById(R.id.top_title)).setText(info != null && info.getTitle() != null
                ? info.getTitle() : getString(R.string.new_note_title));
        bottomBar = findViewById(R.id.new_note_bottom);
        // All these buttons share onClick, which branches on the view id.
        for (int id : new int[]{R.id.new_note_back, R.id.new_note_more, R.id.new_note_done,
                R.id.font_setting_btn_image, R.id.ll_enter, R.id.ll_delete, R.id.hide_keyboard,
                R.id.new_note_bold, R.id.new_note_italic}) {
            findViewById(id).setOnClickListener(this);
        }
        webView = findViewById(R.id.new_note_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page sees this object as noteBridge; only methods marked @JavascriptInterface, here
        // postMessage, can be called from script.
        webView.addJavascriptInterface(new NewNoteJsBridge(this), "noteBridge");
        webView.setWebViewClient(new NoteWebViewClient(this));
        webView.setWebChromeClient(new NoteChromeClient(this));
        PageCallbacks.watchKeyboard(this, new NewNoteKeyboardListener(this));
        // Loaded last, after the bridge and both clients are set, so the page can use noteBridge
        // from its first script.
        webView.loadUrl(AppConstants.NOTE_EDITOR_URL);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.new_note_back) {
            onBackPressed();
        } else if (id == R.id.new_note_done) {
            // Makes a new confirm dialog on each tap; the field just points at the latest one.
            confirmDialog = confirmDialog(R.string.new_note_save_ask, new NoteCloseClickListener(this),
                    new NewNoteDismissClick(this));
        } else if (id == R.id.new_note_more) {
            View sheet = LayoutInflater.from(this).inflate(R.layout.sheet_new_note_menu, null);
            sheet.findViewById(R.id.new_note_refresh).setOnClickListener(new NewNoteClickListener2(this));
            sheet.findViewById(R.id.new_note_menu_cancel).setOnClickListener(new NoteDismissClickListener(this));
            // The sheet is inflated with no parent; the dialog shows it.
            menuDialog = new BottomSheetDialog(this, sheet, true, true);
            menuDialog.show();
        } else if (id == R.id.font_setting_btn_image) {
            // Whether the panel goes over the keyboard depends on bottomBarShown, which only
            // setBottomBarShown changes.
            setDrawType(v, bottomBarShown ? DrawType.SHOW_FONT_PANEL_OVER_KEYBOARD : DrawType.SHOW_FONT_PANEL);
        } else if (id == R.id.hide_keyboard) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(webView.getWindowToken(), 0);
        } else {
            // The page's own editing commands.
            String command = id == R.id.ll_enter ? "insertParagraph" : id == R.id.ll_delete ? "delete"
                    : id == R.id.new_note_bold ? "bold" : "italic";
            // Any registered id not matched above lands here. ll_enter maps to insertParagraph,
            // ll_delete to delete, bold to bold, and the only other registered id,
            // new_note_italic, to italic. Example: the bold button runs
            // jsBridge.execCommand("bold").
            JSONArray args = new JSONArray();
            args.add(command);
            presenter.callJs("execCommand", args);
        }
    }

    /**
     * Shows the dialog at once and returns it so the caller can keep it. The ok button always
     * reads as the done string, whatever the message.
     */
    private Dialog confirmDialog(int message, View.OnClickListener ok, View.OnClickListener cancel) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_note_confirm);
        ((TextView) dialog.findViewById(R.id.note_dialog_message)).setText(message);
        ((TextView) dialog.findViewById(R.id.note_dialog_ok)).setText(R.string.new_note_done);
        dialog.findViewById(R.id.note_dialog_ok).setOnClickListener(ok);
        dialog.findViewById(R.id.note_dialog_cancel).setOnClickListener(cancel);
        dialog.show();
        return dialog;
    }

    /** Back asks before the note's edits are left. */
    @Override
    public void onBackPressed() {
        // The flag stops a second back press from opening another dialog. Only setExitDialogShown
        // clears it.
        if (!exitDialogShown) {
            exitDialogShown = true;
            exitDialog = confirmDialog(R.string.new_note_exit_ask, new NewNoteConfirmClick(this), new NewNoteCancelClick(this));
        }
    }

    /** A quote of the web page (editType 2) joins the note. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must pass; a cancelled page or one without insertContent leaves the note
        // as it is.
        if (requestCode == REQUEST_WEB_PAGE && resultCode == RESULT_OK && data != null && data.hasExtra("insertContent")) {
            JSONArray args = new JSONArray();
            args.add(data.getStringExtra("insertContent"));
            presenter.callJs("insertContent", args);
        }
    }

    /** The font panel over (or instead of) the keyboard, or the keyboard alone. */
    public void setDrawType(View v, DrawType type) {
        // SHOW_SOFT_KEYBOARD only hides the font panel, and the over-keyboard case only posts a
        // runnable. Any other type shows the bottom bar first and then posts. post runs the
        // runnable in a later turn of the UI thread's queue, after the current event.
        if (type == DrawType.SHOW_SOFT_KEYBOARD) {
            findViewById(R.id.font_pan).setVisibility(View.GONE);
        } else if (type == DrawType.SHOW_FONT_PANEL_OVER_KEYBOARD) {
            webView.post(new NewNoteShowViewsRunnable(this));
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            webView.post(new NewNoteShowToolbarRunnable(this));
        }
    }

    /** Runs a script in the note page. */
    public void loadJavascript(String js) {
        // runOnUiThread runs the runnable at once when already on the UI thread and queues it
        // otherwise, so this can be called from any thread.
        runOnUiThread(new NewNoteLoadUrlRunnable(this, js));
    }

    /** The note page's messages: copy, cut and the selected text are the bridge's; the rest the editor's. */
    public static class NewNoteJsBridge {
        public final NewNoteActivity activity;

        public NewNoteJsBridge(NewNoteActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void postMessage(String info, String id) {
            // WebView calls bridge methods on a background thread, so the message is moved to the
            // UI thread before any view is touched.
            activity.runOnUiThread(new JsMessageRunnable(this, info, id));
        }
    }

    /**
     * The editor's presenter: hands the note to the page, calls its methods, and keeps what the
     * page hands back when the note is confirmed (message id "saveNote": {data: {title, content}}).
     */
    public static class NotePresenter {
        private final NewNoteActivity activity;

        public NotePresenter(NewNoteActivity activity) {
            this.activity = activity;
        }

        /** Once the page is ready: the note to edit, its title, and a quote to insert. */
        public void initNote(NewNoteActivity activity, Intent intent) {
            NoteInfo info = intent.getParcelableExtra("noteInfo");
            // Without a note that has content, no toEditNote call is made.
            if (info != null && info.getContent() != null) {
                JSONArray args = new JSONArray();
                args.add(info.getContent());
                callJs("toEditNote", args);
            }
            if (intent.getBooleanExtra("showTitle", false)) {
                JSONArray args = new JSONArray();
                // The note's title wins, then the title extra, then an empty string, so setTitle
                // always gets a string. Example: no note and a title extra "Plan" give "Plan".
                String title = info == null || info.getTitle() == null ? intent.getStringExtra("title") : info.getTitle();
                args.add(title == null ? "" : title);
                callJs("setTitle", args);
            }
            // hasExtra is true even when the stored value is null; the null then goes to the page
            // as JSON null.
            if (intent.hasExtra("insertContent")) {
                JSONArray args = new JSONArray();
                args.add(intent.getStringExtra("insertContent"));
                callJs("insertContent", args);
            }
        }

        /** Calls the page's bridge method with its arguments, each as JSON. */
        public void callJs(String method, JSONArray args) {
            StringBuilder params = new StringBuilder();
            // Each argument is JSON-encoded, which quotes and escapes strings. Example: setTitle
            // with [a"b] gives javascript:jsBridge.setTitle("a\"b"). A null args gives an empty
            // argument list.
            for (int i = 0; args != null && i < args.size(); i++) {
                params.append(i > 0 ? "," : "").append(JSON.toJSONString(args.get(i)));
            }
            activity.loadJavascript("javascript:jsBridge." + method + "(" + params + ")");
        }

        /** 完成: asks the page for the note; its answer comes back as "saveNote". */
        public void confirm() {
            JSONArray args = new JSONArray();
            // This argument names the id the page should answer with; onJsMessage acts only on
            // that id.
            args.add("saveNote");
            callJs("getNoteContent", args);
        }

        /** Reloads the note page. */
        public void refresh(NewNoteActivity activity) {
            // Reloads the WebView of the activity passed in, not the presenter's own field.
            activity.webView.reload();
        }

        /** The page's answer to confirm: the note, kept on the device, and the editor closes. */
        public void onJsMessage(NewNoteActivity activity, String id, String info) {
            // Every other message id is ignored here.
            if (!"saveNote".equals(id)) {
                return;
            }
            // info must be a JSON object with a data object holding title and content.
            JSONObject data = JSON.parseObject(info).getJSONObject("data");
            NoteRepository repository = new NoteRepository(activity);
            NoteInfo note = activity.getIntent().getParcelableExtra("noteInfo");
            // Worked out before any id is made. The note counts as new when none was passed, it
            // had no id, or the repository has no note with that id. So an id the repository does
            // not know is inserted, not updated.
            boolean isNew = note == null || note.getNoteId() == null || repository.getNote(note.getNoteId()) == null;
            if (note == null) {
                note = new NoteInfo();
            }
            if (note.getNoteId() == null) {
                // Generated ids are text_ followed by the 32 hex digits of a random UUID with its
                // four dashes removed.
                note.setNoteId("text_" + UUID.randomUUID().toString().replaceAll("-", ""));
            }
            // One timestamp serves as the update time and, for a new note, also as the create
            // time, so both are equal on a new note.
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            note.setNoteType(activity.noteType);
            note.setTitle(data.getString("title"));
            note.setContent(data.getString("content"));
            note.setUpdateTime(now);
            if (isNew) {
                note.setCreateTime(now);
                repository.insertNote(note);
            } else {
                repository.updateNote(note);
            }
            Toast.makeText(activity, R.string.new_note_saved, Toast.LENGTH_SHORT).show();
            // The caller gets the note's id back, including one made just above.
            activity.setResult(RESULT_OK, new Intent().putExtra("noteId", note.getNoteId()));
            activity.finish();
        }
    }

    public static NotePresenter getPresenter(NewNoteActivity activity) {
        return activity.presenter;
    }

    public static NotePresenter getNoteWebHelper(NewNoteActivity activity) {
        return activity.presenter;
    }

    /** The page edits the note from the start. */
    public static boolean isEditMode(NewNoteActivity activity) {
        // Returns true for any activity.
        return true;
    }

    /**
     * Same as calling the presenter's onJsMessage directly.
     */
    public static void handleJsMessage(NewNoteActivity activity, String id, String info) {
        activity.presenter.onJsMessage(activity, id, info);
    }

    public static WebView getWebView(NewNoteActivity activity) {
        return activity.webView;
    }

    public static String getNoteType(NewNoteActivity activity) {
        return activity.noteType;
    }

    public static int getWebPageRequestCode() {
        return REQUEST_WEB_PAGE;
    }

    public static Dialog getExitDialog(NewNoteActivity activity) {
        return activity.exitDialog;
    }

    public static void setExitDialogShown(NewNoteActivity activity, boolean shown) {
        // Clearing it lets the next back press ask again.
        activity.exitDialogShown = shown;
    }

    public static Dialog getConfirmDialog(NewNoteActivity activity) {
        return activity.confirmDialog;
    }

    /** 完成's question: 取消 closes it. */
    public static Dialog getOptionDialog(NewNoteActivity activity) {
        return activity.confirmDialog;
    }

    public static BottomSheetDialog getMenuDialog(NewNoteActivity activity) {
        return activity.menuDialog;
    }

    public static void setMenuDialog(NewNoteActivity activity, BottomSheetDialog dialog) {
        activity.menuDialog = dialog;
    }

    /** 更多's sheet. */
    public static Dialog getMorePopup(NewNoteActivity activity) {
        return activity.menuDialog;
    }

    /** The font panel. */
    public static View getMenuLayout(NewNoteActivity activity) {
        // Looked up on each call rather than kept in a field.
        return activity.findViewById(R.id.font_pan);
    }

    public static void setMenuHidden(NewNoteActivity activity, boolean hidden) {
        activity.menuHidden = hidden;
    }

    public static View getBottomBar(NewNoteActivity activity) {
        return activity.bottomBar;
    }

    public static void setBottomBarShown(NewNoteActivity activity, boolean shown) {
        activity.bottomBarShown = shown;
    }

    public static ClipboardManager getClipboardManager(NewNoteActivity activity) {
        // Null until setClipboardManager is called; this class never sets it itself.
        return activity.clipboardManager;
    }

    public static void setClipboardManager(NewNoteActivity activity, ClipboardManager manager) {
        activity.clipboardManager = manager;
    }

    public static String getCopiedText(NewNoteActivity activity) {
        // Null until setCopiedText is called.
        return activity.copiedText;
    }

    public static void setCopiedText(NewNoteActivity activity, String text) {
        activity.copiedText = text;
    }
}
