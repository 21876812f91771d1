/*
 * Describes a WebSocket connection state as one of four codes, with optional handshake headers and
 * an optional message. Each factory method builds a new instance, so states are compared through
 * the is* checks rather than by identity. Only connectedWith supplies headers and only
 * disconnectedWith supplies a message; the two-argument constructor leaves headers null.
 */
package app.screencast.websocket.client;

import java.util.TreeMap;

/**
 * websocket 连接状态类
 */
public class SocketState {
    /**
     * Non-null only when the state was built by connectedWith with a non-null map.
     */
    public TreeMap<String, String> headers;
    /**
     * Holds the close reason or failure text from disconnectedWith, and may still be null there,
     * for example for an exception without a message.
     */
    public String message;
    public int code;

    /**
     * 连接状态的值代码
     */
    private static class StateCodes {
        //连接已断开
        public static final int DISCONNECTED = 0;
        //连接中
        public static final int CONNECTING = 1;
        //连接已建立
        public static final int CONNECTED = 2;
        //连接已关闭
        public static final int CLOSED = 3;
    }

    public static SocketState connectedWith(TreeMap<String, String> headers) {
        return new SocketState(StateCodes.CONNECTED, headers, null);
    }

    public static SocketState connected() {
        return new SocketState(StateCodes.CONNECTED, null, null);
    }

    public static SocketState connecting() {
        return new SocketState(StateCodes.CONNECTING, null);
    }

    public static SocketState disconnected() {
        return new SocketState(StateCodes.DISCONNECTED, null);
    }

    public static SocketState closed() {
        return new SocketState(StateCodes.CLOSED, null);
    }

    public static SocketState disconnectedWith(String message) {
        return new SocketState(StateCodes.DISCONNECTED, message);
    }

    public SocketState(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public SocketState(int code,
                       TreeMap<String, String> headers, String message) {
        this.code = code;
        this.headers = headers;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public TreeMap<String, String> getHeaders() {
        return headers;
    }

    public boolean isClosed() {
        return code == StateCodes.CLOSED;
    }

    public boolean isConnected() {
        return code == StateCodes.CONNECTED;
    }

    public boolean isConnecting() {
        return code == StateCodes.CONNECTING;
    }

    public boolean isDisconnected() {
        return code == StateCodes.DISCONNECTED;
    }
}
