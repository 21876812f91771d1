/*
 * Sends the text the user typed, together with the signed-in account's puid, to the feedback
 * service through a SuggestionTask. The loading view shows while it runs. SuggestionSubmitTask
 * receives the outcome and can reach the input and loading views through the static getters.
 */
package com.elnoren.mobile.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import a.f.n.base.BaseProtectionActivity;
import app.settings.ui.SuggestionSubmitTask;
import app.settings.ui.SuggestionTask;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

/**
 * Feedback: the user's text goes to the feedback service.
 */
public class SuggestionActivity extends BaseProtectionActivity implements View.OnClickListener {
    private EditText inputView;
    private View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        inputView = findViewById(R.id.et_suggestion);
        loadingView = findViewById(R.id.loading_view);
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            finish();
            return;
        }
        // Shown before the request starts; hiding it is left to the result listener, which can
        // reach it through getLoadingView.
        loadingView.setVisibility(View.VISIBLE);
        SuggestionTask task = new SuggestionTask();
        task.setListener(new SuggestionSubmitTask(this));
        // The text is trimmed, and nothing here checks it: an all-blank entry is sent as an empty
        // string.
        task.execute(AccountManager.getInstance().getAccount().getPuid(), inputView.getText().toString().trim());
    }

    public static EditText getInputView(SuggestionActivity activity) {
        return activity.inputView;
    }

    public static View getLoadingView(SuggestionActivity activity) {
        return activity.loadingView;
    }
}
