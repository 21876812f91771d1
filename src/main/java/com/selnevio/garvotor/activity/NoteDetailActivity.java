package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.NoteInfo;

import java.util.Arrays;

import app.constants.AppConstants;
import app.garvotor.listener.BaseRecorderActivity;
import app.garvotor.listener.LoadUrlTask;
import app.garvotor.listener.NoteDetailChromeClient;
import app.garvotor.listener.NoteDetailMenuListener;
import app.garvotor.listener.NoteDetailWebViewClient;
import app.note.callback.NoteRepository;
import me.kareluo.ui.OptionMenuView;
import menu.option.item.MenuItem2;

/**
 * A text, web or drawing note's page (extras noteId, title, noteType): the note page shows the
 * note's content once it signals ready; 更多 opens the menu (编辑, 删除, 复制链接).
 */
public class NoteDetailActivity extends BaseRecorderActivity implements View.OnClickListener {
    private String noteId;
    private String noteType;
    private String noteTitle;
    private String webPageUrl;
    private NoteInfo noteInfo;
    private WebView webView;
    private PopupWindow menuPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p15_activity_note_detail);
        noteId = getIntent().getStringExtra("noteId");
        noteType = getIntent().getStringExtra("noteType");
        noteTitle = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.top_title)).setText(noteTitle);
        findViewById(R.id.p15_note_detail_menu).setOnClickListener(this);
        webView = findViewById(R.id.p15_note_detail_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new NoteDetailWebViewClient(this));
        webView.setWebChromeClient(new NoteDetailChromeClient(this));
        loadNote();
        webView.loadUrl(AppConstants.NOTE_EDITOR_URL);
    }

    /** The note as the device keeps it; a web note's content names its page's address. */
    private void loadNote() {
        noteInfo = new NoteRepository(this).getNote(noteId);
        if (noteInfo != null && noteInfo.getContent() != null && noteInfo.getContent().startsWith("{")) {
            webPageUrl = JSON.parseObject(noteInfo.getContent()).getString("url");
        }
    }

    @Override
    public void onClick(View v) {
        OptionMenuView menuView = new OptionMenuView(this);
        menuView.setOptionMenus(Arrays.asList(new MenuItem2(R.id.menu_edit), new MenuItem2(R.id.menu_delete),
                        new MenuItem2(R.id.menu_copy_link)),
                Arrays.asList(getString(R.string.note_detail_edit), getString(R.string.note_detail_delete),
                        getString(R.string.note_detail_copy_link)));
        menuView.setOnOptionMenuClickListener(new NoteDetailMenuListener(this));
        menuPopup = new PopupWindow(menuView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuPopup.showAsDropDown(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2001) {
            setResult(RESULT_OK);
            loadNote();
            webView.loadUrl(AppConstants.NOTE_EDITOR_URL);
        }
    }

    public Activity getActivity() {
        return this;
    }

    /** Runs a script in the note page. */
    public void loadJs(String js) {
        runOnUiThread(new LoadUrlTask(this, js));
    }

    /** Calls the note page's bridge method with its arguments, each as JSON. */
    public static void callJsMethod(NoteDetailActivity a, String method, JSONArray args) {
        StringBuilder params = new StringBuilder();
        if (args != null) {
            for (int i = 0; i < args.size(); i++) {
                params.append(i > 0 ? "," : "").append(JSON.toJSONString(args.get(i)));
            }
        }
        a.loadJs("javascript:jsBridge." + method + "(" + params + ")");
    }

    /** Deletes the note from the device and closes its page. */
    public static void deleteNote(NoteDetailActivity a) {
        dismissMenu(a);
        NoteRepository repository = new NoteRepository(a);
        repository.deleteNote(a.noteId);
        repository.removeLocal(a.noteId);
        Toast.makeText(a, R.string.note_detail_deleted, Toast.LENGTH_SHORT).show();
        a.setResult(RESULT_OK);
        a.finish();
    }

    public static void onOtherMenuClick(NoteDetailActivity a) {
        dismissMenu(a);
    }

    private static void dismissMenu(NoteDetailActivity a) {
        if (a.menuPopup != null) {
            a.menuPopup.dismiss();
        }
    }

    public static String getNoteId(NoteDetailActivity a) {
        return a.noteId;
    }

    public static String getNoteType(NoteDetailActivity a) {
        return a.noteType;
    }

    public static String getNoteTitle(NoteDetailActivity a) {
        return a.noteTitle;
    }

    public static NoteInfo getNoteInfo(NoteDetailActivity a) {
        return a.noteInfo;
    }

    public static String getWebPageUrl(NoteDetailActivity a) {
        return a.webPageUrl;
    }

    public static WebView getWebView(NoteDetailActivity a) {
        return a.webView;
    }

    public static PopupWindow getMenuPopup(NoteDetailActivity a) {
        return a.menuPopup;
    }
}
