package app.group.ui;

import app.action.core.Operation;
import app.client.modules.main.QrCodeLauncher;

public class QrCodeOperation implements Operation {
    public final MineFragment fragment;

    public QrCodeOperation(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        // Launches the QR code screen of the loaded profile from the fragment's host activity.
        QrCodeLauncher.openQrCode(MineFragment.getHostActivity(fragment), MineFragment.getUserProfile(fragment));
    }
}
