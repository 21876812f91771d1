/*
 * Handler that decides whether the recorder service should show its floating view or be destroyed.
 * Each message must carry a Context in obj. First, whether the app is in the foreground, together
 * with the static isBackground and isBinding flags, decides between showing the floating view and
 * destroying the service. Then, as a separate check, a missing recording or one that is cancelled,
 * stopped or not ready destroys the service and closes the recorder activity.
 */
package app.service;

import app.recorder.util.Navigator;
import app.common.util.StringUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.service.RecorderService;

public class RecorderServiceHandler extends Handler {
    public final RecorderService.RecorderServiceReceiver receiver;

    public RecorderServiceHandler(RecorderService.RecorderServiceReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The cast needs msg.obj to be a Context, and that Context is used only to close the
        // activity.
        Context context = (Context) msg.obj;

        // In the foreground, only two flag combinations act: background without binding shows the
        // floating view, and binding without background destroys the service. Any other
        // combination leaves the service as it is.
        if (StringUtils.isAppOnForeground(receiver.service)) {
            //当通知被打开时，是后台启动
            if (RecorderService.isBackground && !RecorderService.isBinding) {
                RecorderService.showFloatingView(receiver.service);
            }
            //第一次启动应用，并不是后台启动
            if (!RecorderService.isBackground && RecorderService.isBinding) {
                RecorderService.destroyService(receiver.service);
            }
        } else {
            //此处为单独启动的本应用，此时应当立即销毁此服务
            RecorderService.destroyService(receiver.service);
        }
        // These logs repeat the conditions above for diagnosis and change nothing.
        Log.i("RecorderService", "CommonUtils.isAppOnForeground(RecorderService.this)："
                + StringUtils.isAppOnForeground(receiver.service));
        Log.i("RecorderService", "isBackground&&!isBinding："
                + (RecorderService.isBackground && !RecorderService.isBinding));
        Log.i("RecorderService", "!isBackground&&isBinding："
                + (!RecorderService.isBackground && RecorderService.isBinding));
        Log.i("RecorderService", "RecorderServiceReceiver");
        if (RecorderService.getCurrentRecording(receiver.service) != null) {
            Log.i("RecorderService", RecorderService.getCurrentRecording(receiver.service).toString());
            Log.i("RecorderService", RecorderService.getCurrentRecording(receiver.service).getStatus().name());
        }
        // This check runs whatever the branch above did. A recording in any status other than the
        // three listed keeps the service and the activity.
        if (RecorderService.getCurrentRecording(receiver.service) == null
                || RecorderService.getCurrentRecording(receiver.service).getStatus() == RecorderService.Status.STATUS_CANCEL
                || RecorderService.getCurrentRecording(receiver.service).getStatus() == RecorderService.Status.STATUS_STOP
                || RecorderService.getCurrentRecording(receiver.service).getStatus() == RecorderService.Status.STATUS_NO_READY) {
            RecorderService.destroyService(receiver.service);
            Navigator.getInstance().finishActivity(context, GarvoTorActivity.ACTIVITY_TAG);
        }
    }
}
