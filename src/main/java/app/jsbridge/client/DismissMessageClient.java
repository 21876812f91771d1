/*
 * Ignores the page's data and posts a ForceOprationMsgEvent with code 2 and an empty text on the
 * default EventBus, so subscribers there can dismiss the message prompt.
 */
package app.jsbridge.client;

import android.app.Activity;

import com.elnoren.mobile.webapp.ForceOprationMsgEvent;
import com.fanzhou.ui.WebClient;

import app.jsbridge.JsClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送强制操作事件，关闭消息提示。
 */
@JsClient(name = "CLIENT_DISMISS_MESSAGE")
public class DismissMessageClient extends ClientBase {

    public DismissMessageClient(Activity activity, WebClient host) {
        super(activity, host);
    }

    @Override
    public void execute(String data) {
        EventBus.getDefault().post(new ForceOprationMsgEvent(2, ""));
    }
}
