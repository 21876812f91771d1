/*
 * Confirm button handler that starts deleting the selected items through the fragment, passing
 * along the title and content text.
 */
package app.notice.ui;

import android.content.DialogInterface;

class FolderDeleteConfirmListener implements DialogInterface.OnClickListener {
    private final NoticeFolderBatchFragment owner;
    /**
     * The buffers are kept by reference and read only at click time, so text appended after
     * construction is still sent.
     */
    private final StringBuffer title;
    private final StringBuffer content;

    FolderDeleteConfirmListener(NoticeFolderBatchFragment owner,
                                StringBuffer title,
                                StringBuffer content) {
        this.owner = owner;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoticeFolderBatchFragment.deleteByIds(owner,title.toString(),content.toString());
    }
}
