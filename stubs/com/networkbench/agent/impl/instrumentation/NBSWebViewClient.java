/*
 * Stand-in for the outside monitoring agent (not served). Each call hands on to what it wraps.
 */
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
