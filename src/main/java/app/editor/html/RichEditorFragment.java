/*
 * Runs the rich-text editor screen: a WebView loading the bundled editor page, driven by
 * JavaScript calls through HtmlEditorBridge, with a formatting toolbar, a tool grid and a record
 * panel as child fragments. onCreateView finds the views; onActivityCreated then sets up the
 * WebView, makes the bridge, puts an AttachmentEventHandler bound to this fragment into
 * LiveManager (keeping the previous one), loads the page and adds or rewires the children.
 * Toolbar, tool and panel callbacks become bridge calls, and answers from the page come back
 * through JsResultCallback subclasses such as EditorDataCallback. Collected content is handed to
 * the host through EditorListener.onToolAction. onDestroy clears pending work and gives
 * LiveManager its previous handler back when this fragment's is still installed.
 */
package app.editor.html;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.audio.ui.AudioRecordManager;
import app.base.BaseFragment;
import app.base.mobile.cloud.AttachmentUtil;
import app.base.mobile.cloud.select.CloudSelectConfig;
import app.core.common.live.LiveManager;
import app.editor.JsResultCallback;
import app.mobile.tools.ui.OnToolClickListener;
import app.router.core.service.launcher.ServiceRouter;

import com.elnoren.libhtmleditor.R;
import com.elnoren.libhtmleditor.widget.EditorWebView;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.router.dalnetia.services.IDalneTiaService;
import com.fanzhou.common.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The rich-text editor screen: the editor page in a WebView driven through HtmlEditorBridge, the
 * formatting toolbar, the tool grid (pictures, voice and what the host adds) and the record panel.
 * Hosts subclass it (the notice composer) or show it as it is; what the user writes is handed to
 * the host's EditorListener. The view is built in onCreateView; a subclass may put its own
 * WebView in editorWebView before onActivityCreated, where the bridge is made from it.
 */
