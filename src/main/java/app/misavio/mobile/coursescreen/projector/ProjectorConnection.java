package app.misavio.mobile.coursescreen.projector;

import android.os.Handler;
import android.os.Looper;

import com.elnoren.mobile.misavio.coursescreen.ResultItem;
import com.elnoren.mobile.projector.pptprojector.bean.Cmd;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A live lesson's link to a projector on the LAN. Each command goes out as its number, its value
 * (a page, or the JSON's length) and its JSON text, and waits for the projector's status (the
 * page shown, negative for a failure). One command at a time: the owner calls finishCmd() when it
 * has the answer. Callbacks come on the main thread.
 */
public class ProjectorConnection {

    public interface ProjectorCallback {
        void onPageResult(ResultItem resultItem, Cmd cmd);

        void onConnected();

        void onCmdSucceeded(Cmd cmd);

        void onCmdFailed(Cmd cmd);

        void onConnectFailed();

        void onCmdDone(Cmd cmd);
    }

    /** The status a page command's answer turns into on success of an "openurl". */
    private static final int WEB_OPENED = 257;

    private final String host;
    private final int port;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private ProjectorCallback callback;
    private Socket socket;
    private DataOutputStream out;
    private DataInputStream in;
    private volatile boolean connecting;
    private volatile boolean sending;
    private volatile Cmd current;

    public ProjectorConnection(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setCallback(ProjectorCallback callback) {
        this.callback = callback;
    }

    public boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isSending() {
        return sending;
    }

    /** A page change (21) is under way. */
    public boolean isRefreshing() {
        Cmd cmd = current;
        return sending && cmd != null && cmd.getCmd() == 21;
    }

    public void connect() {
        connecting = true;
        worker.execute(() -> {
            try {
                Socket s = new Socket();
                s.connect(new InetSocketAddress(host, port), 5000);
                out = new DataOutputStream(s.getOutputStream());
                in = new DataInputStream(s.getInputStream());
                socket = s;
                connecting = false;
                main.post(() -> callback.onConnected());
            } catch (IOException e) {
                connecting = false;
                main.post(() -> callback.onConnectFailed());
            }
        });
    }

    public void sendCmd(Cmd cmd) {
        send(cmd, null);
    }

    public void sendJsonCmd(Cmd cmd) {
        send(cmd, cmd.getJson() == null ? "" : cmd.getJson());
    }

    /** The command is done with: the next may go. */
    public void finishCmd() {
        sending = false;
        current = null;
    }

    private void send(Cmd cmd, String json) {
        sending = true;
        current = cmd;
        worker.execute(() -> {
            try {
                out.writeInt(cmd.getCmd());
                out.writeInt(json == null ? cmd.getResult() : json.length());
                out.writeUTF(json == null ? "" : json);
                out.writeInt(0);
                out.flush();
                int status = in.readInt();
                main.post(() -> answer(cmd, status));
            } catch (IOException e) {
                main.post(() -> callback.onCmdFailed(cmd));
            }
        });
    }

    private void answer(Cmd cmd, int status) {
        if (cmd.getCmd() == 32) {
            cmd.setResult(status >= 0 ? WEB_OPENED : status);
            if (status >= 0) {
                callback.onCmdSucceeded(cmd);
            } else {
                callback.onCmdFailed(cmd);
            }
        } else if (cmd.getCmd() == 23) {
            callback.onCmdDone(cmd);
        } else {
            callback.onPageResult(status < 0 ? null : new ResultItem(new ResultItem.PageInfo(status, 0)), cmd);
        }
    }

    public void close() {
        worker.execute(() -> {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ignored) {
            }
        });
        worker.shutdown();
    }
}
