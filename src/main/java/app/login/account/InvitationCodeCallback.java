/*
 * Runs the invitation-code check for the profile-completion screen. Before the request it disables
 * the screen's views and shows a loading view labelled as validating. When a result arrives it
 * hides the loading view, acts on the numeric result code, and always enables the views again at
 * the end, even on branches that finish the activity.
 */
package app.login.account;

import app.common.task.AsyncTaskBase;
import app.toolkit.util.TextHelper;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;
import app.common.dialog.ConfirmDialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.login.ValidInvitationCodeResult;
import com.elnoren.mobile.login.ui.CompleteValueActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TMsgNew;

/**
 * The activity is held for the task's whole life, and every UI change goes through its static
 * helpers.
 */
public class InvitationCodeCallback extends AsyncTaskBase {
    public final CompleteValueActivity activity;

    public InvitationCodeCallback(CompleteValueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object o) {
        CompleteValueActivity.getLoadingView(activity).setVisibility(View.GONE);
        TMsgNew result = (TMsgNew) o;
        // Result 1: if the cached account has no invite code yet, account info is reloaded with a
        // setter built from this task, and the screen is closed either way.
        if (result.getResult() == 1) {
            if (StringUtils.isEmpty(AccountManager.getInstance().getAccount().getInvitecode())) {
                AccountManager.getInstance().loadAccountInfo(new InviteCodeSetter(this));
            }
            activity.finish();
        } else if (result.getResult() == 0) {
            // Without an error code only the server message is shown.
            if (result.getErrorCode() == null) {
                ToastUtils.show(activity, result.getErrorMsg());
            } else if (StringUtils.isEqual(result.getErrorCode(), "-3")) {
                ToastUtils.show(activity, result.getErrorMsg());
                AccountManager.getInstance().logout();
                activity.finish();
            } else if (StringUtils.isEqual(result.getErrorCode(), "-4")) {
                String msg = result.getErrorMsg();
                if (!StringUtils.isBlank(msg)) {
                    new ConfirmDialog(activity)
                            .setMessage(msg)
                            .setPositiveButton(R.string.ok, new DialogDismissListener(this))
                            .show();
                }
            } else {
                // Any other code shows the server message, or a fixed "invitation code
                // verification failed" text when that message is empty.
                String errorMessage = result.getErrorMsg();
                if (TextHelper.isEmpty(errorMessage)) {
                    errorMessage = "邀请码验证失败";
                }
                ToastUtils.show(activity, errorMessage);
            }
        } else if (result.getResult() == 2) {
            ToastUtils.show(activity, result.getMsgOk());
            Intent intent = new Intent();
            intent.putExtra("refreshTabHost", true);
            CompleteValueActivity.setActivityResult(activity, Activity.RESULT_OK, intent);
        } else if (result.getResult() == 3) {
            // Result 3 moves on to the next step.
            CompleteValueActivity.startNextStep(activity);
        } else if (result.getResult() == 4) {
            // Result 4 expects the message payload to be a ValidInvitationCodeResult; any other
            // type would throw on this cast.
            CompleteValueActivity.handleValidResult(activity, (ValidInvitationCodeResult) result.getMsg());
        }
        // Results outside 0 to 4 change nothing else, but the views are still re-enabled here.
        CompleteValueActivity.setViewsEnabled(activity, true);
    }

    @Override
    public void onPreExecute() {
        // Views are disabled first so the code cannot be submitted again while the check is
        // running.
        CompleteValueActivity.setViewsEnabled(activity, false);
        TextView tv = CompleteValueActivity.getLoadingView(activity).findViewById(R.id.tvLoading);
        tv.setText(R.string.validating);

        CompleteValueActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    }
 }
