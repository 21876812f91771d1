/*
 * Shows one note in a JavaScript-enabled WebView that always loads the same editor page, while the
 * note itself is kept in this activity's fields, which the static getters expose. The note comes
 * from the device's NoteRepository, or, when the device lacks it, from the note server, whose
 * reply is posted to the main thread and ends in parseNoteDetail. Scripts reach the page through
 * callJsMethod, which builds a jsBridge call and hands it to loadJs to run on the UI thread. The
 * menu popup and share dialog are kept in fields so that deleting, sharing and the listeners can
 * reach or dismiss them.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.util.Base64;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.NoteInfo;

import java.util.Arrays;

import app.constants.AppConstants;
import app.garvotor.listener.BaseRecorderActivity;
import app.garvotor.listener.LoadUrlTask;
import app.core.util.StringCodec;
import app.garvotor.listener.NoteDetailChromeClient;
import app.garvotor.listener.NoteDetailClickListener;
import app.garvotor.listener.NoteDetailDismissClickListener2;
import app.garvotor.listener.NoteDetailQqShareListener;
import app.garvotor.listener.NoteDetailWeixinCircleShareListener;
import app.garvotor.listener.NoteDetailWeixinShareListener;
import app.garvotor.listener.NoteDetailMenuListener;
import app.garvotor.listener.NoteDetailWebViewClient;
import app.garvotor.listener.NoteDetailParseTask;
import app.note.callback.NoteRepository;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import me.kareluo.ui.OptionMenuView;
import menu.option.item.MenuItem2;

/**
 * A text, web or drawing note's page (extras noteId, title, noteType): the note page shows the
 * note's content once it signals ready; 更多 opens the menu (编辑, 删除, 复制链接).
 */
