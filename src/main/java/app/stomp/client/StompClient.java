/*
 * Wraps a WebSocket transport in a STOMP client. connect() opens the socket, StateHandler answers
 * an open socket by sending a CONNECT frame, and FrameHandler turns the server's CONNECTED reply
 * into a true value on the connected processor and starts heartbeat monitoring. Decoded frames are
 * published on frames and state changes on states, and subscribe and unsubscribe wait for
 * connected to be true before sending their frames. The package's helper classes reach fields
 * through the static accessors, and share with this class the subscriptions and subscriptionIds
 * maps, both keyed by destination.
 */
package app.stomp.client;

import app.core.screencast.control.channel.stomp.codec.FrameCodec;
import app.core.screencast.control.channel.stomp.frame.RawWSMessage;
import app.core.screencast.control.channel.stomp.frame.StompCommand;
import app.core.screencast.control.channel.stomp.frame.StompHeader;
import app.core.screencast.control.channel.stomp.heartbeat.HeartbeatMonitor;
import app.screencast.websocket.client.OkWebSocketClient;
import app.screencast.websocket.client.SocketState;
import app.screencast.websocket.client.WebSocketClient;

import io.reactivex.Flowable;

import com.elnoren.library.log.CLog;

import io.reactivex.Completable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class StompClient {
    public static final String TAG = "k";
    /**
     * Sent as the version header of each CONNECT frame.
     */
    public static final String SUPPORTED_VERSIONS = "1.1,1.0";

    /**
     * Read and then incremented in subscribe, so subscription ids run sub-0, sub-1 and so on.
     */
    public int subscriptionCounter;
    /**
     * Used for both values of the CONNECT heart-beat header; for example, 10000 gives the header
     * value "10000,10000".
     */
    public long heartbeatInterval;

    public String host;
    public long retryDelay;
    public List<StompHeader> headers;
    public int maxRetries;
    public long connectTimeout;

    public FrameCodec codec;
    public WebSocketClient transport;

    /**
     * Last socket state stored by StateHandler or by a heartbeat timeout. It starts as
     * disconnected, and connect() only acts when it is disconnected or closed.
     */
    public SocketState state;

    public HeartbeatMonitor heartbeat;

    /**
     * Hot stream behind observeStates; states emitted while nobody subscribes are not kept.
     */
    public PublishProcessor<SocketState> states;
    /**
     * Carries each decoded frame except CONNECTED that the heartbeat monitor lets through;
     * subscription streams filter it by destination.
     */
    public PublishProcessor<RawWSMessage> frames;
    /**
     * Starts false and keeps its latest value, so awaitConnected sees the current flag as soon as
     * it subscribes.
     */
    public BehaviorProcessor<Boolean> connected;

    /**
     * Maps a destination to the id sent in its SUBSCRIBE frame, which UNSUBSCRIBE needs again.
     */
    public ConcurrentHashMap<String, String> subscriptionIds;
    /**
     * Maps a destination to the shared stream returned by subscribe, so repeated calls reuse one
     * SUBSCRIBE.
     */
    public ConcurrentHashMap<String, Flowable<RawWSMessage>> subscriptions;

    /**
     * Copies the builder's settings, then initialize builds the transport, processors and helpers.
     * The builder's headers list is kept by reference.
     */
    public StompClient(Builder builder) {
        this.host = builder.host;
        this.retryDelay = builder.retryDelay;
        this.heartbeatInterval = builder.heartbeatInterval;
        this.headers = builder.headers;
        this.maxRetries = builder.maxRetries;
        this.connectTimeout = builder.connectTimeout;
        this.initialize();
    }

    /**
     * These static methods let the package's callback classes reach the client's private methods
     * and fields.
     */
    public static void startConnect(StompClient client) {
        client.sendConnect();
    }

    public static HeartbeatMonitor getHeartbeat(StompClient client) {
        return client.heartbeat;
    }

    public static FrameCodec getCodec(StompClient client) {
        return client.codec;
    }

    public static ConcurrentHashMap<String, Flowable<RawWSMessage>> getSubscriptions(StompClient client) {
        return client.subscriptions;
    }

    public static ConcurrentHashMap<String, String> getSubscriptionIds(StompClient client) {
        return client.subscriptionIds;
    }

    public static BehaviorProcessor<Boolean> getConnectedSubject(StompClient client) {
        return client.connected;
    }

    public static WebSocketClient getTransport(StompClient client) {
        return client.transport;
    }

    public static void dispatchFrame(StompClient client, RawWSMessage frame) {
        client.emitFrame(frame);
    }

    public static void dispatchState(StompClient client, SocketState state) {
        client.emitState(state);
    }

    /**
     * Only stores the state and emits nothing on states, so callers dispatch separately when
     * observers should see it.
     */
    public static SocketState updateState(StompClient client, SocketState state) {
        client.state = state;
        return state;
    }

    public static String getTag() {
        return TAG;
    }

    // completes once the connected flag becomes true
    private Completable awaitConnected() {
        // If the flag is already true, the behavior processor replays it and the Completable
        // finishes at once.
        return connected
                .filter(new ConnectedFilter(this))
                .firstElement()
                .ignoreElement();
    }

    private void emitFrame(RawWSMessage frame) {
        frames.onNext(frame);
    }

    private void emitState(SocketState state) {
        states.onNext(state);
    }

    /**
     * Installs the three handlers that drive the client: heartbeat timeouts, socket state changes
     * and incoming text frames. This must run after transport and heartbeat exist, which
     * initialize ensures by calling it last.
     */
    private void registerCallbacks() {
        heartbeat.setCallback(new HeartbeatTimeoutHandler(this));
        transport.setConnectionCallback(new StateHandler(this));
        transport.setMessageCallback(new FrameHandler(this));
    }

    /**
     * Builder headers are copied into a TreeMap for the transport, so they are ordered by key and
     * a repeated key keeps its last value. A null list gives an empty map.
     */
    private void initialize() {
        TreeMap<String, String> headers = new TreeMap<String, String>();
        if (this.headers != null) {
            for (StompHeader header : this.headers) {
                headers.put(header.getKey(), header.getValue());
            }
        }
        transport = new OkWebSocketClient(this.host, this.connectTimeout, this.maxRetries, this.retryDelay, headers);
        this.subscriptions = new ConcurrentHashMap<String, Flowable<RawWSMessage>>();
        this.subscriptionIds = new ConcurrentHashMap<String, String>();
        this.frames = PublishProcessor.create();
        this.states = PublishProcessor.create();
        this.connected = BehaviorProcessor.createDefault(false);

        this.codec = FrameCodec.create();
        // The monitor is given the same transport that carries the frames.
        this.heartbeat = new HeartbeatMonitor(this.transport);
        this.state = SocketState.disconnected();
        this.registerCallbacks();
    }

    /**
     * Runs on each socket-level connect. If the send fails, ErrorSubscriber reports a disconnected
     * state; if it succeeds, the client waits for the CONNECTED frame that FrameHandler handles.
     */
    private void sendConnect() {
        List<StompHeader> headers = new ArrayList<StompHeader>();
        headers.add(new StompHeader("version", SUPPORTED_VERSIONS));
        headers.add(new StompHeader("heart-beat", this.heartbeatInterval + "," + this.heartbeatInterval));
        this.send(new RawWSMessage(StompCommand.CONNECT, headers)).subscribe(new ErrorSubscriber(this));
    }

    /**
     * Each call builds a fresh chain on the frames processor. It buffers without bound when the
     * subscriber falls behind, and keeps only MESSAGE frames whose destination header equals
     * destination.
     */
    private Flowable<RawWSMessage> observeMessages(String destination) {
        return this.frames.onBackpressureBuffer().share().filter(new DestinationFilter(this, destination));
    }

    /**
     * Does nothing while the stored state is connecting or connected, so repeated calls do not
     * open a second socket.
     */
    public void connect() {
        if (this.state.isDisconnected() || this.state.isClosed()) {
            this.transport.connect();
        }
    }

    // observe
    public Flowable<SocketState> observeStates() {
        // Buffers states for slow consumers; states emitted before subscription are not replayed.
        return this.states.onBackpressureBuffer();
    }

    /**
     * Returns the cached stream when this destination is already subscribed, so no second
     * SUBSCRIBE frame is sent.
     */
    public Flowable<RawWSMessage> subscribe(final String destination) {
        if (this.subscriptions.containsKey(destination)) {
            return this.subscriptions.get(destination);
        }

        // The id is reserved and recorded before anything is sent: the first subscription gets
        // sub-0, the next sub-1.
        String topicId = "sub-" + this.subscriptionCounter++;
        this.subscriptionIds.put(destination, topicId);

        List<StompHeader> headers = new ArrayList<StompHeader>();
        headers.add(new StompHeader("id", topicId));
        headers.add(new StompHeader("destination", destination));

        RawWSMessage frame = new RawWSMessage(StompCommand.SUBSCRIBE, headers);

        // Nothing runs until the first subscriber arrives. The chain then waits for connected to
        // be true, sends SUBSCRIBE and streams matching MESSAGE frames. share() gives all callers
        // one upstream, and because the cancel hook sits before share, it fires only when the last
        // subscriber leaves, which sends UNSUBSCRIBE.
        Flowable<RawWSMessage> observable = this.send(frame)
                .startWith(this.awaitConnected())
                .andThen(this.observeMessages(destination))
                .doOnCancel(new UnsubscribeAction(this, destination))
                .share();

        this.subscriptions.put(destination, observable);
        return observable;
    }

    /**
     * Waits for the connection, then sends UNSUBSCRIBE with the id stored by subscribe. The map
     * entries are removed only after a successful send; a failure is only logged, and the entries
     * stay in place.
     */
    public void unsubscribe(String destination) {
        List<StompHeader> headers = new ArrayList<StompHeader>();
        headers.add(new StompHeader("id", this.subscriptionIds.get(destination)));
        headers.add(new StompHeader("destination", destination));

        RawWSMessage frame = new RawWSMessage(StompCommand.UNSUBSCRIBE, headers);

        this.send(frame)
                .startWith(this.awaitConnected())
                .doOnComplete(new RemoveSubscriptionAction(this, destination))
                .subscribe(new UnsubscribeErrorHandler(this, destination));
    }

    /**
     * Encodes and logs the frame at once, but the text is written only when the returned
     * Completable is subscribed, and each subscription writes it again.
     */
    public Completable send(RawWSMessage message) {
        String encoded = this.codec.getEncoder().convert(message);
        CLog.log(TAG + " send message:", encoded);

        return Completable.create(new SendFrameAction(this, encoded));
    }

    /**
     * Acts only while the session is marked connected. The heartbeat monitor, whose timeout
     * handler reconnects, is stopped before the socket is closed.
     */
    public synchronized void disconnect() {
        if (this.connected.getValue()) {
            this.heartbeat.stop();
            this.transport.close();
        }
    }

    /**
     * Collects settings for StompClient. Numeric settings default to zero and host to an empty
     * string when their setters are not called.
     */
    public static class Builder {
        public long retryDelay;
        public int maxRetries;
        public long connectTimeout;
        public long heartbeatInterval;
        public String host = "";
        public List<StompHeader> headers;

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setRetryDelay(long delay) {
            this.retryDelay = delay;
            return this;
        }

        public Builder setHeartbeatInterval(long interval) {
            this.heartbeatInterval = interval;
            return this;
        }

        public Builder setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setHeaders(List<StompHeader> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        /**
         * Each call creates a new client with its own socket client; only the headers list is
         * shared between them.
         */
        public StompClient build() {
            return new StompClient(this);
        }
    }
}
