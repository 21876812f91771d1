/*
 * Both the check and submit buttons send the trimmed code, the account's uid and the fromWhere
 * extra to an invite-code task. The task is flagged as a check only when the check button was
 * tapped. Its callback, from another package, drives this screen through the static methods: it
 * disables inputs, shows the unit, sets the result or opens the name step. When the name step
 * returns OK, the submit is replayed with the code still in the field.
 */
package com.elnoren.mobile.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.login.account.InvitationCodeCallback;
import app.login.account.InviteCodeTask;

import com.elnoren.mobile.R;
import com.elnoren.mobile.login.ValidInvitationCodeResult;
import com.elnoren.study.account.AccountManager;

/**
 * The invitation code: typed in, checked by the service, and bound to the account; a new account
 * then completes its name.
 */
public class CompleteValueActivity extends BaseProtectionActivity implements View.OnClickListener {
    private EditText inviteCodeInput;
    private View submitButton;
    private View checkButton;
    private TextView validInfoView;
    private View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_value);
        inviteCodeInput = findViewById(R.id.et_invite_code);
        submitButton = findViewById(R.id.btn_submit);
        checkButton = findViewById(R.id.btn_check);
        validInfoView = findViewById(R.id.tv_valid_info);
        loadingView = findViewById(R.id.loading_view);
        submitButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        findViewById(R.id.tv_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back view closes at once, before any code is read.
        if (v.getId() == R.id.tv_left) {
            finish();
            return;
        }
        String code = getInviteCode(this);
        // Nothing is sent for an empty or all-space code.
        if (code.isEmpty()) {
            return;
        }
        InviteCodeTask task = new InviteCodeTask(AccountManager.getInstance().getAccount().getUid(), code,
                getIntent().getStringExtra("fromWhere"), v == checkButton);
        // Set before execute, so the callback is in place when the task reports.
        task.setListener(new InvitationCodeCallback(this));
        task.execute();
    }

    public static String getInviteCode(CompleteValueActivity activity) {
        return activity.inviteCodeInput.getText().toString().trim();
    }

    public static View getLoadingView(CompleteValueActivity activity) {
        return activity.loadingView;
    }

    public static void setViewsEnabled(CompleteValueActivity activity, boolean enabled) {
        // Locks the field and both buttons together, so the code can't change while a request is
        // pending.
        activity.inviteCodeInput.setEnabled(enabled);
        activity.submitButton.setEnabled(enabled);
        activity.checkButton.setEnabled(enabled);
    }

    public static void setActivityResult(CompleteValueActivity activity, int resultCode, Intent data) {
        activity.setResult(resultCode, data);
    }

    /**
     * The code is good but the account still has no name: that comes next.
     */
    public static void startNextStep(CompleteValueActivity activity) {
        // Request code 0 is what onActivityResult matches to replay the submit.
        activity.startActivityForResult(new Intent(activity, CompleteUserNameActivity.class), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed name step leaves the code unsent until submit is tapped again.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // the name is set: bind the code now
            onClick(submitButton);
        }
    }

    public static void handleValidResult(CompleteValueActivity activity, ValidInvitationCodeResult result) {
        // The unit name fills the placeholder in the invite_code_unit string.
        activity.validInfoView.setText(activity.getString(R.string.invite_code_unit, result.getUnitName()));
        activity.validInfoView.setVisibility(View.VISIBLE);
    }
}
