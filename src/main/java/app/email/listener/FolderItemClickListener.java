/*
 * Item-click handler for the folder popup on the home screen. It identifies the tapped row by the
 * text in its folder_name view and compares that text, one check after another, with string
 * resources to choose an action. The action is to switch to a mailbox, start batch editing, open
 * the folder or settings screen, or mark all mail read. Most mailbox switches are followed by
 * refreshBoxState, the inbox being the exception. The popup is dismissed at the end whatever row
 * was tapped, including a label that matches no resource.
 */
package app.email.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.activity.CreateFolderActivity;
import com.elnoren.email.activity.EmailPullHomeActivity;
import com.elnoren.email.activity.SettingActivity;
import com.elnoren.email.fragment.EmailPullFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.email.util.ResourceUtils;
import app.email.widget.FolderPopup;

/**
 * 邮箱选择
 *
 */
@NBSInstrumented
public class FolderItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The home screen whose mailbox views, helpers and activity launches the branches use.
     */
    final EmailPullHomeActivity activity;

    /**
     * The popup that holds the list; it is closed after every tap.
     */
    final FolderPopup dialog;

    public FolderItemClickListener(EmailPullHomeActivity activity, FolderPopup dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The instrumentation enter and exit calls bracket the whole handler, with the exit call
        // after the dismiss.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The row's label is the only key: it is compared with String.equals against the resource
        // text in the current locale, so position and id are ignored. A label that matches no
        // resource falls through every branch.
        String clickItemName = ((TextView) view
                .findViewById(R.id.folder_name)).getText().toString();
        // The result of getContext is not kept here or before any later comparison; the lookups
        // pass activity directly as the Context.
        EmailPullHomeActivity.getContext(activity);
        // For example, a row labelled with the draftbox string fails the starbox, no_read_box,
        // inbox and deletebox checks, matches the fifth, and calls showDraftBox and then
        // refreshBoxState.
        if (clickItemName.equals(ResourceUtils.getString(activity, R.string.starbox))) {
            EmailPullHomeActivity.showStarBox(activity);
            EmailPullHomeActivity.refreshBoxState(activity);
        } else {
            EmailPullHomeActivity.getContext(activity);
            if (clickItemName.equals(ResourceUtils
                    .getString(activity, R.string.no_read_box))) {
                EmailPullHomeActivity.showUnreadBox(activity);
                EmailPullHomeActivity.refreshBoxState(activity);
            } else {
                EmailPullHomeActivity.getContext(activity);
                if (clickItemName.equals(ResourceUtils
                        .getString(activity, R.string.inbox))) {
                    // Unlike the other mailbox branches, the inbox branch does not call
                    // refreshBoxState.
                    EmailPullHomeActivity.showInbox(activity);
                } else {
                    EmailPullHomeActivity.getContext(activity);
                    if (clickItemName.equals(ResourceUtils
                            .getString(activity, R.string.deletebox))) {
                        EmailPullHomeActivity.showDeletedBox(activity);
                        EmailPullHomeActivity.refreshBoxState(activity);
                    } else {
                        EmailPullHomeActivity.getContext(activity);
                        if (clickItemName.equals(ResourceUtils
                                .getString(activity, R.string.draftbox))) {
                            EmailPullHomeActivity.showDraftBox(activity);
                            EmailPullHomeActivity.refreshBoxState(activity);
                        } else {
                            EmailPullHomeActivity.getContext(activity);
                            if (clickItemName.equals(ResourceUtils
                                    .getString(activity, R.string.sendbox))) {
                                EmailPullHomeActivity.showSentBox(activity);
                                EmailPullHomeActivity.refreshBoxState(activity);
                            } else {
                                EmailPullHomeActivity.getContext(activity);
                                if (clickItemName.equals(ResourceUtils
                                        .getString(activity, R.string.batch_editing))) {
                                    // Batch editing changes the mode of the current screen instead
                                    // of switching mailbox, and it skips refreshBoxState.
                                    EmailPullHomeActivity.startBatchEdit(activity);
                                } else {
                                    EmailPullHomeActivity.getContext(activity);
                                    if (clickItemName.equals(ResourceUtils
                                            .getString(activity, R.string.email_folder))) {
                                        EmailPullHomeActivity.getContext(activity);
                                        // Opens the folder-management screen as a new activity;
                                        // the popup is still dismissed once the branches finish.
                                        activity.startActivity(new Intent(activity,
                                                CreateFolderActivity.class));
                                    } else {
                                        EmailPullHomeActivity.getContext(activity);
                                        if (clickItemName.equals(ResourceUtils
                                                .getString(activity, R.string.setting))) {
                                            EmailPullHomeActivity.getContext(activity);
                                            // Opens the settings screen in the same way, with no
                                            // change to the box state.
                                            activity.startActivity(new Intent(activity,
                                                    SettingActivity.class));
                                        } else {
                                            EmailPullHomeActivity.getContext(activity);
                                            if (clickItemName.equals(ResourceUtils
                                                    .getString(activity, R.string.junkbox))) {
                                                // Junk box follows the same two-step pattern: show
                                                // it, then refresh the box state.
                                                EmailPullHomeActivity.showJunkBox(activity);
                                                EmailPullHomeActivity.refreshBoxState(activity);
                                            } else {
                                                EmailPullHomeActivity.getContext(activity);
                                                if (clickItemName.equals(ResourceUtils
                                                        .getString(activity, R.string.all_set_read_box))) {
                                                    // markAllRead runs only when a fragment is current
                                                    // and it is not loading; the cast assumes that
                                                    // fragment is an EmailPullFragment and throws
                                                    // ClassCastException if it is not.
                                                    if (EmailPullHomeActivity.getCurrentFragment(activity) != null && !((EmailPullFragment) EmailPullHomeActivity.getCurrentFragment(activity)).isLoading()) {
                                                        ((EmailPullFragment) EmailPullHomeActivity.getCurrentFragment(activity)).markAllRead();
                                                    }
                                                    // refreshBoxState and setAllRead(true) run even when
                                                    // markAllRead was skipped because no fragment was
                                                    // set or a load was in progress.
                                                    EmailPullHomeActivity.refreshBoxState(activity);
                                                    EmailPullHomeActivity.setAllRead(activity, true);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every branch reaches this line, so any tap closes the popup.
        dialog.dismiss();
        NBSActionInstrumentation.onItemClickExit();
    }
}
