/*
 * Handles the record-audio permission result from an RxJava stream. The callback, if any, hears
 * the result first. A denial then releases the manager instance unless a record file already
 * exists, and shows a permission toast from the panel's app context.
 */
package app.audio.ui;

import android.content.Context;

import app.base.util.ToastUtils;

import com.elnoren.libhtmleditor.R;

import io.reactivex.functions.Consumer;

public class PermissionResultHandler implements Consumer<Boolean> {
    public final AudioRecordManager panel;
    public final AudioRecordManager.OnPermissionResultListener callback;

    public PermissionResultHandler(AudioRecordManager panel, AudioRecordManager.OnPermissionResultListener callback) {
        this.panel = panel;
        this.callback = callback;
    }

    @Override
    public void accept(Boolean granted) throws Exception {
        if (callback != null) {
            callback.onPermissionResult(granted);
        }

        if (!granted) {
            if (!AudioRecordManager.hasRecordFile()) {
                AudioRecordManager.releaseInstance();
            }
            Context context = panel.appContext;
            ToastUtils.show(context, context.getResources().getString(R.string.public_permission_record_audio));
        }
    }
}
