/*
 * Shows the page given by the "url" argument in a WebView with JavaScript and DOM storage on, and
 * a progress bar driven by ProgressChromeClient. onPageFinished is forwarded to PageLoadClient.
 * Once progress completes, onProgressComplete runs UserInfoInjector with this fragment. The page
 * calls JsUtils.getUserInfo to hand a string back, and getUserInfo returns it.
 */
package app.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.protect.network.ServerUrlInterceptor;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

/**
 * A plain web page (argument "url") with a progress bar; when it has loaded, the signed-in
 * user's id and name are put into the page's localStorage, and the page reads them back through
 * JsUtils.getUserInfo.
 */
public class WebPageFragment extends Fragment {
    private WebView webView;
    private ProgressBar progressBar;
    private String url;
    private String userInfo;

    public static WebPageFragment newInstance(String url) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_web_page, container, false);
        webView = root.findViewById(R.id.web_page_view);
        progressBar = root.findViewById(R.id.web_page_progress);
        // Both settings are needed for the page's scripts and its localStorage to work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The page reaches the bridge as window.JsUtils; only its @JavascriptInterface methods are
        // callable.
        webView.addJavascriptInterface(new JsUtils(), "JsUtils");
        webView.setWebViewClient(new UrlOverrideClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoadClient.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new ProgressChromeClient(this));
        // Without arguments url stays null, and refreshPage then loads nothing.
        url = getArguments() != null ? getArguments().getString("url") : null;
        refreshPage();
        return root;
    }

    /**
     * The field is set at construction, before onCreateView, so the client's onPageFinished always
     * finds it.
     */
    private final PageLoadClient pageLoadClient = new PageLoadClient(this);

    public WebView getWebView() {
        return webView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Loads the page when nothing is shown yet.
     */
    public void refreshPage() {
        // getUrl is null until the WebView has loaded something, so repeated calls load the page
        // at most once per view.
        if (webView.getUrl() == null && !TextUtils.isEmpty(url)) {
            // The address passes through ServerUrlInterceptor.rewrite before it is loaded.
            webView.loadUrl(ServerUrlInterceptor.rewrite(url));
        }
    }

    public void onProgressComplete() {
        new UserInfoInjector(this).run();
    }

    public String getUserId() {
        // Both getters read the current account on each call, so they follow an account change.
        return AccountManager.getInstance().getAccount().getUid();
    }

    public String getRealName() {
        return AccountManager.getInstance().getAccount().getName();
    }

    /** What the page read back from localStorage. */
    public String getUserInfo() {
        return userInfo;
    }

    private class JsUtils {
        @JavascriptInterface
        public void getUserInfo(String info) {
            // The WebView calls bridge methods on a thread of its own, not the main thread. The
            // value is stored as the page sent it.
            userInfo = info;
        }
    }
}
