/*
 * Keeps one process-wide push state: a sharing flag, the listener of the current show and the
 * socket of its open link. sendCommand writes each command on its own thread. For any command but
 * 5 it then keeps the socket as the link and reads the teacher's lines, and notifyListener carries
 * the outcome to the main thread. stopPush ends the show from this side by dropping the listener
 * and closing the link.
 */
package app.classroom.screenshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the teacher's classroom machine about this phone's screen push: each command goes as
 * one JSON line ({"command", "ip"}) over TCP. While a show runs, the teacher answers command 5
 * when it ends the show; a teacher that cannot be reached closes the share. stopPush closes the
 * show's link, and a link's answers go only to the listener its show registered, so a later
 * answer on it reaches no other show.
 */
public class ScreenPushManager {
    public static final int COMMAND_STOP = 5;
    private static final ScreenPushManager INSTANCE = new ScreenPushManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from the first non-stop command until stopPush. A failed connection does not clear it.
     */
    private volatile boolean sharing;
    private volatile PushStateListener listener;
    private volatile Socket link;

    public static ScreenPushManager getInstance() {
        return INSTANCE;
    }

    public boolean isSharing() {
        return sharing;
    }

    public void registerListener(PushStateListener listener) {
        this.listener = listener;
    }

    public void stopPush() {
        sharing = false;
        listener = null;
        try {
            if (link != null) {
                link.close();
            }
        } catch (IOException ignored) {
        }
    }

    public void sendCommand(Context context, int command, String ip, int port) {
        sendCommand(context, command, ip, port, null);
    }

    public void sendCommand(Context context, final int command, final String ip, final int port, final String pushIp) {
        if (command != COMMAND_STOP) {
            sharing = true;
        }
        // The listener registered at send time owns this command's answers. notifyListener drops
        // them once another listener, or none, is registered.
        final PushStateListener owner = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = new Socket()) {
                    // After 3000 ms with no connection this gives up and lands in the catch below.
                    socket.connect(new InetSocketAddress(ip, port), 3000);
                    OutputStream out = socket.getOutputStream();
                    // With no push ip the line is {"command":10,"ip":""} plus a newline, for a
                    // command of 10.
                    out.write((new JSONObject().put("command", command).put("ip", pushIp == null ? "" : pushIp) + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    // A stop command waits for no answer. Leaving the try closes its socket.
                    if (command == COMMAND_STOP) {
                        return;
                    }
                    // Published so that stopPush can close it. Closing it makes the blocked
                    // readLine throw, and the onClose that follows is dropped because stopPush has
                    // already cleared the listener.
                    link = socket;
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    while ((line = in.readLine()) != null) {
                        // A line with no command reads as 0 and is skipped, and a line that is not
                        // JSON goes to the catch as onClose. A teacher that closes the stream ends
                        // the loop with no callback.
                        if (new JSONObject(line).optInt("command") == COMMAND_STOP) {
                            notifyListener(owner, true);
                            return;
                        }
                    }
                } catch (IOException | JSONException e) {
                    if (command != COMMAND_STOP) {
                        notifyListener(owner, false);
                    }
                }
            }
        }).start();
    }

    /**
     * The ownership check runs on the main thread when the callback runs, so a listener that is
     * replaced between the post and the run is also skipped.
     */
    private void notifyListener(final PushStateListener owner, final boolean showFinished) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                PushStateListener current = listener;
                if (current == null || current != owner) {
                    return;
                }
                if (showFinished) {
                    current.onShowFinished();
                } else {
                    current.onClose();
                }
            }
        });
    }

    public interface PushStateListener {
        void onShowFinished();

        void onClose();
    }
}
