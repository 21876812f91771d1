/*
 * Asks the user to confirm downloading a knowledge chapter to the device. Confirming hands off to
 * DownloadNetworkDialogListener, which reads this listener's owner, knowledge and view fields;
 * cancel only closes the dialog.
 */
package app.course.listener;

import app.common.dialog.ConfirmDialog;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KnowledgeDownloadClickListener implements View.OnClickListener {
    public final KnowledgeDownloader owner;
    public final Knowledge knowledge;
    /**
     * The row view that is passed on to KnowledgeDownloader.startDownload once the network checks
     * pass.
     */
    public final View view;

    public KnowledgeDownloadClickListener(KnowledgeDownloader owner, Knowledge knowledge, View view) {
        this.owner = owner;
        this.knowledge = knowledge;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The dialog uses the downloader's activity as its context.
        ConfirmDialog comfirmDialog = new ConfirmDialog(KnowledgeDownloader.getActivity(owner));
        comfirmDialog.setMessage("确定将该章节下载至本地吗？")
                .setPositiveButton(R.string.dialog_confirm_button, new DownloadNetworkDialogListener(this))
                .setNegativeButton(R.string.dialog_cancel_button, null);
        comfirmDialog.show();
        NBSActionInstrumentation.onClickEventExit();
    }
}
