/*
 * Robolectric test that runs a local HTTP server and points the ServerUrlInterceptor system
 * property at it. It then checks that a Retrofit interface built by ApiClient, returning LiveData
 * of Resource2, first emits loading and then either the parsed body or an error carrying the HTTP
 * status.
 */
package app.protect.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import reader.epub.ui.Resource2;
import retrofit2.HttpException;
import retrofit2.http.GET;
import retrofit2.http.Query;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    interface EchoApi {
        @GET("echo")
        LiveData<Resource2<String>> echo(@Query("q") String q);
    }

    private HttpServer server;

    @After
    public void tearDown() {
        // Clearing the property keeps later tests from being redirected to a server that is
        // already stopped.
        System.clearProperty(ServerUrlInterceptor.PROPERTY);
        server.stop(0);
    }

    @Test
    public void liveDataCallReachesServerUrlAndYieldsParsedResourceOrError() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when the property is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            byte[] body = ("got " + query).getBytes(StandardCharsets.UTF_8);
            // Any query ending in fail gets status 500 with the same echo body, driving the error
            // branch.
            exchange.sendResponseHeaders(query.endsWith("fail") ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(ServerUrlInterceptor.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());

        List<Resource2<String>> ok = observe("hello");
        assertTrue(ok.get(0).isLoading());
        assertTrue(ok.get(1).isSuccess());
        // The server answers "got q=hello" and the uppercasing parser turns it into this value,
        // proving both the local server and the parser were used despite the api.example base URL.
        assertEquals("GOT Q=HELLO", ok.get(1).data);

        List<Resource2<String>> failed = observe("fail");
        assertTrue(failed.get(1).isError());
        // On a 500 the error is a Retrofit HttpException holding the status code.
        assertEquals(500, ((HttpException) failed.get(1).error).code());
    }

    private List<Resource2<String>> observe(String q) throws InterruptedException {
        List<Resource2<String>> seen = new ArrayList<>();
        ApiClient.getInstance()
                .parser(body -> body.toUpperCase())
                .baseUrl("https://api.example/")
                .create(EchoApi.class)
                .echo(q)
                .observeForever(seen::add);
        // Polls for up to 500 rounds of 10 ms, idling the main looper each time so posted LiveData
        // values are delivered, until the last emission is done.
        for (int i = 0; i < 500 && (seen.isEmpty() || !seen.get(seen.size() - 1).isDone()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly two emissions are expected: loading, then the final success or error.
        assertEquals(2, seen.size());
        return seen;
    }
}
