package com.elnoren.mobile.webapp.jsprotocal;

import android.os.Bundle;
import android.widget.FrameLayout;

import a.f.n.base.BaseProtectionActivity;
import app.jsbridge.client.SegmentFragmentListener;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

/**
 * A web page shown as one segment; what the page hands up by a name no client answers comes back
 * to the page through the callback handler under that name.
 */
public class SegmentControlActivity extends BaseProtectionActivity {
    private static final int CONTENT_ID = 0x7f7e0001;

    public interface CallbackHandler {
        void handleCallback(String data, String tag);
    }

    private WebAppViewerFragment fragment;
    private final CallbackHandler callbackHandler = (data, tag) -> fragment.sendToPage(tag, data);

    public static CallbackHandler getCallbackHandler(SegmentControlActivity activity) {
        return activity.callbackHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(CONTENT_ID);
        setContentView(content);
        WebViewerParams params = getIntent().getParcelableExtra(WebAppViewerFragment.ARG_PARAMS);
        fragment = WebAppViewerFragment.newInstance(params);
        fragment.setFragmentListener(new SegmentFragmentListener(this));
        getSupportFragmentManager().beginTransaction().replace(CONTENT_ID, fragment).commitNow();
    }
}
