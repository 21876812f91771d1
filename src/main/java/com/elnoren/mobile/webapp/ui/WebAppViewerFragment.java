/*
 * Shows a web page in a WebView and lets the page call native clients. The page calls
 * postNotification on the "androidjsbridge" object; Bridge moves that call onto the UI thread, and
 * dispatch looks up or creates the client whose JsClient annotation name matches, caching it in
 * clients. Created clients then receive onPause, onResume and onActivityResult, and get this
 * fragment as their WebClient, whose sendToPage calls jsBridge.trigger in the page. Params come
 * from newInstance's arguments or from applyParams, and load can run only once onCreateView has
 * built the WebView.
 */
package com.elnoren.mobile.webapp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.jsbridge.client.ClientBase;
import app.ppt.PptImageHandler;
import app.jsbridge.client.ClientOpenPacketClient;
import app.jsbridge.client.DismissMessageClient;
import app.jsbridge.client.DisplayMessageClient;
import app.jsbridge.client.LocationClient;
import app.jsbridge.client.OpenRemindClient;
import app.jsbridge.client.OpenResClient;
import app.jsbridge.client.OpenUserTopicsClient;
import app.jsbridge.client.ShakeStatusClient;
import app.jsbridge.client.SubscribeResClient;
import app.jsbridge.client.SyncRecentUseClient;
import app.jsbridge.client.UsageLogClient;
import app.protect.network.ServerUrlInterceptor;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.fanzhou.ui.WebClient;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hosts a web app page. The page calls native clients by name through the "androidjsbridge"
 * interface, postNotification(name, json); answers go back through jsBridge.trigger(name, data).
 */
public class WebAppViewerFragment extends Fragment implements WebClient {

    public interface OnScrollListener {
        void onScroll(WebView webView);
    }

    public interface FragmentListener {
        void fragmentCallBack(String tag, String data);
    }

    public static final String ARG_PARAMS = "webViewerParams";

    /**
     * Candidate client classes; createClient scans them in this order and takes the first whose
     * annotation name matches, so a duplicate name reaches only the earlier class.
     */
    private static final Class<?>[] CLIENTS = {ClientOpenPacketClient.class, DismissMessageClient.class,
            DisplayMessageClient.class, LocationClient.class, OpenRemindClient.class, OpenResClient.class,
            OpenUserTopicsClient.class, ShakeStatusClient.class, SubscribeResClient.class, SyncRecentUseClient.class, UsageLogClient.class};

    /**
     * Set in onAttach; the cast throws if the host context is not an Activity.
     */
    public Activity hostActivity;
    private WebViewerParams params;
    private WebViewHolder webViewHolder;
    private View loadingView;
    private TextView loadingText;
    private OnScrollListener onScrollListener;
    private FragmentListener fragmentListener;
    /**
     * One instance per name; LinkedHashMap keeps creation order, so lifecycle calls reach clients
     * in the order they were first used.
     */
    private final Map<String, ClientBase> clients = new LinkedHashMap<>();

    public static WebAppViewerFragment newInstance(WebViewerParams params) {
        WebAppViewerFragment fragment = new WebAppViewerFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAMS, params);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Before the view exists, the new params wait for onCreateView, and onCreate keeps them over
     * the arguments; once the view exists, the page loads at once.
     */
    public static void applyParams(WebAppViewerFragment fragment, WebViewerParams params) {
        fragment.params = params;
        if (fragment.webViewHolder != null) {
            fragment.load();
        }
    }

    public static class WebViewHolder {
        private final WebView webView;

        WebViewHolder(WebView webView) {
            this.webView = webView;
        }

