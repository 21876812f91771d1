/*
 * WebSocket client built on OkHttp that connects, sends text or bytes, and retries after failures.
 * connect builds the request and a fresh OkHttpClient, and SocketListener relays socket events
 * onto the main thread. There the On*Task runnables update state through setState and deliver
 * messages. reconnect queues ConnectTask on the main handler until the retry budget runs out, and
 * close blocks further retries until the next connect.
 */
package app.screencast.websocket.client;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import okio.ByteString;

import app.common.http.client.HttpClientConfigurator;

/**
 * 基于Okhttp实现WebSocketClient
 */
@NBSInstrumented
public class OkWebSocketClient implements WebSocketClient {
    public static final String TAG = "i";

    public static final long DEFAULT_TIMEOUT_MS = 10 * 1000;
    public static final long DEFAULT_RETRY_INTERVAL_MS = 10 * 1000;
    public static final int DEFAULT_MAX_RETRIES = 5;

    /**
     * Set by close and cleared by connect; while it is set, reconnect does nothing.
     */
    public boolean manuallyClosed;
    public Map<String, String> headers;
    public String url;
    public long timeoutMs;
    public long retryIntervalMs;
    public int maxRetries;
    /**
     * Counts scheduled retries since the last successful open; OnOpenTask resets it to 0.
     */
    public int retryCount;
    public MessageCallback messageCallback;
    public ConnectionCallback connectionCallback;
    public SocketState state;

    public Handler mainHandler;
    /**
     * A single shared runnable, so that cancelReconnect can remove a pending retry by identity.
     */
    public Runnable reconnectTask = new ConnectTask(this);
    public WebSocket socket;
    public OkHttpClient httpClient;


    public OkWebSocketClient(String url, long timeoutMs, int maxRetries, long retryIntervalMs,
                             Map<String, String> headers) {
        this.url = url;
        this.timeoutMs = timeoutMs <= 0 ? DEFAULT_TIMEOUT_MS : timeoutMs;
        this.maxRetries = maxRetries <= 0 ? DEFAULT_MAX_RETRIES : maxRetries;
        this.retryIntervalMs = retryIntervalMs <= 0 ? DEFAULT_RETRY_INTERVAL_MS : retryIntervalMs;
        this.headers = headers;
        // Bound to the main looper, so the client can be built on any thread while retries and
        // listener events run on the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.state = SocketState.disconnected();
    }

    @Override
    public synchronized void reconnect() {
        // Skipped while a connection is being made or is open, which is why OnFailureTask reports
        // disconnected before calling this.
        if (manuallyClosed || state.isConnecting() || state.isConnected()) {
            return;
        }

        // With maxRetries 5, counts 0 through 5 each schedule an attempt, and the next call, at
        // count 6, reports closed instead.
        if (retryCount > maxRetries) {
            setState(SocketState.closed());
        } else {
            // Removes any earlier pending retry, so at most one attempt is ever queued.
            cancelReconnect();
            mainHandler.postDelayed(reconnectTask, retryIntervalMs);
            retryCount++;
        }
    }

    public static void dispatchState(OkWebSocketClient client, SocketState closed) {
        client.setState(closed);
    }

    public static String getTag() {
        return TAG;
    }

    private void cancelReconnect() {
        mainHandler.removeCallbacks(reconnectTask);
    }

    private Request buildRequest() {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("https")) {
                url = "wss" + url.substring(5);
            }
            Uri uri = Uri.parse(url);
            String newPath = uri.getPath();
            if (newPath != null && !newPath.endsWith("websocket")) {
                Uri.Builder builder = uri.buildUpon()
                        .appendPath("websocket");
                uri = builder.build();
            }
            url = uri.toString();
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                // OkHttp's addHeader rejects null values, so a missing value is sent as an empty
                // header.
                if (value == null) {
                    value = "";
                }
                builder.addHeader(key, value);
            }
        }
        return builder.build();
    }

    @Override
    public synchronized void close() {
        manuallyClosed = true;
        cancelReconnect();
        // Cancelling the dispatcher ends an in-flight handshake, and 1000 is the normal-closure
        // code; the resulting onClosed reports disconnected and then closed.
        if (httpClient != null) {
            httpClient.dispatcher().cancelAll();
        }
        if (socket != null) {
            socket.close(1000, "");
        }
    }

    @Override
    public synchronized void connect() {
        manuallyClosed = false;
        // Connecting is reported before the request is built, so reconnect calls made meanwhile
        // return early.
        setState(SocketState.connecting());
        Request request = buildRequest();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        HttpClientConfigurator.configure(builder);
        httpClient = builder.build();
        socket = httpClient.newWebSocket(request, new SocketListener(this));
    }

    public static int setRetryCount(OkWebSocketClient client, int count) {
        client.retryCount = count;
        return client.retryCount;
    }

    public static MessageCallback getMessageCallback(OkWebSocketClient client) {
        return client.messageCallback;
    }

    public static Handler getMainHandler(OkWebSocketClient client) {
        return client.mainHandler;
    }

    @Override
    public void setMessageCallback(MessageCallback callback) {
        this.messageCallback = callback;
    }

    @Override
    public void setConnectionCallback(ConnectionCallback callback) {
        this.connectionCallback = callback;
    }

    @Override
    public boolean sendText(String text) {
        if (socket != null) {
            boolean result = socket.send(text);
            // A false result from send schedules a retry; before any connect has run, the method
            // returns false without retrying.
            if (!result) {
                reconnect();
            }
            return result;
        }
        return false;
    }

    @Override
    public boolean sendBytes(byte[] bytes) {
        if (socket != null) {
            boolean result = socket.send(ByteString.of(bytes));
            if (!result) {
                reconnect();
            }
            return result;
        }
        return false;
    }

    /**
     * The callback runs while the client's lock is held, so state reports from different threads
     * are not interleaved.
     */
    private synchronized void setState(SocketState state) {
        this.state = state;
        if (connectionCallback != null) {
            this.connectionCallback.onStateChanged(this.state);
        }
    }
}
