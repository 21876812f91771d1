package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.elnoren.study.screencast.websocket.ScreenCastService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.screencast.websocket.ScreenCastManager;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The live cast channel and the gyro pointer: the service's STOMP session with a
 * stand-in classroom screen.
 */
public class ScreenCastChannelTest extends AppTestBase {
    private final MockWebServer screen = new MockWebServer();
    private final List<String> frames = new CopyOnWriteArrayList<>();
    private String serverUrl;

    /** A stand-in screen: answers CONNECT with CONNECTED and keeps every other frame. */
    private final WebSocketListener receiver = new WebSocketListener() {
        @Override
        public void onMessage(WebSocket socket, String text) {
            if (text.startsWith("CONNECT\n")) {
                socket.send("CONNECTED\nversion:1.1\nheart-beat:0,0\n\n\u0000");
            }
            frames.add(text);
        }
    };

    @Before
    public void startScreen() throws Exception {
        ScreenCastManager.instance = null;
        serverUrl = System.getProperty("server.url");
        screen.start();
        System.setProperty("server.url", screen.url("/").toString());
    }

    @After
    public void stopScreen() throws Exception {
        System.setProperty("server.url", serverUrl);
        screen.shutdown();
    }

    private boolean sent(String start, String body) throws Exception {
        return waitFor(() -> frames.stream().anyMatch(f -> f.startsWith(start) && f.contains(body)));
    }

    @Test
    public void pointerModeAndTiltGoToTheScreen() throws Exception {
        screen.enqueue(new MockResponse().withWebSocketUpgrade(receiver));
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("account", "{\"uid\":\"7\",\"puid\":\"7001\"}").commit();
        // The first pointer request starts the channel instead of being sent.
        ScreenCastManager.getInstance().postProgress(1);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ScreenCastService.class.getName(), started.getComponent().getClassName());

        ServiceController<ScreenCastService> service = Robolectric.buildService(ScreenCastService.class, started).create();
        assertTrue(sent("CONNECT\n", "version:1.1,1.0"));
        assertTrue(sent("SUBSCRIBE\n", "destination:/topic/screen/7001"));
        assertEquals("/screen/websocket", screen.takeRequest().getPath());

        ScreenCastManager.getInstance().postProgress(1);
        assertTrue(sent("SEND\ndestination:/app/screen/progress", "{\"progress\":1}"));

        // A tilt under 0.15 on x and z is ignored; a larger one moves the pointer.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyro)
                .setTimestamp(1).setValues(new float[]{0.1f, 0.9f, 0.1f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyro)
                .setTimestamp(2).setValues(new float[]{0.5f, 0f, 0.25f}).build());
        assertTrue(sent("SEND\ndestination:/app/screen/rotation", "{\"x\":0.2500,\"y\":0.5000}"));
        assertEquals(1, frames.stream().filter(f -> f.contains("/app/screen/rotation")).count());

        // Turning the pointer off stops the gyroscope.
        ScreenCastManager.getInstance().postProgress(0);
        assertTrue(sent("SEND\ndestination:/app/screen/progress", "{\"progress\":0}"));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyro)
                .setTimestamp(3).setValues(new float[]{0.5f, 0f, 0.5f}).build());
        idle(200);
        assertEquals(1, frames.stream().filter(f -> f.contains("/app/screen/rotation")).count());
        service.destroy();
    }

    @Test
    public void channelClosesAfterItsRetriesRunOut() throws Exception {
        // The screen refuses every connection.
        for (int i = 0; i < 7; i++) {
            screen.enqueue(new MockResponse().setResponseCode(404));
        }
        ServiceController<ScreenCastService> service = Robolectric.buildService(ScreenCastService.class).create();
        for (int attempt = 1; attempt <= 6; attempt++) {
            final int count = attempt;
            assertTrue(waitFor(() -> screen.getRequestCount() == count));
            // Retries are 10 s apart.
            idle(9000);
            assertEquals(count, screen.getRequestCount());
            idle(1000);
        }
        assertTrue(waitFor(() -> screen.getRequestCount() == 7));
        idle(10000);
        assertTrue(waitFor(() -> shadowOf(service.get()).isStoppedBySelf()));
        assertEquals(7, screen.getRequestCount());
    }
}
