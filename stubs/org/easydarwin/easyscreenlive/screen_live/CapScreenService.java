package org.easydarwin.easyscreenlive.screen_live;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the EasyScreenLive SDK's screen-capture service (native, not served): a plain
 * service that captures nothing.
 */
public class CapScreenService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
