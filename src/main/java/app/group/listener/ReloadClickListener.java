package app.group.listener;

import android.view.View;

/**
 * The reload text under a QR code that failed to load: a tap loads the code again.
 */
public class ReloadClickListener implements View.OnClickListener {

    public final GroupQrCodeDialog dialog;

    public ReloadClickListener(GroupQrCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        GroupQrCodeDialog.reloadQrCode(dialog);
    }
}
