/*
 * Shows a dialog with a reason field for joining the group passed in the "group" argument. The
 * send button builds the apply URL, fetches it on a new thread and reports back on the main
 * thread. The callback hears onRequestStart before the request, then onRequestFinish, then
 * onRequestResult with the raw answer (null when none came), and finally either onApplySuccess or
 * onApplyFailed. setApplyJoinCallback has to be called before send is pressed.
 */
package app.main.mobile.circle;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import app.base.util.NetworkUtils2;
import app.common.json.GsonHolder;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TData;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Asks to join a group that checks its applicants (argument "group"): the reason typed goes to the
 * group service with the application; the callback hears the request and its outcome.
 */
public class ApplyJoinDialog extends DialogFragment {
    public static final String APPLY_URL = "https://learn.example/group/apply?id=%s&puid=%s&reason=%s";

    public interface ApplyJoinCallback {
        void onRequestStart();

        void onRequestFinish();

        void onRequestResult(TData<String> result);

        void onApplySuccess(Group group, String msg);

        void onApplyFailed(String message);
    }

    private ApplyJoinCallback callback;

    public static ApplyJoinDialog newInstance(Bundle args) {
        ApplyJoinDialog dialog = new ApplyJoinDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setApplyJoinCallback(ApplyJoinCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Group group = getArguments().getParcelable("group");
        EditText reason = new EditText(getActivity());
        reason.setId(R.id.etApplyReason);
        reason.setHint(R.string.group_apply_reason_hint);
        // The typed reason is trimmed before it is sent, and an empty reason is still sent.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.group_apply_title, group.getName()))
                .setView(reason)
                .setPositiveButton(R.string.group_apply_send, (dialog, which) -> apply(group, reason.getText().toString().trim()))
                .setNegativeButton(R.string.ui_cancel, null)
                .create();
    }

    private void apply(Group group, String reason) {
        // The callback is captured now, so the answer goes to whichever callback was set when send
        // was pressed.
        ApplyJoinCallback listener = callback;
        String url;
        try {
            // Only the reason is URL-encoded, so "a b" becomes "a+b"; the group id and puid go in
            // as they are.
            url = String.format(APPLY_URL, group.getId(), AccountManager.getInstance().getAccount().getPuid(),
                    URLEncoder.encode(reason, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this only satisfies the checked exception.
            throw new IllegalStateException(e);
        }
        listener.onRequestStart();
        Handler handler = new Handler(Looper.getMainLooper());
        // A runtime error while fetching or parsing leaves result null, which is reported as a
        // failed application.
        new Thread(() -> {
            TData<String> result = null;
            try {
                result = GsonHolder.get().fromJson(NetworkUtils2.get(url, false), new TypeToken<TData<String>>() {
                }.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            TData<String> answer = result;
            handler.post(() -> {
                listener.onRequestFinish();
                listener.onRequestResult(answer);
                if (answer != null && answer.getResult() == 1) {
                    listener.onApplySuccess(group, answer.getMsg());
                } else {
                    // onApplyFailed gets null when nothing came back, and the server's error
                    // message otherwise.
                    listener.onApplyFailed(answer == null ? null : answer.getErrorMsg());
                }
            });
        }).start();
    }
}
