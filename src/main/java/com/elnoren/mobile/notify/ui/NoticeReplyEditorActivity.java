/*
 * Writes a reply to a notice, optionally with pictures, and posts it on a background thread. The
 * "args" bundle supplies the notice, the reply being answered and a reply being edited. inputType
 * 1 opens the album first, and each cropped picture path it returns is kept in images, which
 * survives recreation. saveReply builds the form and sends it. onSent then runs on the main thread
 * and either shows the error or returns the stored reply as "reply" and closes. Pressing back with
 * text written asks through a confirm dialog.
 */
package com.elnoren.mobile.notify.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TData;
import com.google.gson.reflect.TypeToken;

import a.f.n.base.BaseProtectionActivity;
import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.common.json.GsonHolder;
import app.common.dialog.ConfirmDialog;
import app.notice.ui.ReplyEditorCallback;

import com.elnoren.mobile.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a reply to a notice ("args": noticeInfo, parentReply, editReply; inputType 1 first picks a
 * picture); the reply, its pictures and the reply it answers are sent to the notice service, and
 * the stored reply goes back to the notice as the result "reply".
 */
public class NoticeReplyEditorActivity extends BaseProtectionActivity {

    /**
     * onActivityResult matches this request code to recognize the album's answer.
     */
    private static final int REQUEST_IMAGE = 65314;
    private EditText input;
    private NoticeInfo noticeInfo;
    private TopicReply parentReply;
    private TopicReply editReply;
    /**
     * Holds the paths of the pictures to send. They are saved in the instance state so a
     * recreation does not lose them.
     */
    private final List<String> images = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getBundleExtra("args");
        // Without an "args" bundle all three stay null. saveReply reads noticeInfo's id, so a
        // launch has to supply "noticeInfo".
        editReply = args == null ? null : args.getParcelable("editReply");
        parentReply = args == null ? null : args.getParcelable("parentReply");
        noticeInfo = args == null ? null : args.getParcelable("noticeInfo");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setHint("评论");
        // When editing, the input starts from the old reply's text.
        if (editReply != null) {
            input.setText(editReply.getContent());
        }
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> saveReply(this));
        layout.addView(input);
        layout.addView(send);
        setContentView(layout);
        // On recreation the pictures come back from the saved state, and the album is not opened
        // again.
        if (savedInstanceState != null) {
            images.addAll(savedInstanceState.getStringArrayList("images"));
        } else if (args != null && args.getInt("inputType") == 1) {
            startActivityForResult(new Intent(this, AlbumActivity.class), REQUEST_IMAGE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("images", new ArrayList<>(images));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer that carries a non-empty crop path adds a picture; a cancelled
        // pick adds nothing.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null
                && !TextUtils.isEmpty(data.getStringExtra("cutImagePath"))) {
            images.add(data.getStringExtra("cutImagePath"));
        }
    }

    /** Sends the written reply with its pictures; the stored one goes back to the notice. An empty one is not sent. */
    public static void saveReply(NoticeReplyEditorActivity activity) {
        String text = activity.input.getText().toString().trim();
        // The text is trimmed first, so whitespace alone with no pictures sends nothing. Pictures
        // alone are sent with empty content.
        if (TextUtils.isEmpty(text) && activity.images.isEmpty()) {
            return;
        }
        List<NameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("puid", AccountManager.getInstance().getAccount().getPuid()));
        form.add(new BasicNameValuePair("noticeId", "" + activity.noticeInfo.getId()));
        // When no reply is being answered, parentId goes out as -1. When no reply is being edited,
        // replyId goes out as 0.
        form.add(new BasicNameValuePair("parentId", "" + (activity.parentReply == null ? -1 : activity.parentReply.getId())));
        form.add(new BasicNameValuePair("replyId", "" + (activity.editReply == null ? 0 : activity.editReply.getId())));
        form.add(new BasicNameValuePair("content", text));
        // The pictures are copied, so any added while the send runs do not change what gets
        // posted.
        List<String> images = new ArrayList<>(activity.images);
        Handler handler = new Handler(Looper.getMainLooper());
        // The network call stays off the main thread. The Handler brings the result back to it,
        // because onSent touches the UI and finishes the activity.
        new Thread(() -> {
            TData<TopicReply> answer = null;
            // A runtime failure in posting or parsing leaves answer null, which onSent reports as
            // a failure.
            try {
                answer = GsonHolder.get().fromJson(NetworkUtils2.post(ApiUrls.getAddNoticeReplyUrl(), form, images),
                        new TypeToken<TData<TopicReply>>() {
                        }.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // The answer is copied into a final local so the posted lambda can capture it.
            TData<TopicReply> result = answer;
            handler.post(() -> activity.onSent(result));
        }).start();
    }

    private void onSent(TData<TopicReply> result) {
        // A null answer, or a result other than 1, shows the server's message, or a default one
        // when there is none, and keeps the editor open for another try.
        if (result == null || result.getResult() != 1) {
            ToastUtils.show(this, result == null || result.getErrorMsg() == null
                    ? getString(R.string.note_reply_failed) : result.getErrorMsg());
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("reply", result.getData()));
        finish();
    }

    /** Leaving with a reply written asks whether to send it first. */
    @Override
    public void onBackPressed() {
        // Only typed text is checked here, so a reply with only pictures leaves without asking.
        if (TextUtils.isEmpty(input.getText().toString().trim())) {
            super.onBackPressed();
            return;
        }
        ConfirmDialog.show(this, new ReplyEditorCallback(this)).setMessage(R.string.notice_reply_send_on_leave);
    }
}
