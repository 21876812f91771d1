/*
 * Opens a reminder by passing the page's raw data string unchanged to RemindManager. An empty
 * payload is ignored.
 */
package app.jsbridge.client;

import android.app.Activity;

import app.common.util.StringUtils;
import app.jsbridge.JsClient;
import app.remind.RemindManager;

import com.fanzhou.ui.WebClient;

/**
 * 打开提醒
 *
 */
@JsClient(name = "CLIENT_OPEN_REMIND")
public class OpenRemindClient extends ClientBase {

    public OpenRemindClient(Activity activity, WebClient host) {
        super(activity, host);
    }

    @Override
    public void execute(String data) {
        if (StringUtils.isEmpty(data)) {
            return;
        }
        RemindManager.open(getActivity(), data);
    }
}
