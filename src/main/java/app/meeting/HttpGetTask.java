/*
 * Performs one blocking HTTP GET and reports the body or a fixed error text to an HttpCallback on
 * the thread that runs it; HttpFetcher.fetchAsync runs it on a new thread, so callbacks arrive off
 * the UI thread. A null callback is allowed and simply drops the outcome.
 */
package app.meeting;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

@NBSInstrumented
public final class HttpGetTask implements Runnable {
    public final String url;
    public final HttpCallback callback;

    public HttpGetTask(String url, HttpCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            // The connection is wrapped by the instrumentation agent before any request settings
            // are applied.
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(new URL(url).openConnection());
            conn.setRequestMethod("GET");
            // Ten-second limits for connecting and for reading; a timeout surfaces as an exception
            // and therefore as onError.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);

            InputStream is = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line terminators, so a multi-line body is joined without newlines.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            if (callback != null) callback.onSuccess(sb.toString());
        } catch (Exception e) {
            if (callback != null) callback.onError("请求错误");
        } finally {
            // Disconnect runs on both the success and the failure path.
            if (conn != null) conn.disconnect();
        }
    }
}
