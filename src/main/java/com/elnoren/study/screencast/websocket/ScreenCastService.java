/*
 * Runs as a foreground service that holds one StompClient for its lifetime: onCreate builds and
 * connects it, and onDestroy tears it down. Connection states go to ConnectStateConsumer and
 * ConnectErrorConsumer. Progress changes from ScreenCastManager reach updateProgress through
 * ProgressConsumer, which sends the mode and starts or stops the gyroscope, and TiltHandler then
 * feeds tilt to sendRotation. The static hooks let those consumers mark the cast foreground or not
 * and subscribe or drop the per-account message topic, whose messages WSMessageMapper tags with
 * their destination before WSMessageConsumer gets them.
 */
package com.elnoren.study.screencast.websocket;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.core.screencast.control.channel.stomp.frame.RawWSMessage;
import app.core.screencast.control.channel.stomp.frame.StompCommand;
import app.core.screencast.control.channel.stomp.frame.StompHeader;
import app.screencast.websocket.ConnectErrorConsumer;
import app.screencast.websocket.ConnectStateConsumer;
import app.screencast.websocket.ProgressConsumer;
import app.screencast.websocket.ReceiveErrorConsumer;
import app.screencast.websocket.ScreenCastManager;
import app.screencast.websocket.TiltHandler;
import app.screencast.websocket.WSMessageConsumer;
import app.screencast.websocket.WSMessageMapper;
import app.sensor.gyro.GyroSensor;
import app.stomp.client.StompClient;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * The live channel to the classroom screen, a foreground service: a STOMP session over a
 * WebSocket that receives the screen's messages, sends the pointer mode (0 off, 1 laser, 2 spot)
 * and, while a pointer is on, the phone's tilt as pointer moves.
 */
public class ScreenCastService extends Service {
    public static final String TAG = "ScreenCastService";
    /**
     * The endpoint the STOMP client connects to.
     */
    public static final String HOST = "https://x.screencast.example/screen";
    public static final String CHANNEL_ID = "screen_cast";
    /**
     * Destinations for the pointer mode and for tilt updates.
     */
    public static final String PROGRESS_DESTINATION = "/app/screen/progress";
    public static final String ROTATION_DESTINATION = "/app/screen/rotation";

    private StompClient client;
    private final GyroSensor gyroSensor = new GyroSensor();
    /**
     * Holds the state and progress subscriptions, which are disposed together in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept apart from disposables so that it can be dropped and made again while the connection
     * stays up.
     */
    private Disposable messages;

    public static String getTag() {
        return TAG;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service enters the foreground before any connection work; buildNotification creates
        // the channel first on Android O and later.
        startForeground(1, buildNotification());
        String puid = AccountManager.getInstance().getAccount().getPuid();
        List<StompHeader> headers = new ArrayList<StompHeader>();
        // A null puid is sent as an empty header value.
        headers.add(new StompHeader("puid", puid == null ? "" : puid));
        // Heartbeat, connect timeout and retry delay are each set to 10000, with at most 5
        // retries.
        client = new StompClient.Builder()
                .setHost(HOST)
                .setHeaders(headers)
                .setHeartbeatInterval(10000)
                .setConnectTimeout(10000)
                .setRetryDelay(10000)
                .setMaxRetries(5)
                .build();
        // Both subscriptions are made before connect() is called, so that state changes from the
        // connect attempt reach the consumers.
        disposables.add(client.observeStates().subscribe(new ConnectStateConsumer(this), new ConnectErrorConsumer(this)));
        disposables.add(ScreenCastManager.getInstance().observeProgress().subscribe(new ProgressConsumer(this)));
        client.connect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system will not restart the service on its own after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it is only started and stopped.
        return null;
    }

    @Override
    public void onDestroy() {
        // The gyroscope and foreground flag are reset first, then the message subscription and
        // other subscriptions are released before the client disconnects, so no consumer runs on a
        // closed client.
        gyroSensor.stop();
        ScreenCastManager.getInstance().setForeground(false);
        unsubscribeMessages(this);
        disposables.dispose();
        client.disconnect();
        super.onDestroy();
    }

    private android.app.Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.study_screencast_service), NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.study_screencast_service))
                .setContentText(getString(R.string.study_screencast_service_text))
                .build();
    }

    /**
     * Each account listens on its own topic, ending in its puid.
     */
    private String messageDestination() {
        return "/topic/screen/" + AccountManager.getInstance().getAccount().getPuid();
    }

    /**
     * Sends the body as a JSON SEND frame and does not wait for it; a failure is only logged and
     * not retried.
     */
    private void send(String destination, String body) {
        List<StompHeader> headers = new ArrayList<StompHeader>();
        headers.add(new StompHeader("destination", destination));
        headers.add(new StompHeader("content-type", "application/json"));
        client.send(new RawWSMessage(StompCommand.SEND, headers, body)).subscribe(new Action() {
            @Override
            public void run() {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                com.elnoren.library.log.CLog.log(TAG, "send error:" + throwable.getMessage());
            }
        });
    }

    public static void onWsConnected(ScreenCastService service) {
        ScreenCastManager.getInstance().setForeground(true);
    }

    public static void onWsDisconnected(ScreenCastService service) {
        ScreenCastManager.getInstance().setForeground(false);
        service.gyroSensor.stop();
    }

    /**
     * The mapped stream pairs each message with this destination before WSMessageConsumer gets it;
     * a receive error goes to ReceiveErrorConsumer.
     */
    public static void subscribeMessages(ScreenCastService service) {
        String destination = service.messageDestination();
        service.messages = service.client.subscribe(destination)
                .map(new WSMessageMapper(service, destination))
                .subscribe(new WSMessageConsumer(service), new ReceiveErrorConsumer(service));
    }

    /**
     * Safe to call more than once, because the field is set to null after the dispose.
     */
    public static void unsubscribeMessages(ScreenCastService service) {
        if (service.messages != null) {
            service.messages.dispose();
            service.messages = null;
        }
    }

    /**
     * Sends the pointer mode; a pointer that is on follows the phone's tilt, one that is off
     * stops the gyroscope.
     */
    public static void updateProgress(ScreenCastService service, Integer progress) {
        // The mode is sent as JSON, for example 2 gives {"progress":2}; any value above 0 starts
        // the gyroscope, and 0 or below stops it.
        service.send(PROGRESS_DESTINATION, "{\"progress\":" + progress + "}");
        if (progress > 0) {
            service.gyroSensor.start(new TiltHandler(service));
        } else {
            service.gyroSensor.stop();
        }
    }

    public static void sendRotation(ScreenCastService service, double x, double y) {
        // Locale.US keeps the decimal point a dot, and four places are written, so x 0.5 and y
        // -0.25 give {"x":0.5000,"y":-0.2500}.
        service.send(ROTATION_DESTINATION, String.format(Locale.US, "{\"x\":%.4f,\"y\":%.4f}", x, y));
    }
}
