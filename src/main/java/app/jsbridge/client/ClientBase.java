/*
 * Base of the bridge clients: each keeps its activity, the viewer host that talks to the page, and
 * the name it answers under, while subclasses do their work in execute.
 */
package app.jsbridge.client;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import app.jsbridge.JsClient;

import com.fanzhou.ui.WebClient;

/**
 * A native function that a web page calls through the viewer by the client's name.
 */
public abstract class ClientBase {
    public final Activity activity;
    public final WebClient host;
    public final String client;

    public ClientBase(Activity activity, WebClient host) {
        this.activity = activity;
        this.host = host;
        JsClient name = getClass().getAnnotation(JsClient.class);
        // Example: a class annotated @JsClient(name = "x") answers as "x"; without the annotation
        // a class LocationClient answers as "LocationClient".
        this.client = name != null ? name.name() : getClass().getSimpleName();
    }

    public abstract void execute(String data);

    public Activity getActivity() {
        return activity;
    }

    public Fragment getLifecycleOwner() {
        // The host must be a Fragment, or this cast throws ClassCastException.
        return (Fragment) host;
    }

    public void sendResult(String data) {
        // Replies under this client's own name; sendTo can address another name.
        sendTo(client, data);
    }

    public void sendTo(String client, String data) {
        host.sendToPage(client, data);
    }

    /**
     * Empty hooks that a subclass overrides to follow the page's lifecycle and activity results.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
