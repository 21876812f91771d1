/*
 * Handles the confirm button of the download dialog opened by KnowledgeDownloadClickListener. It
 * checks connectivity before starting a download through KnowledgeDownloader, using the knowledge
 * and view that listener captured.
 */
package app.course.listener;

import app.common.dialog.ConfirmDialog;

import android.content.DialogInterface;

import com.fanzhou.R;

import app.common.util.NetworkUtils;
import app.base.util.ToastUtils;

public class DownloadNetworkDialogListener implements DialogInterface.OnClickListener {
    public final KnowledgeDownloadClickListener owner;

    public DownloadNetworkDialogListener(KnowledgeDownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no connection at all, both branches below are skipped and only a toast is shown.
        if (NetworkUtils.isConnected(KnowledgeDownloader.getActivity(owner.owner))) {
            // Wi-Fi, or mobile data the downloader already allows, starts the download at once.
            // Otherwise a second dialog asks about using the cellular network, and its confirm
            // button goes to RefreshDialogClickListener with this listener.
            if (NetworkUtils.isWifiConnected(KnowledgeDownloader.getActivity(owner.owner)) || KnowledgeDownloader.isMobileDataAllowed(owner.owner)) {
                KnowledgeDownloader.startDownload(owner.owner, owner.knowledge, owner.view);
            } else {
                ConfirmDialog comfirmDialog = new ConfirmDialog(KnowledgeDownloader.getActivity(owner.owner));
                comfirmDialog.setMessage("当前为3G/4G网络，要继续吗？")
                        .setPositiveButton(R.string.dialog_confirm_button, new RefreshDialogClickListener(this))
                        .setNegativeButton(R.string.dialog_cancel_button, null);
                comfirmDialog.show();
            }
        } else {
            ToastUtils.show(KnowledgeDownloader.getActivity(owner.owner), "当前无网络！");
        }
    }
}
