package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a LAN projector (a device, not rebuilt): it answers the app's device search
 * (a datagram "SEARCH", answered "name\nport"; start() points the setting projector.search at it)
 * and takes projections over TCP on 127.0.0.1. It keeps the file sent (command 4) and each page it
 * was turned to (19 previous, 20 next, 21 the page given), and answers with the page shown, or -1
 * for an empty file; a live lesson's JSON commands (32) are kept in commands, answered 0 (start()
 * points the setting projector.port at its port). end() tells the app that the projection ended
 * (-2). It renders nothing.
 */
public final class StandInProjector {
    public final String name;
    public volatile byte[] file;
    public volatile String fileName;
    public final List<Integer> pages = Collections.synchronizedList(new ArrayList<Integer>());
    public final List<String> commands = Collections.synchronizedList(new ArrayList<String>());
    private final DatagramSocket search;
    private final ServerSocket server;
    private volatile Socket connection;
    private volatile DataOutputStream toApp;
    private int page;

    private StandInProjector(String name) throws IOException {
        this.name = name;
        search = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        System.setProperty("projector.search", "127.0.0.1:" + search.getLocalPort());
        System.setProperty("projector.port", String.valueOf(server.getLocalPort()));
        daemon(this::answerSearches);
        daemon(this::serve);
    }

    public static StandInProjector start(String name) throws IOException {
        return new StandInProjector(name);
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    private void answerSearches() {
        byte[] buffer = new byte[64];
        try {
            while (true) {
                DatagramPacket ask = new DatagramPacket(buffer, buffer.length);
                search.receive(ask);
                if ("SEARCH".equals(new String(buffer, 0, ask.getLength(), StandardCharsets.UTF_8))) {
                    byte[] answer = (name + "\n" + server.getLocalPort()).getBytes(StandardCharsets.UTF_8);
                    search.send(new DatagramPacket(answer, answer.length, ask.getSocketAddress()));
                }
            }
        } catch (IOException closed) {
        }
    }

    private void serve() {
        try {
            while (true) {
                Socket socket = server.accept();
                daemon(() -> project(socket));
            }
        } catch (IOException closed) {
        }
    }

    private void project(Socket socket) {
        connection = socket;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            toApp = new DataOutputStream(s.getOutputStream());
            while (true) {
                int cmd = in.readInt();
                int value = in.readInt();
                String sentName = in.readUTF();
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                if (cmd == 4) {
                    if (bytes.length == 0) {
                        answer(-1);
                        continue;
                    }
                    file = bytes;
                    fileName = sentName;
                    show(1);
                } else if (cmd == 19) {
                    show(Math.max(1, page - 1));
                } else if (cmd == 20) {
                    show(page + 1);
                } else if (cmd == 21) {
                    show(value);
                } else if (cmd == 32) {
                    // A live lesson's JSON command (openurl/closeurl), carried in the name.
                    commands.add(sentName);
                    answer(0);
                } else if (cmd == 23) {
                    return;
                }
            }
        } catch (IOException gone) {
        }
    }

    private void show(int shown) throws IOException {
        page = shown;
        pages.add(shown);
        answer(shown);
    }

    private synchronized void answer(int status) throws IOException {
        toApp.writeInt(status);
        toApp.flush();
    }

    /** The projector ends the projection. */
    public void end() throws IOException {
        answer(-2);
    }

    public void close() throws IOException {
        search.close();
        server.close();
        if (connection != null) {
            connection.close();
        }
    }
}
