package app.group.ui;

import app.action.core.Operation;
import app.client.modules.main.QrCodeLauncher;
import app.login.account.AccountMenuHelper;

public class QrCodeOperation implements Operation, AccountMenuHelper.MenuListener {
    public final MineFragment fragment;

    public QrCodeOperation(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        // Launches the QR code screen of the loaded profile from the fragment's host activity.
        QrCodeLauncher.openQrCode(MineFragment.getHostActivity(fragment), MineFragment.getUserProfile(fragment));
    }

    /**
     * The account menu's first item shares the user's card: the menu closes on the card the QR
     * button opens.
     */
    @Override
    public void onFirstItemClick() {
        AccountMenuHelper.dismissMenu(MineFragment.getStatisData(fragment));
        operate();
    }
}
