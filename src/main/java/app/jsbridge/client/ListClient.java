package app.jsbridge.client;

import android.app.Activity;

import com.fanzhou.ui.WebClient;

/**
 * A client that answers the page with a loaded list (ListPostExecuteTask sends it).
 */
public abstract class ListClient extends ClientBase {

    public ListClient(Activity activity, WebClient host) {
        super(activity, host);
    }
}
