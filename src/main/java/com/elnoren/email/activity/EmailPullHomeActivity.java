/*
 * Hosts the mail list fragment and shows one box at a time, chosen by entry. The title shows the
 * box name and, for boxes with unread mail, a count. At start the login name saved in
 * SharedPreferences picks the account. switchAccount installs it in SessionManager, saves it,
 * shows the inbox and starts HomeLoadTask in the background, which reports back through onLoaded.
 * The popup, account dialog and callbacks drive box changes through the public static methods, and
 * every box change resets the allRead flag.
 */
package com.elnoren.email.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.bean.User;
import com.elnoren.email.enums.EmailEntry;
import com.elnoren.email.fragment.EmailPullFragment;

import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.email.constant.GlobalConstant;
import app.email.data.EmailDao;
import app.email.data.SessionManager;
import app.email.listener.FolderItemClickListener;
import app.email.listener.FolderPopupDismissListener;
import app.email.listener.HomeLoadTask;
import app.email.listener.UserSelectCallback;
import app.email.util.TaskExecutor;
import app.email.widget.FolderPopup;

/** The mailbox home: the boxes of the signed-in mail account, the box popup, account switching. */
public class EmailPullHomeActivity extends BaseProtectionActivity {

    /**
     * Public, and also the anchor the folder popup is shown under.
     */
    public TextView titleView;
    private TextView errorView;
    private EmailPullFragment fragment;
    private EmailEntry entry = EmailEntry.INBOX;
    /**
     * Hides the unread count in the title until the next box change, because show resets it.
     */
    private boolean allRead;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_home);
        titleView = findViewById(R.id.email_title);
        errorView = findViewById(R.id.email_home_error);
        // The fragment is reused when the activity is recreated. Otherwise it is added with
        // commitNow, so it exists before refreshBoxState calls reload on it a few lines below.
        fragment = (EmailPullFragment) getSupportFragmentManager().findFragmentById(R.id.email_fragment_container);
        if (fragment == null) {
            fragment = new EmailPullFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.email_fragment_container, fragment).commitNow();
        }
        titleView.setOnClickListener(v -> showFolderPopup());
        findViewById(R.id.email_accounts).setOnClickListener(v -> showAccounts());
        findViewById(R.id.email_write).setOnClickListener(v -> startActivity(new Intent(this, EditEmailActivity.class)));
        // Null when no account has been chosen yet, which leads to the no-account message instead
        // of a load.
        String loginName = getSharedPreferences(GlobalConstant.SP_NAME, MODE_PRIVATE).getString(GlobalConstant.SP_USER_NAME, null);
        ServerInfo info = loginName == null ? null : findServerInfo(this, loginName);
        refreshBoxState(this);
        if (info != null) {
            // Turns on the fragment's loading state and hides any old error before the account is
            // switched.
            beforeSwitchAccount(this);
            switchAccount(this, info);
        } else {
            errorView.setText(R.string.email_no_account);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void showFolderPopup() {
        FolderPopup popup = new FolderPopup(this);
        popup.setOnItemClickListener(new FolderItemClickListener(this, popup));
        popup.setOnDismissListener(new FolderPopupDismissListener(this));
        // Clears the arrow while the popup is open; refreshBoxState sets it again for the inbox.
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        popup.show(titleView);
    }

    private void showAccounts() {
        final List<User> users = EmailDao.getInstance(this).getUsers();
        // names is index-aligned with users, so the dialog's which index maps straight back to the
        // chosen User.
        String[] names = new String[users.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = users.get(i).getLoginName();
        }
        final UserSelectCallback callback = new UserSelectCallback(this);
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> callback.onUserSelected(users.get(which))).show();
    }

    private void show(EmailEntry newEntry) {
        entry = newEntry;
        // A new box shows its unread count again even if the previous box had been marked all
        // read.
        allRead = false;
        fragment.setEntry(newEntry);
    }

    public static Context getContext(EmailPullHomeActivity activity) {
        return activity;
    }

    public static int getEntry(EmailPullHomeActivity activity) {
        return activity.entry.getEntry();
    }

    public static void showStarBox(EmailPullHomeActivity activity) {
        activity.show(EmailEntry.STAR);
    }

    public static void showUnreadBox(EmailPullHomeActivity activity) {
        activity.show(EmailEntry.UNREAD);
    }

    /** The home's own box: it shows at once, with no refresh by the caller. */
    public static void showInbox(EmailPullHomeActivity activity) {
        activity.show(EmailEntry.INBOX);
        refreshBoxState(activity);
    }

    public static void showDeletedBox(EmailPullHomeActivity activity) {
        activity.show(EmailEntry.DELETED);
    }

    public static void showDraftBox(EmailPullHomeActivity activity) {
        activity.show(EmailEntry.DRAFT);
    }

    public static void showSentBox(EmailPullHomeActivity activity) {
        activity.show(EmailEntry.SENT);
    }

    public static void showJunkBox(EmailPullHomeActivity activity) {
        activity.show(EmailEntry.JUNK);
    }

    /** Reloads the box's list and shows its name, with its unread count unless all was marked read. */
    public static void refreshBoxState(EmailPullHomeActivity activity) {
        // Reloads first, so the unread count below is taken from the fresh list.
        activity.fragment.reload();
        int unread = 0;
        for (com.elnoren.email.bean.Email email : activity.fragment.getEmails()) {
            // A read value of 0 counts as unread. For example, three mails with values 0, 1 and 0
            // give 2, and the title reads "name (2)".
            unread += email.getRead() == 0 ? 1 : 0;
        }
        // FolderPopup.ROWS is indexed by the entry's ordinal, so its order must match the order of
        // EmailEntry's constants.
        String name = activity.getString(FolderPopup.ROWS[activity.entry.ordinal()]);
        activity.titleView.setText(unread > 0 && !activity.allRead ? name + " (" + unread + ")" : name);
        // Only the inbox shows the down arrow next to its title.
        activity.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.entry == EmailEntry.INBOX
                ? activity.getResources().getDrawable(R.mipmap.email_blue_ic_down) : null, null);
    }

    public static void startBatchEdit(EmailPullHomeActivity activity) {
        activity.fragment.setBatchEdit(true);
    }

    public static Fragment getCurrentFragment(EmailPullHomeActivity activity) {
        return activity.fragment;
    }

    public static void setAllRead(EmailPullHomeActivity activity, boolean allRead) {
        activity.allRead = allRead;
        refreshBoxState(activity);
    }

    public static void beforeSwitchAccount(EmailPullHomeActivity activity) {
        activity.fragment.setLoading(true);
        activity.errorView.setVisibility(View.GONE);
    }

    public static ServerInfo findServerInfo(EmailPullHomeActivity activity, String loginName) {
        return EmailDao.getInstance(activity).findServerInfo(loginName);
    }

    public static void switchAccount(EmailPullHomeActivity activity, ServerInfo info) {
        // The session is switched before the preference is saved and before the inbox reloads, so
        // the reload and the background HomeLoadTask both use the new account.
        SessionManager.getInstance().setServerInfo(info);
        activity.getSharedPreferences(GlobalConstant.SP_NAME, MODE_PRIVATE).edit()
                .putString(GlobalConstant.SP_USER_NAME, info.getLoginName()).apply();
        showInbox(activity);
        TaskExecutor.execute(new HomeLoadTask(activity));
    }

    /** Called off the UI thread when the boxes were fetched, with the error if that failed. */
    public static void onLoaded(final EmailPullHomeActivity activity, final String error) {
        activity.runOnUiThread(() -> {
            // The loading state ends whether or not there was an error, and the box state is
            // refreshed in both cases.
            activity.fragment.setLoading(false);
            if (error != null) {
                activity.errorView.setText(error);
                activity.errorView.setVisibility(View.VISIBLE);
            }
            refreshBoxState(activity);
        });
    }
}
