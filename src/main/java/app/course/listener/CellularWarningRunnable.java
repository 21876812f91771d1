/*
 * Shows a confirm dialog warning that the device is on a cellular network. Confirm goes to
 * CellularConfirmListener and cancel to ClearCacheDialogListener, and both receive this runnable
 * so they can reach holder.adapter.
 */
package app.course.listener;

import app.common.dialog.ConfirmDialog;

import com.fanzhou.R;

/**
 * 显示移动网络提醒
 */

public class CellularWarningRunnable implements Runnable {
    public final KnowledgeDownloader.ItemViewHolder holder;

    public CellularWarningRunnable(KnowledgeDownloader.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ConfirmDialog dialog = new ConfirmDialog(KnowledgeDownloader.getActivity(holder.adapter));
        dialog.setMessage("当前为3G/4G网络，要继续吗？")
                .setPositiveButton(R.string.dialog_confirm_button, new CellularConfirmListener(this))
                .setNegativeButton(R.string.dialog_cancel_button, new ClearCacheDialogListener(this));
        dialog.show();
    }
}
