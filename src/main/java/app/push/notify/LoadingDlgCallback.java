/*
 * Bridges the message loader's dismiss callback to a loading dialog, finishing the dialog when
 * loading reports dismissal.
 */
package app.push.notify;

import com.elnoren.mobile.push.LoadingMessageBodyDlg;

import app.message.loader.LoadingListener;

public class LoadingDlgCallback implements LoadingListener {

    public final LoadingMessageBodyDlg dialog;

    public LoadingDlgCallback(LoadingMessageBodyDlg dialog){
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        dialog.finish();
    }
}
