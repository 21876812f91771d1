/*
 * Submits a fixed text to GroupTopicFragment when the dialog is confirmed. The text is bound at
 * construction, and the clicked button is not checked.
 */
package app.group.listener;

import app.group.listeners.GroupTopicFragment;

import android.content.DialogInterface;

public class StringConfirmListener implements DialogInterface.OnClickListener {

    public final GroupTopicFragment owner;
    public final String text;

    public StringConfirmListener(GroupTopicFragment owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupTopicFragment.submitText(owner, text);
    }
}
