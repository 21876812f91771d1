/*
 * Positive-button handler for a confirm dialog that clears the drafts listed in the browse
 * activity and then leaves the screen.
 */
package app.notice.ui;

import android.content.DialogInterface;

public class ClearDraftConfirmListener implements DialogInterface.OnClickListener{

    public final NoticeBrowseActivity activity;

    public ClearDraftConfirmListener(NoticeBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The draft helper is set to state 1 and the list is emptied before refreshDraft runs, and
        // the adapter is notified so the list redraws empty before the back press.
        NoticeBrowseActivity.getDraftHelper(activity).setState(1);
        NoticeBrowseActivity.getDataList(activity).clear();
        NoticeBrowseActivity.refreshDraft(activity);
        NoticeBrowseActivity.getAdapter(activity).notifyDataSetChanged();
        activity.onBackPressed();
    }
}
