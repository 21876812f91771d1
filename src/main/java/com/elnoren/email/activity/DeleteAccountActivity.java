/*
 * Lists the mail accounts stored on the device, starts one background login check per account and
 * shows each outcome in that account's row. Outcomes arrive as Messages to the main-looper
 * handler: arg1 is the checker's result, arg2 of 1 adds the current-account label, and obj is the
 * login name. Row taps go to AccountItemClickListener and the confirm buttons to
 * DeleteAccountClickListener. deleteAccount removes an account and then rebuilds the whole list.
 */
package com.elnoren.email.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.bean.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import a.f.n.base.BaseProtectionActivity;
import app.email.constant.GlobalConstant;
import app.email.data.EmailDao;
import app.email.data.SessionManager;
import app.email.listener.AccountAutoSelectTask;
import app.email.listener.AccountItemClickListener;
import app.email.listener.AccountLoginTask;
import app.email.listener.DeleteAccountClickListener;
import app.email.login.AccountLoginChecker;
import app.email.util.TaskExecutor;

/** The mail accounts on this device, each with whether its login still works; the picked one can be removed. */
public class DeleteAccountActivity extends BaseProtectionActivity {

    /** The accounts with the picked one marked and each one's login state. */
    public class AccountAdapter extends ArrayAdapter<User> {

        /**
         * -1 means no row is highlighted. Setting a position redraws every row.
         */
        private int selectedPosition = -1;
        /**
         * Login-state text keyed by login name. A row whose check has not reported yet shows empty
         * text.
         */
        final Map<String, String> states = new HashMap<>();

        AccountAdapter(List<User> users) {
            super(DeleteAccountActivity.this, android.R.layout.simple_list_item_2, android.R.id.text1, users);
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The superclass row is used for view recycling, then both text lines are overwritten
            // with the name and its state.
            View row = super.getView(position, convertView, parent);
            String name = getItem(position).getLoginName();
            ((TextView) row.findViewById(android.R.id.text1)).setText(name);
            ((TextView) row.findViewById(android.R.id.text2)).setText(states.containsKey(name) ? states.get(name) : "");
            row.setActivated(position == selectedPosition);
            // Every row gets a colour, 0 (transparent) when unselected, so a recycled view does
            // not keep an old highlight.
            row.setBackgroundColor(position == selectedPosition ? 0xFFCFE3FF : 0);
            return row;
        }
    }

    public AccountAdapter accountAdapter;
    public SharedPreferences preferences;
    public Dialog deleteDialog;
    private ListView accountListView;
    private User selectedUser;

    /**
     * Bound to the main looper so that results posted from worker threads are applied on the UI
     * thread, where the adapter may be changed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any arg1 other than LOGIN_OK or LOGIN_REFUSED shows the error text.
            int state = msg.arg1 == AccountLoginChecker.LOGIN_OK ? R.string.email_login_ok
                    : msg.arg1 == AccountLoginChecker.LOGIN_REFUSED ? R.string.email_login_refused : R.string.email_login_error;
            String text = getString(state) + (msg.arg2 == 1 ? " · " + getString(R.string.email_current_account) : "");
            // Keyed by login name, so a later result for the same account replaces the earlier
            // one.
            accountAdapter.states.put((String) msg.obj, text);
            accountAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        preferences = getSharedPreferences(GlobalConstant.SP_NAME, MODE_PRIVATE);
        accountListView = findViewById(R.id.account_list);
        accountListView.setOnItemClickListener(new AccountItemClickListener(this));
        // Built once and reused for every delete. Its message is fixed because the account comes
        // from the current selection.
        deleteDialog = new Dialog(this);
        deleteDialog.setContentView(R.layout.dialog_email_confirm);
        ((TextView) deleteDialog.findViewById(R.id.confirm_message)).setText(R.string.email_delete_account_hint);
        DeleteAccountClickListener listener = new DeleteAccountClickListener(this);
        deleteDialog.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        deleteDialog.findViewById(R.id.tv_confirm).setOnClickListener(listener);
        findViewById(R.id.account_delete).setOnClickListener(v -> {
            // With no account selected, the button does nothing.
            if (selectedUser != null) {
                deleteDialog.show();
            }
        });
        loadAccounts();
    }

    private void loadAccounts() {
        EmailDao dao = EmailDao.getInstance(this);
        List<User> users = dao.getUsers();
        // A new adapter comes with each load, so earlier login states are dropped and the loop
        // below checks every account again.
        accountAdapter = new AccountAdapter(users);
        accountListView.setAdapter(accountAdapter);
        // The selection is cleared first, and AccountAutoSelectTask is posted to run later on the
        // UI thread.
        selectedUser = null;
        accountListView.post(new AccountAutoSelectTask(this));
        for (User user : users) {
            // Each account gets its own task and checker.
            TaskExecutor.execute(new AccountLoginTask(this, new AccountLoginChecker(dao), user.getLoginName()));
        }
    }

    public static ListView getAccountListView(DeleteAccountActivity activity) {
        return activity.accountListView;
    }

    public static User getSelectedUser(DeleteAccountActivity activity) {
        return activity.selectedUser;
    }

    public static void setSelectedUser(DeleteAccountActivity activity, User user) {
        activity.selectedUser = user;
    }

    /** Removes the account and its stored mails; the signed-in account is signed out with it. */
    public static void deleteAccount(DeleteAccountActivity activity, String loginName) {
        EmailDao.getInstance(activity).deleteAccount(loginName);
        // Only when the removed account is the stored signed-in user are that preference cleared
        // and the session's server info reset.
        if (loginName.equals(activity.preferences.getString(GlobalConstant.SP_USER_NAME, null))) {
            activity.preferences.edit().remove(GlobalConstant.SP_USER_NAME).apply();
            SessionManager.getInstance().setServerInfo(null);
        }
        // The reload rebuilds the adapter from the database and restarts the checks for the
        // accounts that remain.
        activity.loadAccounts();
    }
}
