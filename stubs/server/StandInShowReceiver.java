package server;

import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the teacher's classroom machine that takes the students' screen shows (a device,
 * not rebuilt): it listens on 127.0.0.1 and keeps each command the app sends, one JSON line
 * ({"command", "ip"}: 10 shows the push at ip, 5 ends it), in the state's "screenShare"
 * "received". The share that ScreenCastHandler answers names its port. endShow() is the
 * teacher ending the shows: it answers 5 on each link still open. It shows nothing.
 */
public final class StandInShowReceiver {
    private static ServerSocket server;
    private static final List<Socket> links = new ArrayList<>();

    private StandInShowReceiver() {
    }

    static synchronized int port() {
        if (server == null) {
            try {
                server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            daemon(StandInShowReceiver::serve);
        }
        return server.getLocalPort();
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    private static void serve() {
        try {
            while (true) {
                Socket socket = server.accept();
                daemon(() -> receive(socket));
            }
        } catch (IOException closed) {
        }
    }

    /** The teacher ends the shows: 5 on each open link. */
    public static void endShow() throws IOException {
        synchronized (links) {
            for (Socket link : links) {
                link.getOutputStream().write("{\"command\":5}\n".getBytes(StandardCharsets.UTF_8));
                link.getOutputStream().flush();
            }
        }
    }

    /** The app keeps the link open while the show runs. */
    private static void receive(Socket socket) {
        synchronized (links) {
            links.add(socket);
        }
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                synchronized (StandInServer.class) {
                    StandInServer.state().getAsJsonObject("screenShare").getAsJsonArray("received").add(new JsonParser().parse(line));
                }
            }
        } catch (IOException | RuntimeException gone) {
        } finally {
            synchronized (links) {
                links.remove(socket);
            }
        }
    }
}
