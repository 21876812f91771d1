/*
 * Dialog button handler that marks network use as allowed on the KnowledgeDownloader reached
 * through owner.owner.owner. It then downloads the knowledge and view held by the middle listener.
 */
package app.course.listener;

import android.content.DialogInterface;

public class RefreshDialogClickListener implements DialogInterface.OnClickListener {
    public final DownloadNetworkDialogListener owner;

    public RefreshDialogClickListener(DownloadNetworkDialogListener dialogListener) {
        this.owner = dialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is set first, so it is already true when download runs.
        KnowledgeDownloader.setNetworkAllowed(owner.owner.owner, true);
        KnowledgeDownloader.download(owner.owner.owner, owner.owner.knowledge, owner.owner.view);
    }
}
