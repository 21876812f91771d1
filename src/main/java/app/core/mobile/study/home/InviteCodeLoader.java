/*
 * Shows a dialog whose field is filled with the last code, and on OK runs load(), which queries
 * the server on a background thread and reports back on the UI thread. The listener gets
 * onInviteCode with the parsed unit, or onCancel after the cancel button, a cancelled dialog, an
 * empty code or a failed lookup. A failed lookup also shows a toast.
 */
package app.core.mobile.study.home;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.common.json.GsonHolder;

import com.elnoren.mobile.R;
import com.elnoren.mobile.study.home.InviteCode;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Asks for a unit's invite code and looks the unit up on the server. The code typed last is
 * kept (setCode clears it); the unit found last is getResult().
 */
public class InviteCodeLoader {
    /**
     * %s takes the code URL-encoded as UTF-8, so spaces and symbols survive in the query string.
     */
    public static final String URL = "https://learn.example/unit/invitecode?code=%s";

    public interface InviteCodeListener {
        void onInviteCode(InviteCode inviteCode);

        void onCancel();
    }

    private final Activity activity;
    private final InviteCodeListener listener;
    private String code;
    private InviteCode result;
    private AlertDialog dialog;

    public InviteCodeLoader(Activity activity, InviteCodeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public InviteCode getResult() {
        return result;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public void show() {
        EditText input = new EditText(activity);
        input.setId(R.id.home_invite_code);
        input.setHint(R.string.home_invite_code_hint);
        // Fills in the code typed last, or the one given to setCode; null leaves the field empty.
        input.setText(code);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.home_switch_unit)
                .setView(input)
                .setNegativeButton(R.string.home_cancel, (d, which) -> listener.onCancel())
                .setPositiveButton(R.string.home_ok, (d, which) -> load(input.getText().toString().trim()))
                .setOnCancelListener(d -> listener.onCancel())
                .show();
    }

    public void load(String code) {
        // The code is kept even when it is empty, so show() offers it again. An empty or null code
        // ends in onCancel without a request.
        this.code = code;
        if (TextUtils.isEmpty(code)) {
            listener.onCancel();
            return;
        }
        // The blocking network call runs off the UI thread.
        new Thread(() -> {
            InviteCode found = null;
            String message = null;
            try {
                String json = NetworkUtils2.get(String.format(URL, URLEncoder.encode(code, "UTF-8")), false);
                JSONObject object = new JSONObject(json);
                // A result of 1 means the unit was found: its data object is parsed and given the
                // typed code. Any other result passes on the server's msg.
                if (object.optInt("result") == 1) {
                    found = GsonHolder.get().fromJson(object.getJSONObject("data").toString(), InviteCode.class);
                    found.setCode(code);
                } else {
                    message = object.optString("msg");
                }
            } catch (Exception e) {
                // Network, JSON and parse errors all fall back to the generic failure text.
                message = activity.getString(R.string.home_invite_code_failed);
            }
            InviteCode unit = found;
            String error = message;
            activity.runOnUiThread(() -> {
                if (unit != null) {
                    // result is set only on success, so after a failure getResult() still returns
                    // the unit found before.
                    result = unit;
                    listener.onInviteCode(unit);
                } else {
                    ToastUtils.show(activity, error);
                    listener.onCancel();
                }
            });
        }).start();
    }
}
