/*
 * Lets the toolbar listener trigger submit. Submit locks the right action, shows the loading view
 * and sends the checked sex with the account's puid to the profile repository. A result observer
 * from another package, bound to this activity, handles the answer. The listener and observer
 * reach the toolbar, loading view and host through the static getters; getTitleBar returns the
 * same toolbar as getToolbar.
 */
package com.elnoren.mobile.login.personalInfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import a.f.n.base.BaseProtectionActivity;
import app.group.ui.listener.PersonSexToolbarListener;
import app.group.ui.listener.SexEditResultObserver;
import app.profile.api.ProfileRepository;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks the user's sex (1 male, 0 female): the toolbar's right action sends it to the user
 * service.
 */
public class PersonSexEditActivity extends BaseProtectionActivity {
    private CToolbar toolbar;
    private RadioGroup sexGroup;
    private View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_sex_edit);
        toolbar = findViewById(R.id.topBar);
        // The group starts in whatever state the layout gives it.
        sexGroup = findViewById(R.id.rgSex);
        loadingView = findViewById(R.id.viewLoading);
        toolbar.setOnActionClickListener(new PersonSexToolbarListener(this));
    }

    public static CToolbar getToolbar(PersonSexEditActivity activity) {
        return activity.toolbar;
    }

    public static CToolbar getTitleBar(PersonSexEditActivity activity) {
        return activity.toolbar;
    }

    public static View getLoadingView(PersonSexEditActivity activity) {
        return activity.loadingView;
    }

    public static Activity getHostActivity(PersonSexEditActivity activity) {
        return activity;
    }

    public static void submit(PersonSexEditActivity activity) {
        // Stops repeat submits while the request is pending; nothing in this class makes the
        // action clickable again.
        activity.toolbar.getRightAction().setClickable(false);
        activity.loadingView.setVisibility(View.VISIBLE);
        Map<String, String> options = new HashMap<>();
        options.put("puid", AccountManager.getInstance().getAccount().getPuid());
        // Any state other than the male button being checked sends "0", including no selection at
        // all (id -1).
        options.put("sex", activity.sexGroup.getCheckedRadioButtonId() == R.id.rbMale ? "1" : "0");
        // The observer is registered with this activity as its owner.
        new ProfileRepository().updateUser(options).observe(activity, new SexEditResultObserver(activity));
    }
}
