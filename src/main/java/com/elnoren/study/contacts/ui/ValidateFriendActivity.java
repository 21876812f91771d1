/*
 * Sends one friend request or acceptance for another user and reports the outcome. onCreate picks
 * the mode from the "validate" extra, sets up the title, button label and message box for that
 * mode, and wires the button to send with the matching URL. send makes the request on a new thread
 * and posts the reply to the main-thread handler, which shows a toast and, on success, finishes.
 */
package com.elnoren.study.contacts.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.mobile.contacts.friend.event.FriendListEvent;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.greenrobot.eventbus.EventBus;

/**
 * The friend request screen, opened for the person's puid: to ask ("validate" true: a message,
 * "我是" and the user's name at first, sent with "发送") or to answer his request ("同意"). Done,
 * it returns RESULT_OK and the lists of persons draw their rows again (FriendListEvent).
 */
public class ValidateFriendActivity extends BaseProtectionActivity {

    /**
     * Bound to the main looper, so replies from the worker thread touch views and finish the
     * activity on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void startForResult(Activity activity, int requestCode, String uid, String puid, boolean validate) {
        startForResult(activity, requestCode, puid, validate);
    }

    public static void startForResult(Activity activity, int requestCode, String puid, boolean validate) {
        Intent intent = new Intent(activity, ValidateFriendActivity.class);
        intent.putExtra("puid", puid);
        intent.putExtra("validate", validate);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_friend);
        final String puid = getIntent().getStringExtra("puid");
        // When the extra is absent, the screen defaults to asking, not answering.
        final boolean validate = getIntent().getBooleanExtra("validate", true);
        // The user's own puid, which goes into either URL together with the other person's puid.
        final String me = AccountManager.getInstance().getAccount().getPuid();
        final EditText message = findViewById(R.id.etValidateMessage);
        Button button = findViewById(R.id.btnValidate);
        ((TextView) findViewById(R.id.tvValidateTitle)).setText(validate ? R.string.validate_friend_ask : R.string.validate_friend_answer);
        button.setText(validate ? R.string.validate_friend_send : R.string.validate_friend_agree);
        if (validate) {
            message.setText(getString(R.string.validate_friend_greeting, AccountManager.getInstance().getAccount().getName()));
        } else {
            message.setVisibility(android.view.View.GONE);
        }
        // The URL is built at click time, so the message as edited by then, trimmed, goes into the
        // request.
        button.setOnClickListener(v -> send(validate ? ApiUrls.getAddFriendUrl(me, puid, message.getText().toString().trim())
                : ApiUrls.getAgreeFriendUrl(me, puid)));
    }

    private void send(final String url) {
        new Thread(() -> {
            JsonObject reply;
            try {
                reply = new JsonParser().parse(NetworkUtils2.get(url, false)).getAsJsonObject();
            } catch (RuntimeException e) {
                // A network or parse failure leaves reply null, which the handler shows as the
                // generic error string.
                reply = null;
            }
            final JsonObject answer = reply;
            handler.post(() -> {
                // Success means result is exactly 1. Then msg is shown, the friend lists are told
                // to refresh, and the caller gets RESULT_OK.
                if (answer != null && answer.get("result").getAsInt() == 1) {
                    ToastUtils.show(this, answer.get("msg").getAsString());
                    EventBus.getDefault().post(new FriendListEvent());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Otherwise the server's errorMsg is shown, and the screen stays open for
                    // another try.
                    ToastUtils.show(this, answer == null ? getString(R.string.notice_browse_error) : answer.get("errorMsg").getAsString());
                }
            });
        }).start();
    }
}