public class NoteDetailActivity extends BaseRecorderActivity implements View.OnClickListener {
    /**
     * The id from the intent; handleNote can replace it, and each load, delete and share URL uses
     * its current value.
     */
    private String noteId;
    /**
     * Taken from the intent; parseNoteDetail fills it from the server only when the intent gave
     * none.
     */
    private String noteType;
    /**
     * Shown in the top bar and used as the share title; a server reply replaces it.
     */
    private String noteTitle;
    /**
     * Set only from a note whose content starts with "{", else it keeps its earlier value, null at
     * first.
     */
    private String webPageUrl;
    /**
     * Null while a server fetch is pending or after it failed.
     */
    private NoteInfo noteInfo;
    private WebView webView;
    /**
     * Only the latest popup from onClick is kept; dismissMenu closes it.
     */
    private PopupWindow menuPopup;
    /**
     * Null until onOtherMenuClick builds it.
     */
    private Dialog shareDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail);
        // The extras are read before loadNote, which looks the note up by noteId.
        noteId = getIntent().getStringExtra("noteId");
        noteType = getIntent().getStringExtra("noteType");
        noteTitle = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.top_title)).setText(noteTitle);
        findViewById(R.id.top_title).setOnClickListener(new NoteDetailClickListener(this));
        findViewById(R.id.note_detail_menu).setOnClickListener(this);
        webView = findViewById(R.id.note_detail_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // Both clients are set before loadUrl so the page's first load events reach them.
        webView.setWebViewClient(new NoteDetailWebViewClient(this));
        webView.setWebChromeClient(new NoteDetailChromeClient(this));
        // For a device note the fields are ready before the page loads; for a server note the page
        // is loaded again once the reply is parsed.
        loadNote();
        // The URL is the same for every note; the note's content is not part of it.
        webView.loadUrl(AppConstants.NOTE_EDITOR_URL);
    }

    /** The note server's detail of a note this device does not keep. */
    static final String DETAIL_URL = AppConstants.HYSJ_BASE_URL + "/app/note/detail";

    /** The server's detail is read on the main thread. */
    public static class DetailHandler extends android.os.Handler {
        /**
         * Kept so the NoteDetailParseTask posted with this handler can reach the activity.
         */
        public final NoteDetailActivity activity;

        public DetailHandler(NoteDetailActivity activity) {
            this.activity = activity;
        }
    }

    /** The note as the device keeps it, else as the note server has it; a web note's content names its page's address. */
    private void loadNote() {
        noteInfo = new NoteRepository(this).getNote(noteId);
        if (noteInfo == null) {
            // The no-argument Handler binds to the calling thread's Looper; loadNote runs on the
            // main thread, so the posted parse task runs there too.
            final DetailHandler handler = new DetailHandler(this);
            app.core.common.net.request.HttpRequest request = new app.core.common.net.request.HttpRequest(DETAIL_URL);
            // The server is asked for the note by its id alone.
            request.addParameter("noteId", noteId);
            app.core.common.net.HttpClient.getInstance().enqueue(request, new com.selnevio.core.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The reply is not parsed here; the parse task is posted to the handler's
                    // thread.
                    handler.post(new NoteDetailParseTask(handler, result));
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On failure only a toast shows; noteInfo stays null and the editor page still
                    // loads without a note.
                    Toast.makeText(NoteDetailActivity.this, R.string.get_info_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(com.selnevio.core.xutils.common.Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
            // webPageUrl is left for parseNoteDetail to set once the reply arrives.
            return;
        }
        // Only content beginning with "{" is parsed as JSON: content {"url":"u"} gives webPageUrl
        // "u", while plain text leaves it unchanged.
        if (noteInfo != null && noteInfo.getContent() != null && noteInfo.getContent().startsWith("{")) {
            webPageUrl = JSON.parseObject(noteInfo.getContent()).getString("url");
        }
    }

    @Override
    public void onClick(View v) {
        // A new menu and popup are built on every tap of the menu button, the only view given this
        // activity as click listener.
        OptionMenuView menuView = new OptionMenuView(this);
        // The ids and labels match by position: edit, delete, copy link, share.
        menuView.setOptionMenus(Arrays.asList(new MenuItem2(R.id.menu_edit), new MenuItem2(R.id.menu_delete),
                        new MenuItem2(R.id.menu_copy_link), new MenuItem2(R.id.menu_share)),
                Arrays.asList(getString(R.string.note_detail_edit), getString(R.string.note_detail_delete),
                        getString(R.string.note_detail_copy_link), getString(R.string.play_share)));
        menuView.setOnOptionMenuClickListener(new NoteDetailMenuListener(this));
        menuPopup = new PopupWindow(menuView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuPopup.showAsDropDown(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 2001, whatever its result code, the caller is told RESULT_OK, the note is
        // read again and the page reloads.
        if (requestCode == 2001) {
            setResult(RESULT_OK);
            loadNote();
            webView.loadUrl(AppConstants.NOTE_EDITOR_URL);
        }
    }

    /** The server's note: shown as the device's would be; a note the server lacks is told. */
    public static void parseNoteDetail(NoteDetailActivity activity, JSONObject reply) {
        // A false "statu" flag shows the server's "msg" and leaves the note unset.
        if (!reply.getBooleanValue("statu")) {
            Toast.makeText(activity, reply.getString("msg"), Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject data = reply.getJSONObject("data");
        // The id comes from the activity; the reply's title, noteType and content fill the rest.
        NoteInfo info = new NoteInfo();
        info.setNoteId(activity.noteId);
        info.setTitle(data.getString("title"));
        info.setNoteType(data.getString("noteType"));
        info.setContent(data.getString("content"));
        activity.noteInfo = info;
        if (info.getContent() != null && info.getContent().startsWith("{")) {
            activity.webPageUrl = JSON.parseObject(info.getContent()).getString("url");
        }
        // The intent's type wins over the server's.
        if (activity.noteType == null) {
            activity.noteType = info.getNoteType();
        }
        // The title, unlike the type, is always replaced by the server's.
        activity.noteTitle = info.getTitle();
        ((TextView) activity.findViewById(R.id.top_title)).setText(activity.noteTitle);
        // Reloading the page once the fields are set lets it show the server's note.
        activity.webView.loadUrl(AppConstants.NOTE_EDITOR_URL);
    }

    public Activity getActivity() {
        return this;
    }

    /** Runs a script in the note page. */
    public void loadJs(String js) {
        // Going through runOnUiThread lets loadJs be called from any thread.
        runOnUiThread(new LoadUrlTask(this, js));
    }

    /** Calls the note page's bridge method with its arguments, each as JSON. */
    public static void callJsMethod(NoteDetailActivity activity, String method, JSONArray args) {
        // Each argument is written as JSON and joined by commas: method "save" with args ["a", 2]
        // gives javascript:jsBridge.save("a",2), and null args give jsBridge.save().
        StringBuilder params = new StringBuilder();
        if (args != null) {
            for (int i = 0; i < args.size(); i++) {
                params.append(i > 0 ? "," : "").append(JSON.toJSONString(args.get(i)));
            }
        }
        activity.loadJs("javascript:jsBridge." + method + "(" + params + ")");
    }

    /** Deletes the note from the device and closes its page. */
    public static void deleteNote(NoteDetailActivity activity) {
        // The menu popup is closed before the activity finishes.
        dismissMenu(activity);
        NoteRepository repository = new NoteRepository(activity);
        // Both repository calls take the same id; what each removes is up to NoteRepository.
        repository.deleteNote(activity.noteId);
        repository.removeLocal(activity.noteId);
        Toast.makeText(activity, R.string.note_detail_deleted, Toast.LENGTH_SHORT).show();
        // RESULT_OK is set before finish so the opening activity receives it.
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    /** 分享: the note's page to QQ, WeChat or Moments. */
    public static void onOtherMenuClick(NoteDetailActivity activity) {
        dismissMenu(activity);
        // The noteId bytes are Base64-encoded, then passed through StringCodec.encode, and the
        // result is appended to the viewnote path.
        String url = "http://notes.example/viewnote/" + StringCodec.encode(Base64.encodeToString(activity.noteId.getBytes(), Base64.DEFAULT));
        String content = activity.getString(R.string.note_detail_share_tip);
        activity.shareDialog = new Dialog(activity);
        activity.shareDialog.setContentView(R.layout.dialog_note_share);
        // The QQ, WeChat and Moments listeners all get the same title, tip and URL.
        activity.shareDialog.findViewById(R.id.note_share_qq).setOnClickListener(new NoteDetailQqShareListener(activity, activity.noteTitle, content, url));
        activity.shareDialog.findViewById(R.id.note_share_weixin).setOnClickListener(new NoteDetailWeixinShareListener(activity, activity.noteTitle, content, url));
        activity.shareDialog.findViewById(R.id.note_share_circle).setOnClickListener(new NoteDetailWeixinCircleShareListener(activity, activity.noteTitle, content, url));
        activity.shareDialog.findViewById(R.id.note_share_cancel).setOnClickListener(new NoteDetailDismissClickListener2(activity));
        activity.shareDialog.show();
    }

    /** The note page shares its note itself. */
    public static NoteDetailActivity getShareHelper(NoteDetailActivity activity) {
        return activity;
    }

    /** Shares the note's page, told as the user's, to the platform. */
    public void share(Activity activity, String noteId, String userId, String userName, String title, String content,
                      SHARE_MEDIA platform, String url, String tip, UMShareListener listener) {
        // The description is the user name joined straight onto the content with no separator;
        // with a null userName it is the content alone.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription((userName == null ? "" : userName) + content);
        // The platform, link card and listener are set on one ShareAction, and share() starts it.
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(listener).share();
    }

    /** The tree names no listener of the note page's share. */
    public static UMShareListener getShareListener(NoteDetailActivity activity) {
        return null;
    }

    public static Dialog getShareDialog(NoteDetailActivity activity) {
        return activity.shareDialog;
    }

    public static String getUserId(NoteDetailActivity activity) {
        // Returns "" when the user preferences hold no login id.
        return activity.getSharedPreferences(AppConstants.UserPrefKeys.USERINFO_PREF_NAME, MODE_PRIVATE)
                .getString(AppConstants.UserPrefKeys.LOGIN_USER_ID, "");
    }

    public static String getUserName(NoteDetailActivity activity) {
        // Returns "" when no personal name is stored.
        return activity.getSharedPreferences(AppConstants.UserPrefKeys.USERINFO_PREF_NAME, MODE_PRIVATE)
                .getString(AppConstants.UserPrefKeys.LOGIN_USER_PERSONAL_NAME, "");
    }

    private static void dismissMenu(NoteDetailActivity activity) {
        // Before the first menu tap there is no popup to close.
        if (activity.menuPopup != null) {
            activity.menuPopup.dismiss();
        }
    }

    public static String getNoteId(NoteDetailActivity activity) {
        return activity.noteId;
    }

    public static String getNoteType(NoteDetailActivity activity) {
        return activity.noteType;
    }

    public static String getNoteTitle(NoteDetailActivity activity) {
        return activity.noteTitle;
    }

    /**
     * Null while a server fetch is pending or after it failed.
     */
    public static NoteInfo getNoteInfo(NoteDetailActivity activity) {
        return activity.noteInfo;
    }

    /**
     * Null until a note whose content starts with "{" has been read.
     */
    public static String getWebPageUrl(NoteDetailActivity activity) {
        return activity.webPageUrl;
    }

    public static WebView getWebView(NoteDetailActivity activity) {
        return activity.webView;
    }

    public static PopupWindow getMenuPopup(NoteDetailActivity activity) {
        return activity.menuPopup;
    }

    public static Dialog getDialog(NoteDetailActivity activity) {
        // The same dialog that getShareDialog returns.
        return activity.shareDialog;
    }

    /** The page is its own note manager: a tap on the title shows the note again. */
    public static NoteDetailActivity getNoteManager(NoteDetailActivity activity) {
        return activity;
    }

    /** Shows the note again as the device or the server keeps it now. */
    public void handleNote(android.content.Context context, String id) {
        // The id is replaced before loadNote, so both the device lookup and any server fetch use
        // the new id.
        noteId = id;
        loadNote();
        webView.loadUrl(AppConstants.NOTE_EDITOR_URL);
    }
}
