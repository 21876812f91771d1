/*
 * Prefills the account's current name and lets the toolbar listener trigger submit. Submit locks
 * the right action, shows the loading view and sends the trimmed name with the account's puid to
 * the profile repository. A result observer from another package, bound to this activity, handles
 * the answer. It reaches the toolbar, loading view and host through the static getters.
 */
package com.elnoren.mobile.login.personalInfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import a.f.n.base.BaseProtectionActivity;
import app.group.ui.listener.PersonNameResultObserver;
import app.group.ui.listener.PersonNameToolbarListener;
import app.profile.api.ProfileRepository;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits the user's name: the toolbar's right action sends it to the user service.
 */
public class PersonNameEditActivity extends BaseProtectionActivity {
    private CToolbar toolbar;
    private EditText nameInput;
    private View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_name_edit);
        toolbar = findViewById(R.id.topBar);
        nameInput = findViewById(R.id.etName);
        loadingView = findViewById(R.id.viewLoading);
        // Shows the name stored on the account when the screen opens.
        nameInput.setText(AccountManager.getInstance().getAccount().getName());
        toolbar.setOnActionClickListener(new PersonNameToolbarListener(this));
    }

    public static CToolbar getToolbar(PersonNameEditActivity activity) {
        return activity.toolbar;
    }

    public static View getLoadingView(PersonNameEditActivity activity) {
        return activity.loadingView;
    }

    public static Activity getHostActivity(PersonNameEditActivity activity) {
        return activity;
    }

    /** Sends the name; the right action waits for the answer. */
    public static void submit(PersonNameEditActivity activity) {
        // Blocks a second submit while the request runs; nothing in this class makes the action
        // clickable again.
        activity.toolbar.getRightAction().setClickable(false);
        activity.loadingView.setVisibility(View.VISIBLE);
        Map<String, String> options = new HashMap<>();
        options.put("puid", AccountManager.getInstance().getAccount().getPuid());
        // Trimmed, so "  abc " is sent as "abc"; an empty name is still sent, as an empty string.
        options.put("name", activity.nameInput.getText().toString().trim());
        // The observer is registered with this activity as its owner.
        new ProfileRepository().updateUser(options).observe(activity, new PersonNameResultObserver(activity));
    }
}
