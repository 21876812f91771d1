/*
 * Collects a web link and its title for a note. url and imageUrl are never set by this class's own
 * methods, only through setUrl and setImageUrl. The loading view and title field are handed out
 * through static accessors for code outside the class, and parse starts a LinkParseTask with a
 * mode. The handler runs on the main looper and reacts only to MODE_DONE, by finishing with the
 * stored link, so a MODE_PARSE run leaves the screen open.
 */
package com.elnoren.mobile.note.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;
import app.ApiUrls;
import app.base.util.ToastUtils;
import app.filepicker.ui.LinkParseTask;

/**
 * A link for a note: the address typed, its title (and picture) fetched from the note server by
 * LinkParseTask ("解析" fills the title; "确定" fetches them first when the address is new, keeping
 * a title typed). It ends with RESULT_OK and "url", "title", "imgUrl".
 */
public class NoteLinkerActivity extends BaseProtectionActivity implements CToolbar.OnActionClickListener {
    /**
     * Passed to LinkParseTask and used as the handler's message code; only MODE_DONE makes the
     * screen finish.
     */
    public static final int MODE_PARSE = 0;
    public static final int MODE_DONE = 1;

    private EditText urlView;
    private EditText titleView;
    private View loadingView;
    /**
     * Holds the address stored through setUrl and stays null until then. Because typedUrl never
     * returns null, the first tap on done always starts a request.
     */
    private String url;
    private String imageUrl;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MODE_DONE) {
                finishWithLink();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_linker);
        CToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.note_link_title);
        toolbar.getRightAction().setText(R.string.note_link_done);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener(this);
        urlView = findViewById(R.id.et_link_url);
        titleView = findViewById(R.id.et_link_title);
        loadingView = findViewById(R.id.viewLoading);
        findViewById(R.id.btn_parse).setOnClickListener(v -> parse(MODE_PARSE));
    }

    @Override
    public void onActionClick(CToolbar toolbar, View view) {
        if (view == toolbar.getLeftAction()) {
            finish();
        } else if (view == toolbar.getRightAction()) {
            // A match means this exact address is already stored, so its title and picture are
            // reused without another request.
            if (TextUtils.equals(url, typedUrl())) {
                finishWithLink();
            } else {
                parse(MODE_DONE);
            }
        }
    }

    private String typedUrl() {
        return urlView.getText().toString().trim();
    }

    private void parse(int mode) {
        String link = typedUrl();
        // An empty field shows a toast and sends nothing; this applies to both the parse button
        // and the done action.
        if (TextUtils.isEmpty(link)) {
            ToastUtils.show(this, R.string.note_link_empty);
            return;
        }
        new LinkParseTask(this, mode, link).execute(ApiUrls.getLinkInfoUrl(link));
    }

    private void finishWithLink() {
        Intent data = new Intent();
        data.putExtra("url", url);
        String title = titleView.getText().toString().trim();
        // A cleared or blank title falls back to the address itself: url "a.com" with an empty
        // title returns title "a.com".
        data.putExtra("title", TextUtils.isEmpty(title) ? url : title);
        data.putExtra("imgUrl", imageUrl);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public static View getLoadingView(NoteLinkerActivity activity) {
        return activity.loadingView;
    }

    public static EditText getTitleEditText(NoteLinkerActivity activity) {
        return activity.titleView;
    }

    public static void setImageUrl(NoteLinkerActivity activity, String imageUrl) {
        activity.imageUrl = imageUrl;
    }

    public static void setUrl(NoteLinkerActivity activity, String url) {
        activity.url = url;
    }

    public static Handler getHandler(NoteLinkerActivity activity) {
        return activity.handler;
    }
}
