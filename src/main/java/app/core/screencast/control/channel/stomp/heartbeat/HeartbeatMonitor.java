/*
 * A client calls start with the server's heart-beat value, passes each received frame through
 * shouldDispatch, and calls stop when the link closes. Both timers are Runnables on one
 * main-thread Handler. The timeout is armed only by resetTimeout, not by start, so it first counts
 * from the first frame received.
 */
package app.core.screencast.control.channel.stomp.heartbeat;

import android.os.Handler;
import android.os.Looper;

import app.core.screencast.control.channel.stomp.frame.RawWSMessage;
import app.core.screencast.control.channel.stomp.frame.StompCommand;
import app.screencast.websocket.client.WebSocketClient;

/**
 * STOMP heart-beats from the server's CONNECTED header "sx,sy": sends a line end every sy ms and
 * calls the timeout when nothing came from the server for twice sx ms. 0 turns either off.
 */
public class HeartbeatMonitor {
    private final WebSocketClient transport;
    /**
     * Uses the main looper, so sendText and onTimeout run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HeartbeatCallback callback;
    private boolean running;
    private long sendInterval;
    private long receiveInterval;

    /**
     * Posts itself again after each send, so one start keeps a line end going out every
     * sendInterval ms until stop removes it.
     */
    private final Runnable sendTask = new Runnable() {
        @Override
        public void run() {
            transport.sendText("\n");
            handler.postDelayed(this, sendInterval);
        }
    };

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // stop comes first so that no heartbeat goes out after the timeout, and so that a
            // callback which restarts the monitor is not undone.
            stop();
            if (callback != null) {
                callback.onTimeout();
            }
        }
    };

    public HeartbeatMonitor(WebSocketClient transport) {
        this.transport = transport;
    }

    public void setCallback(HeartbeatCallback callback) {
        this.callback = callback;
    }

    public boolean isRunning() {
        return running;
    }

    public void start(String serverHeartBeat) {
        // For "10000,5000", receiveInterval is 10000 and sendInterval is 5000: a line end goes out
        // every 5 s, and 20 s of silence calls the timeout. A null or one-value header leaves the
        // missing intervals at 0.
        String[] values = serverHeartBeat == null ? new String[0] : serverHeartBeat.split(",");
        receiveInterval = values.length > 0 ? parse(values[0]) : 0;
        sendInterval = values.length > 1 ? parse(values[1]) : 0;
        running = true;
        if (sendInterval > 0) {
            handler.postDelayed(sendTask, sendInterval);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(sendTask);
        handler.removeCallbacks(timeoutTask);
    }

    public void resetTimeout() {
        handler.removeCallbacks(timeoutTask);
        // After stop, or with receiveInterval 0, nothing is scheduled, so frames arriving then
        // start no timeout.
        if (running && receiveInterval > 0) {
            handler.postDelayed(timeoutTask, receiveInterval * 2);
        }
    }

    /**
     * Any frame shows the server alive; only frames other than heartbeats go on to subscribers.
     */
    public boolean shouldDispatch(RawWSMessage message) {
        resetTimeout();
        return message.getCommand() != StompCommand.HEARTBEAT;
    }

    private static long parse(String value) {
        try {
            // A value that does not parse counts as 0, which turns that direction off.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
