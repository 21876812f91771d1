/*
 * Observer for a string send result. It logs each error resource's message under the
 * ScreenCastManager tag with the class name, and lets loading and success pass.
 */
package screencast;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.library.log.CLog;

import reader.epub.ui.Resource2;

/**
 * Watches one screen-cast send; a failed send is logged.
 */
public class SendNoticeCallback implements Observer<Resource2<String>> {
    public final ScreenCastManager manager;

    public SendNoticeCallback(ScreenCastManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> resource) {
        // Null is rejected before isError runs, as the parameter allows null.
        if (resource != null && resource.isError()) {
            CLog.log("ScreenCastManager", "SendNoticeCallback: " + resource.getMessage());
        }
    }
}