        public WebView getWebView() {
            return webView;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (params == null && getArguments() != null) {
            params = getArguments().getParcelable(ARG_PARAMS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_web_app_viewer, container, false);
        WebView webView = root.findViewById(R.id.web_view);
        loadingView = root.findViewById(R.id.web_loading);
        loadingText = root.findViewById(R.id.web_loading_text);
        webView.getSettings().setJavaScriptEnabled(true);
        // Appends the suffix to the WebView's default user agent, keeping the default part.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + USER_AGENT_SUFFIX);
        // The page must call window.androidjsbridge with this exact name.
        webView.addJavascriptInterface(new Bridge(), "androidjsbridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return WebAppViewerFragment.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A PPT page's images come through the page image proxy, which caches them.
                return PptImageHandler.handleUrl(view.getContext(), url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, about:blank included, before the onPageLoaded
                // hook.
                hideLoading();
                onPageLoaded(url);
            }
        });
        webView.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            if (onScrollListener != null) {
                onScrollListener.onScroll(webView);
            }
        });
        // The holder must be set before load, since getWebView reads through it.
        webViewHolder = new WebViewHolder(webView);
        load();
        return root;
    }

    private void load() {
        // No params or a null url leaves the WebView empty.
        if (params == null || params.getUrl() == null) {
            return;
        }
        if (params.getUrl().isEmpty()) {
            // A page filled in by its fragment once the blank page has loaded.
            getWebView().loadUrl("about:blank");
            return;
        }
        // ServerUrlInterceptor.rewrite may change the address; the post or plain load then goes to
        // the rewritten one.
        String url = ServerUrlInterceptor.rewrite(params.getUrl());
        if (params.getPostData() != null) {
            // getBytes uses the platform charset, UTF-8 on Android, for the form body.
            getWebView().postUrl(url, params.getPostData().getBytes());
        } else {
            getWebView().loadUrl(url);
        }
    }

    public void reload() {
        getWebView().reload();
    }

    public WebViewHolder getWebViewHolder() {
        return webViewHolder;
    }

    public WebViewerParams getParams() {
        return params;
    }

    /**
     * Returning false lets the WebView load every link itself; subclasses override this to take
     * over.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageLoaded(String url) {
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setFragmentListener(FragmentListener listener) {
        fragmentListener = listener;
    }

    /**
     * Runs the client that the page names with the page's JSON; an unknown name is ignored.
     */
    public void dispatch(String name, String data) {
        // Known names reuse their cached client. A name with no matching class goes to the
        // fragment listener when one is set and is dropped otherwise; such names are never cached,
        // so each call scans CLIENTS again.
        ClientBase client = clients.get(name);
        if (client == null) {
            client = createClient(name);
            if (client == null) {
                if (fragmentListener != null) {
                    fragmentListener.fragmentCallBack(name, data);
                }
                return;
            }
            clients.put(name, client);
        }
        client.execute(data);
    }

    private ClientBase createClient(String name) {
        for (Class<?> type : CLIENTS) {
            app.jsbridge.JsClient annotation = type.getAnnotation(app.jsbridge.JsClient.class);
            if (annotation != null && annotation.name().equals(name)) {
                try {
                    // Each client class needs a public (Activity, WebClient) constructor; a
                    // missing or failing constructor surfaces as IllegalStateException.
                    return (ClientBase) type.getConstructor(Activity.class, WebClient.class).newInstance(getActivity(), this);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    @Override
    public WebView getWebView() {
        // Valid only after onCreateView; before that the holder is null and this throws
        // NullPointerException.
        return webViewHolder.getWebView();
    }

    @Override
    public void showLoading(String message, boolean cancelable) {
        loadingText.setText(message);
        // The overlay stays up until hideLoading, which onPageFinished calls.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void sendToPage(String client, String data) {
        // Both arguments are quoted as JSON strings so their quotes cannot break the script;
        // client "loc" with data {"a":1} gives javascript:jsBridge.trigger("loc","{\"a\":1}").
        getWebView().loadUrl("javascript:jsBridge.trigger(" + JSONObject.quote(client) + "," + JSONObject.quote(data) + ")");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only clients already created by dispatch receive lifecycle calls.
        for (ClientBase client : clients.values()) {
            client.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (ClientBase client : clients.values()) {
            client.onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every created client sees every result and must check requestCode itself.
        for (ClientBase client : clients.values()) {
            client.onActivityResult(requestCode, resultCode, data);
        }
    }

    private class Bridge {
        @JavascriptInterface
        public void postNotification(String name, String data) {
            // JavaScript-interface methods run on a WebView background thread, so the call is
            // posted to the UI thread before it touches views or clients.
            getWebView().post(() -> dispatch(name, data));
        }
    }
}
