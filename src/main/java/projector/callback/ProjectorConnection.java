/*
 * connect, every send and close run in call order on one writer thread, while a separate reader
 * thread turns each status int into a listener call posted to the main thread. connect must
 * succeed before send, because a frame queued before the stream exists is dropped.
 */
package projector.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The connection to a LAN projector. Each frame sent is the command, the page, the file's name
 * and its bytes (none for a plain command); the projector answers with a status: the page it
 * shows, 0 idle, -1 the file could not be parsed, -2 the projection ended. The listener hears
 * every event on the main thread.
 */
public class ProjectorConnection {

    public interface Listener {
        void onPageNumSaved();

        void showParseError();

        /**
         * This is the call made when reading fails while the connection was not closed here.
         */
        void runOnUiLater();

        void onStopProjection();

        void onConnectFailed();

        void onConnected();

        void onStatusChanged(int i);

        void onIdle();
    }

    private final String host;
    private final int port;
    private final Listener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private Socket socket;
    private DataOutputStream output;
    /**
     * volatile because close() sets it on the caller's thread while the reader thread and send()
     * read it.
     */
    private volatile boolean closed;

    public ProjectorConnection(String host, int port, Listener listener) {
        this.host = host;
        this.port = port;
        this.listener = listener;
    }

    public void connect() {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = new Socket();
                    // The connect gives up after 3000 ms. A timeout or refusal is an IOException
                    // and becomes onConnectFailed.
                    socket.connect(new InetSocketAddress(host, port), 3000);
                    output = new DataOutputStream(socket.getOutputStream());
                    final DataInputStream input = new DataInputStream(socket.getInputStream());
                    // Reads block, so they get their own thread and never hold up the writer
                    // queue. onConnected is posted only after the reader has started.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            read(input);
                        }
                    }).start();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onConnected();
                        }
                    });
                } catch (IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onConnectFailed();
                        }
                    });
                }
            }
        });
    }

    private void read(DataInputStream input) {
        try {
            while (true) {
                // Each status is a 4-byte big-endian int. For example, 5 falls to the last branch
                // and becomes onStatusChanged(5).
                final int status = input.readInt();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == -1) {
                            listener.showParseError();
                        } else if (status == -2) {
                            listener.onStopProjection();
                        } else if (status == 0) {
                            listener.onIdle();
                        } else {
                            listener.onStatusChanged(status);
                        }
                    }
                });
            }
        } catch (IOException e) {
            // The projector went away (or the connection was closed here).
            if (!closed) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.runOnUiLater();
                    }
                });
            }
        }
    }

    /** Sends a command; file, when given, goes with it. Nothing is sent before the connection. */
    public void send(final int cmd, final int page, final File file) {
        if (closed) {
            return;
        }
        writer.execute(new Runnable() {
            @Override
            public void run() {
                // output is still null when connect has not run yet or has failed, so the frame is
                // dropped silently.
                if (output == null) {
                    return;
                }
                byte[] bytes = null;
                try {
                    // The whole file is read before anything is written, so a failed read writes
                    // nothing to the socket.
                    bytes = file == null ? new byte[0] : Files.readAllBytes(file.toPath());
                    output.writeInt(cmd);
                    output.writeInt(page);
                    output.writeUTF(file == null ? "" : file.getName());
                    // Example frame: cmd 3, page 2 and a 1000-byte a.pdf write 4 + 4 + (2 + 5) + 4
                    // + 1000 = 1019 bytes, since writeUTF puts a 2-byte length before the name.
                    output.writeInt(bytes.length);
                    output.write(bytes);
                    output.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A null bytes means the file itself could not be read and nothing reached the
                    // socket, so the listener hears showParseError.
                    if (bytes == null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.showParseError();
                            }
                        });
                    } else {
                        // A frame was cut short; dropping the connection lets the reader report it.
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }

    /** Ends the projection on the projector (command 23), then closes. */
    public void stop() {
        // The stop frame is queued on the same writer ahead of close's task, so it is written
        // before the socket closes.
        send(23, -1, null);
        close();
    }

    public void close() {
        if (closed) {
            return;
        }
        // This is set before the close is queued, so the reader's resulting IOException is not
        // reported through runOnUiLater, and later sends return early.
        closed = true;
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // shutdown lets the frames already queued finish, then the writer takes no new tasks.
        writer.shutdown();
    }
}
