/*
 * Turns the two status messages of a version check into changes on the about screen's loading
 * view. Message 0 picks the loading text by the activity's manual-mode flag and shows the view.
 * Message 1 hides it, then in manual mode shows a QR code, or otherwise runs the version-checked
 * step and opens the update dialog. Other message codes are ignored. Messages sent from a
 * background thread are handled on the thread whose Looper this handler was created on.
 */
package app.settings.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elnoren.document.Global;
import com.elnoren.mobile.R;
import com.elnoren.mobile.settings.AboutSuperlibActivity;

import app.common.util.StringUtils;
import app.base.util.ToastUtils;

public class AboutSuperlibHandler extends Handler {
    public final AboutSuperlibActivity activity;

    public AboutSuperlibHandler(AboutSuperlibActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (AboutSuperlibActivity.isManualMode(activity)) {
                    ((TextView) AboutSuperlibActivity.getLoadingView(activity).findViewById(R.id.tvLoading)).setText("正在加载，请稍候…");
                } else {
                    ((TextView) AboutSuperlibActivity.getLoadingView(activity).findViewById(R.id.tvLoading)).setText(R.string.checking_version);
                }
                AboutSuperlibActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
                return;
            case 1:
                AboutSuperlibActivity.getLoadingView(activity).setVisibility(View.GONE);
                if (AboutSuperlibActivity.isManualMode(activity)) {
                    // With no download URL there is nothing to encode, so a toast replaces the QR
                    // code.
                    if (StringUtils.isEmpty(Global.downloadUrl)) {
                        ToastUtils.show(activity, "生成二维码的url为空");
                        return;
                    }
                    AboutSuperlibActivity.showQrCode(activity);
                    return;
                }
                AboutSuperlibActivity.onVersionChecked(activity);
                AboutSuperlibActivity.showUpdateDialog(activity);
                return;
            default:
                return;
        }
    }
}
