/*
 * Runnable that fakes a tap on the first row of the delete-account list, so that the list's
 * item-click listener runs as if the user had picked that row.
 */
package app.email.listener;

import com.elnoren.email.activity.DeleteAccountActivity;

public class AccountAutoSelectTask implements Runnable{

    private final DeleteAccountActivity activity;

    public AccountAutoSelectTask(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // getChildAt counts only the visible children, so this view is row 0 only while the list
        // is scrolled to the top; the id is read from the adapter for position 0.
        DeleteAccountActivity.getAccountListView(activity).performItemClick(
                DeleteAccountActivity.getAccountListView(activity).getChildAt(
                        0), 0, DeleteAccountActivity.getAccountListView(activity)
                        .getItemIdAtPosition(0));
    }
}
