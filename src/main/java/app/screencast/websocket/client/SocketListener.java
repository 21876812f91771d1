/*
 * Receives OkHttp WebSocket events for one OkWebSocketClient and posts each one to the client's
 * main-thread handler as a task object. State changes and message delivery therefore run on the
 * main thread rather than on OkHttp's threads. Closing is only logged, and the state change waits
 * for onClosed.
 */
package app.screencast.websocket.client;

import com.elnoren.library.log.CLog;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class SocketListener extends WebSocketListener {
    public final OkWebSocketClient client;

    public SocketListener(OkWebSocketClient client) {
        super();
        this.client = client;
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        CLog.log(OkWebSocketClient.getTag(), "onclosing:" + code + " " + reason);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        OkWebSocketClient.getMainHandler(client).post(new OnClosedTask(this, reason));
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        // The failure response is not passed on; only the throwable reaches OnFailureTask.
        OkWebSocketClient.getMainHandler(client).post(new OnFailureTask(this, t));
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        CLog.log(OkWebSocketClient.getTag(), "receive: " + text);
        OkWebSocketClient.getMainHandler(client).post(new OnMessageTask(this, text));
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        OkWebSocketClient.getMainHandler(client).post(new OnOpenTask(this, response));
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        OkWebSocketClient.getMainHandler(client).post(new OnBinaryTask(this, bytes));
    }
}
