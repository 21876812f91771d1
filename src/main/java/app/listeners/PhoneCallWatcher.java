package app.listeners;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

/**
 * 电话监听事件
 */
public class PhoneCallWatcher extends PhoneStateListener {

    public Context context;
    public CallIdleListener listener;

    public PhoneCallWatcher(Context context, CallIdleListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Idle, ringing and off-hook all call onIdle, so any call state change reaches the
        // listener despite its name.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // With no listener, state changes are ignored.
                if (listener != null) {
                    listener.onIdle();
                }
                break;
        }
    }

    /**
     * 来电监听器
     */
    public interface CallIdleListener {
        void onIdle();
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
    }
}
