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
        // A call ringing or taken calls onIdle. Idle is left out: the phone reports it as soon as
        // the watcher is registered, which would end every recording at its start.
        switch (state) {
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