public class RichEditorFragment extends BaseFragment implements RichTextToolbar.OnFormatListener,
        OnToolClickListener, ToolPanel.PanelListener, MissionPopupWindow.MissionPopupCallback {

    /** What the host hears from the editor. */
    public interface EditorListener {
        /** type 0 submit, 1 publish, 2 save; isRecording while a recording is still open. */
        void onToolAction(EditorData editorData, boolean isRecording, int type);

        void onEditorFocusGained();

        void onEditorFocusLost();

        void onKeyboardHidden();

        void onUploadStateChanged(boolean isUploading);

        void onFinishRequested(boolean needConfirm);

        void onRecordStateChanged(boolean isRecording);

        void onAttachmentDeleted(Attachment attachment);

        void onUploadRequested(UploadAttachment uploadAttachment);

        /**
         * Default no-op so hosts without a Save control need not implement it; onCheckResult and
         * clearContent call it.
         */
        default void setSaveEnabled(boolean enabled) {
        }

        /**
         * Default no-op for hosts that do nothing when a voice is inserted.
         */
        default void onVoiceInserted(UploadAttachment uploadAttachment) {
        }
    }

    /**
     * Request code for the album picker; onActivityResult acts only on results carrying it.
     */
    public static final int REQUEST_IMAGE = 65330;
    /**
     * The only check type onCheckResult acts on; any other type is ignored.
     */
    public static final int CHECK_SAVE = 1;
    /**
     * Argument key of the int array of tool ids; onActivityCreated copies it from this fragment's
     * arguments into the ToolsFragment's.
     */
    public static final String ARG_TOOLS = "list_tools";

    public FragmentActivity activity;
    public View rootView;
    public View baseView;
    public EditorWebView editorWebView;
    public HtmlEditorBridge editorBridge;
    /**
     * Runs RestoreRangeTask and LoadDataTask; onDestroy removes every callback and message still
     * pending on it.
     */
    public final Handler handler = new EditorMessageHandler(this);
    /**
     * Used to get onto the main thread from the attachment handler and from onRecordReady.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public Fragment operFragment;
    public RichTextToolbar toolbar;
    public ToolsFragment toolsFragment;
    public ToolPanel recordBar;
    public EditorData bean;
    public boolean imageReady;
    /**
     * onRenameDone sets this back to false before posting RestoreRangeTask.
     */
    public boolean skipRangeRestore;
    /**
     * True until the WebViewClient reports the page finished; isLoading reads it.
     */
    public boolean loading = true;
    public EditorListener editorListener;
    /**
     * LiveManager's attachment handler from before this fragment installed its own, put back in
     * onDestroy.
     */
    private LiveManager.AttachmentHandler hostHandler;
    public RenameDialog renameDialog;

    public void setEditorListener(EditorListener editorListener) {
        this.editorListener = editorListener;
    }

    /** The user agent of the editor page; null keeps the WebView's own. */
    public String getUserAgent() {
        // Returning null makes onActivityCreated leave the WebView's agent as it is; subclasses
        // override this.
        return null;
    }

    /** Makes the bar shown under the editor, if the host has one. */
    public void createOperFragment() {
    }

    /** The editor page has loaded; the cursor goes into it. */
    public void onEditorLoaded() {
        // Puts the cursor into the page through the page script's focusEditor.
        focusEditor();
    }

    public void scheduleEditorScroll() {
        // Runs after 300 ms on handler, so a pending run is dropped if the fragment is destroyed
        // first.
        handler.postDelayed(new RestoreRangeTask(this), 300L);
    }

    public void onScrollToCursor() {
        scheduleEditorScroll();
    }

    /** The cursor position or the area changed; hosts that lay the page out themselves follow it. */
    public void onSizeChanged(int cursorPos, int areaHeight) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The activity is cached here and serves as context for intents, popups and dialogs later
        // on.
        activity = getActivity();
        rootView = inflater.inflate(R.layout.fra_rich_editor, container, false);
        baseView = rootView.findViewById(R.id.fl_editor_content);
        editorWebView = (EditorWebView) rootView.findViewById(R.id.wv_rich_editor);
        toolbar = (RichTextToolbar) rootView.findViewById(R.id.rich_text_toolbar);
        toolbar.setListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a non-null agent from a subclass replaces the WebView's own.
        if (getUserAgent() != null) {
            editorWebView.getSettings().setUserAgentString(getUserAgent());
        }
        // The editor page and every bridge call are script, so JavaScript is enabled before the
        // page is loaded.
        editorWebView.getSettings().setJavaScriptEnabled(true);
        editorWebView.setWebChromeClient(new EditorChromeClient(this));
        editorWebView.setOnLongClickListener(new LongClickListener(this));
        // The only work done on page finish is clearing the loading flag.
        editorWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loading = false;
            }
        });
        // Built from editorWebView as it stands now, so a WebView a subclass put there earlier is
        // the one driven.
        editorBridge = new HtmlEditorBridge(editorWebView);
        hostHandler = LiveManager.getAttachmentHandler();
        // Taps on attachments in any editor now open on this fragment's screen until onDestroy
        // restores the saved handler.
        LiveManager.setAttachmentHandler(new AttachmentEventHandler(this));
        // Loaded after the clients and bridge are in place, so the page's first callbacks find
        // them.
        editorWebView.loadUrl("file:///android_asset/editor/editor.html");

        // Called before the transaction so a bar made by a subclass can be added in the same
        // commit.
        createOperFragment();
        // No tools fragment means a fresh start; after a restore the children already exist and
        // only their listeners, which are not saved, are set again.
        if (getChildFragmentManager().findFragmentById(R.id.fl_editor_tools) == null) {
            toolsFragment = new ToolsFragment();
            Bundle args = new Bundle();
            // Passes the host's tool list through, or null when this fragment has no arguments.
            args.putIntArray(ARG_TOOLS, getArguments() != null ? getArguments().getIntArray(ARG_TOOLS) : null);
            toolsFragment.setArguments(args);
            toolsFragment.setListener(this);
            recordBar = new ToolPanel();
            recordBar.setPanelListener(this);
            android.support.v4.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_editor_tools, toolsFragment)
                    .add(R.id.fl_editor_record, recordBar);
            if (operFragment != null) {
                transaction.add(R.id.fl_editor_oper, operFragment);
            }
            // commitNow adds the children at once, so they exist when the code below and later
            // callbacks use them.
            transaction.commitNow();
        } else {
            toolsFragment = (ToolsFragment) getChildFragmentManager().findFragmentById(R.id.fl_editor_tools);
            toolsFragment.setListener(this);
            recordBar = (ToolPanel) getChildFragmentManager().findFragmentById(R.id.fl_editor_record);
            recordBar.setPanelListener(this);
        }
        new WaitForDataTask(this).execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The bridge exists only after onActivityCreated, so a pause before that posts nothing.
        if (editorBridge != null) {
            handler.post(new LoadDataTask(this));
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void focusEditor() {
        editorBridge.executeJs("zss_editor.focusEditor()");
    }

    // ---- the formatting toolbar ----

    @Override
    public void onFormatAction(int action) {
        // Actions are the toolbar's label string ids; four pick font sizes 1 to 4, and any id not
        // matched here is taken as a colour.
        if (action == R.string.note_richtext_bold) {
            editorBridge.executeJs("zss_editor.setBold()");
        } else if (action == R.string.note_richtext_font_a1) {
            editorBridge.setFontSize(1);
        } else if (action == R.string.note_richtext_font_a2) {
            editorBridge.setFontSize(2);
        } else if (action == R.string.note_richtext_font_a3) {
            editorBridge.setFontSize(3);
        } else if (action == R.string.note_richtext_font_a4) {
            editorBridge.setFontSize(4);
        } else if (action == R.string.note_richtext_line_toleft) {
            editorBridge.executeJs("zss_editor.setJustifyLeft()");
        } else {
            // The colour resource is resolved to an ARGB value before it is passed to the bridge.
            editorBridge.setTextColor(getResources().getColor(colorOf(action)));
        }
    }

    /**
     * Maps a colour action to its colour, e.g. note_richtext_red gives R.color.richtext_red; any
     * other id gives black.
     */
    private static int colorOf(int action) {
        if (action == R.string.note_richtext_gray) return R.color.richtext_gray;
        if (action == R.string.note_richtext_green) return R.color.richtext_green;
        if (action == R.string.note_richtext_purple) return R.color.richtext_purple;
        if (action == R.string.note_richtext_red) return R.color.richtext_red;
        if (action == R.string.note_richtext_yellow) return R.color.richtext_yellow;
        return R.color.richtext_black;
    }

    // ---- the tool grid ----

    @Override
    public void onToolClick(int type) {
        // Tools from the grid never set the send flag.
        onAttachmentTypeSelected(type, false);
    }

    /** A tool was picked: a picture from the album, a recording, or the cloud disk's files. */
    public void onAttachmentTypeSelected(int flag, boolean send) {
        if (flag == R.string.attach_picture) {
            // Once imageReady is set, the page's image ids are fetched first so ImageCountObserver
            // can weigh the count; before that the album opens straight away.
            if (imageReady) {
                editorBridge.getAllImageId().observe(this, new ImageCountObserver(this, null));
            } else {
                pickImage();
            }
        } else if (flag == R.string.attach_voice) {
            recordBar.startRecord();
        } else if (flag == R.string.attach_dalnetia) {
            // Any other flag than picture, voice or cloud disk does nothing.
            pickAttachment();
        }
    }

    public void pickImage() {
        startActivityForResult(new Intent(activity, AlbumActivity.class), REQUEST_IMAGE);
    }

    /** Picks files of the cloud disk; they come back to DalneTiaObserver. */
    public void pickAttachment() {
        CloudSelectConfig config = new CloudSelectConfig();
        // At most 10 files may be chosen, and none start out selected.
        config.setMaxCount(10);
        config.setSelectedIds(new ArrayList<>());
        IDalneTiaService service = ServiceRouter.getInstance().getService(IDalneTiaService.class);
        android.arch.lifecycle.LiveData<List<DalneTiaFile1>> files = service.selectFilesFromFragment(this, config);
        // The service may give no LiveData; then nothing is observed and nothing is inserted.
        if (files != null) {
            files.observe(this, new DalneTiaObserver(this));
        }
    }

    /** The form fields a web tool page gets: who writes, for which unit. */
    public String getPostData() {
        com.elnoren.study.account.model.Account account = com.elnoren.study.account.AccountManager.getInstance().getAccount();
        // No signed-in account gives an empty string; otherwise e.g. puid 5 and fid 7 give
        // "puid=5&fid=7".
        return account == null ? "" : "puid=" + account.getPuid() + "&fid=" + account.getFid();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result of the album request with data counts; the picked picture's path comes
        // in the "cutImagePath" extra, and an empty path is ignored.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            String path = data.getStringExtra("cutImagePath");
            if (!TextUtils.isEmpty(path)) {
                List<ImageItem> images = new ArrayList<>();
                ImageItem item = new ImageItem();
                item.setImagePath(path);
                images.add(item);
                // The picture waits for the page's current image ids so ImageLimitObserver can
                // weigh them before it goes in.
                editorBridge.getAllImageId().observe(this, new ImageLimitObserver(this, images));
            }
        }
    }

    /** After pictures went in, the page is asked whether anything is written, for Save. */
    public void afterImagesInserted() {
        checkContent();
    }

    /** Asks the page for its title and text; ValidationCallback turns Save on or off. */
    public void checkContent() {
        if (editorListener != null) {
            // Title and text are asked for in one script; with no listener nobody could take the
            // answer, so nothing is asked.
            editorBridge.executeJsForResult("zss_editor.getTitle(), zss_editor.getText()", new ValidationCallback(this));
        }
    }

    // ---- the record panel ----

    @Override
    public void onPanelShown() {
        if (editorListener != null) {
            editorListener.onRecordStateChanged(true);
        }
    }

    @Override
    public void onTextSelected(String cid) {
        // Moves the page's focus to the attachment with this cid.
        editorBridge.callJs("zss_editor.focusAnnex('%s')", cid);
    }

    /** A recording is uploaded: its voice goes into the page, then the host is told. */
    @Override
    public void onRecordReady(Attachment attachment) {
        // A recording that produced no attachment is dropped without telling the host.
        if (attachment == null) {
            return;
        }
        // Pairs the uploaded attachment with the local file of the current recording.
        UploadAttachment upload = new UploadAttachment(attachment, AudioRecordManager.getFilePath());
        // Posted so the page and the host are touched on the main thread.
        mainHandler.post(new UploadRunnable(this, attachment, upload));
    }

    @Override
    public void setRecordEnabled(boolean enabled) {
        setRecordButtonEnabled(enabled);
    }

    public void setRecordButtonEnabled(boolean enabled) {
        if (recordBar != null) {
            recordBar.setRecordEnabled(enabled);
        }
    }

    public void refreshToolbar() {
        if (editorListener != null) {
            // A recording counts as open while AudioRecordManager has a current instance.
            editorListener.onRecordStateChanged(AudioRecordManager.currentInstance() != null);
        }
    }

    // ---- save and submit ----

    /** The save / submit / cancel choice above the given view. */
    public void showMissionPopup(View anchor) {
        // The popup's choices come back through onSubmit, onSave and onCancel.
        MissionPopupWindow popup = new MissionPopupWindow(activity, anchor);
        popup.setListener(this);
        popup.show();
    }

    @Override
    public void onSubmit() {
        // 0 is submit and 2 is save in onToolAction's type.
        collectData(0);
    }

    @Override
    public void onSave() {
        collectData(2);
    }

    /**
     * Cancelling leaves the page and the host untouched.
     */
    @Override
    public void onCancel() {
    }

    /** Asks the page for everything written; the host gets it through onToolAction(type). */
    public void collectData(int type) {
        // The answer arrives in EditorDataCallback, which carries the type on to the host.
        editorBridge.getAllData(new EditorDataCallback(this, type));
    }

    /** The page's parts, in the order getAllData answers: title, HTML, then attachments JSON. */
    static class EditorDataCallback extends JsResultCallback {
        final RichEditorFragment editor;
        final int type;

        EditorDataCallback(RichEditorFragment editor, int type) {
            this.editor = editor;
            this.type = type;
        }

        @Override
        public void onResult(String result) {
            // A single value is taken as the HTML with no title and no attachments.
            onResults(null, result);
        }

        @Override
        public void onResults(String... values) {
            EditorData data = new EditorData();
            // Missing parts become null, e.g. values "T", "<p>x</p>", "{a},{b}" give title "T",
            // that HTML and the list "[{a},{b}]".
            data.setTitle(values.length > 0 ? values[0] : null);
            data.setContent(values.length > 1 ? values[1] : null);
            if (values.length > 2 && !TextUtils.isEmpty(values[2])) {
                // The third value is wrapped in brackets to make the list string; an empty one
                // leaves the attachment list unset.
                data.setAttachmentListStr("[" + values[2] + "]");
            }
            new SaveEditorDataTask(editor, data, type).execute();
        }

        @Override
        public boolean isMultiResult() {
            // Tells the bridge to deliver all of the page's values through onResults.
            return true;
        }
    }

    /** The content is ready to hand on: it goes to the host with the action that asked for it. */
    public void setEditorData(EditorData data, int action) {
        // bean keeps the last content handed on.
        bean = data;
        if (editorListener != null) {
            // The host also learns whether a recording is still open.
            editorListener.onToolAction(data, AudioRecordManager.currentInstance() != null, action);
        }
    }

    // ---- renaming an attachment ----

    public void showRenameDialog(Attachment attachment) {
        renameDialog = new RenameDialog(activity);
        // A missing name is edited as an empty one.
        String name = attachment.getName() == null ? "" : attachment.getName();
        // The watcher goes on before setText, so it also sees the starting name.
        renameDialog.editText.addTextChangedListener(new LimitTextWatcher(this));
        renameDialog.editText.setText(name);
        // Confirm hands the old name and the attachment to AttachmentRenameListener as a positive
        // click; the dialog is not dismissed here.
        renameDialog.confirmView.setOnClickListener(v -> new AttachmentRenameListener(this, name, attachment)
                .onClick(renameDialog, DialogInterface.BUTTON_POSITIVE));
        renameDialog.cancelView.setOnClickListener(v -> {
            // Cancel runs ConfirmClickListener as a negative click and then closes the dialog.
            new ConfirmClickListener(this).onClick(renameDialog, DialogInterface.BUTTON_NEGATIVE);
            renameDialog.dismiss();
        });
        renameDialog.show();
    }

    public void onRenameDone() {
        skipRangeRestore = false;
        // Posted on handler, so it is dropped if the fragment is destroyed first.
        handler.post(new RestoreRangeTask(this));
    }

    /** Opens a tapped attachment through the app's opener. */
    public void showAttachment(Attachment attachment) {
        AttachmentEventHandler.open(activity, attachment);
    }

    /** A rename box: the name, confirm (greyed while empty) and cancel. */
    public static class RenameDialog extends Dialog {
        public final EditText editText;
        public final TextView confirmView;
        public final TextView cancelView;

        public RenameDialog(Context context) {
            super(context);
            // Android requires window features to be requested before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_editor_rename);
            editText = (EditText) findViewById(R.id.et_rename);
            confirmView = (TextView) findViewById(R.id.tv_rename_ok);
            cancelView = (TextView) findViewById(R.id.tv_rename_cancel);
        }

        public String getInputText() {
            return editText.getText().toString();
        }

        public EditText getEditText() {
            return editText;
        }

        public TextView getConfirmView() {
            return confirmView;
        }
    }

    // ---- accessors of the helpers in this package ----

    public static RenameDialog getRenameDialog(RichEditorFragment editor) {
        // Static accessors for helper classes in this package.
        return editor.renameDialog;
    }

    public static EditorListener getEditorListener(RichEditorFragment editor) {
        return editor.editorListener;
    }

    public static FragmentActivity getHostActivity(RichEditorFragment editor) {
        return editor.activity;
    }

    public static Context getToastContext(RichEditorFragment editor) {
        return editor.activity;
    }

    public static FragmentActivity accessActivity(RichEditorFragment editor) {
        return editor.activity;
    }

    public static Context accessContext(RichEditorFragment editor) {
        return editor.getContext();
    }

    public static Context accessAppContext(RichEditorFragment editor) {
        return editor.activity.getApplicationContext();
    }

    public static Context accessHostContext(RichEditorFragment editor) {
        return editor.activity;
    }

    public static Toast makeToast(RichEditorFragment editor, Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    // ---- inserting into the page ----

    public static void insertImages(RichEditorFragment editor, List images, boolean singleImage) {
        // ImageCollectTask does the inserting; singleImage marks a lone album picture.
        new ImageCollectTask(editor, images, singleImage).execute();
    }

    /** One picture by its path (from the album) once the page has room for it. */
    public static void insertImage(RichEditorFragment editor, String path) {
        // With no path the album is opened for the user to pick one.
        if (TextUtils.isEmpty(path)) {
            editor.pickImage();
            return;
        }
        List<ImageItem> images = new ArrayList<>();
        ImageItem item = new ImageItem();
        item.setImagePath(path);
        images.add(item);
        insertImages(editor, images, true);
    }

    public static void insertCloudFiles(RichEditorFragment editor, List<DalneTiaFile1> files) {
        // Each cloud file becomes an attachment in the page, and the content check afterwards
        // updates Save.
        for (Attachment attachment : AttachmentUtil.toAttachments(files)) {
            editor.editorBridge.insertAttachment(attachment, false);
        }
        editor.checkContent();
    }

    public static void insertResources(RichEditorFragment editor, List<Resource> items) {
        // A null list inserts nothing.
        if (items == null) return;
        for (Resource resource : items) {
            editor.editorBridge.insertHtml(escapeHtml(resource.getContent()));
        }
    }

    public static void insertGroups(RichEditorFragment editor, List<Group> groups) {
        for (Group group : groups) {
            editor.editorBridge.insertHtml(escapeHtml(group.getName()));
        }
    }

    private static String escapeHtml(String text) {
        // Encodes the text and wraps it as a paragraph, e.g. "a<b" gives "<p>a&lt;b</p>" and null
        // gives "<p></p>".
        return "<p>" + TextUtils.htmlEncode(text == null ? "" : text) + "</p>";
    }

    public static void insertAttachment(RichEditorFragment editor, Attachment attachment, long position, String label) {
        // Only whether position is above zero reaches the bridge.
        editor.editorBridge.insertAttachment(attachment, position > 0);
    }

    /** Message 65368: the page's content changed; Save follows it. */
    public static void updateContent(RichEditorFragment editor, boolean changed) {
        // Only a change triggers a new content check.
        if (changed) {
            editor.checkContent();
        }
    }

    /** The page is loaded (or waiting timed out). */
    public static void onContentReady(RichEditorFragment editor) {
        editor.onEditorLoaded();
    }

    public static void onCheckResult(RichEditorFragment editor, int type, boolean hasContent) {
        if (type == CHECK_SAVE && editor.editorListener != null) {
            editor.editorListener.setSaveEnabled(hasContent);
        }
    }

    public static void clearContent(RichEditorFragment editor) {
        // Empties the page and turns Save off, since nothing is left to save.
        editor.editorBridge.setContent("", null);
        if (editor.editorListener != null) {
            editor.editorListener.setSaveEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // The saved handler goes back only if one was saved and LiveManager still holds this
        // fragment's; a handler installed later by another editor stays.
        if (hostHandler != null && LiveManager.getAttachmentHandler() instanceof AttachmentEventHandler
                && ((AttachmentEventHandler) LiveManager.getAttachmentHandler()).editor == this) {
            LiveManager.setAttachmentHandler(hostHandler);
        }
        super.onDestroy();
    }

    /** Saves a picture of the page to the gallery. */
    public void saveImage(File file) {
        // MediaScanTask runs on its own thread, off the main thread.
        new Thread(new MediaScanTask(this, file)).start();
    }
}
