/*
 * Reacts to WebSocket state changes for a ScreenCastService. A connected state notifies the
 * service and subscribes to messages, a disconnected state notifies it and unsubscribes, and a
 * closed state stops the service.
 */
package app.screencast.websocket;

import app.screencast.websocket.client.SocketState;

import io.reactivex.functions.Consumer;

import com.elnoren.library.log.CLog;
import com.elnoren.study.screencast.websocket.ScreenCastService;

public class ConnectStateConsumer implements Consumer<SocketState> {
    public final ScreenCastService service;

    public ConnectStateConsumer(ScreenCastService service) {
        this.service = service;
    }

    @Override
    public void accept(SocketState socketState) throws Exception {
        // Each SocketState holds exactly one code, so at most one branch runs, and a connecting
        // state matches none of them and is ignored.
        if (socketState.isConnected()) {
            CLog.log(ScreenCastService.getTag(), "ws connect");
            ScreenCastService.onWsConnected(service);
            ScreenCastService.subscribeMessages(service);
        } else if (socketState.isDisconnected()) {
            CLog.log(ScreenCastService.getTag(), "ws disconnect:" + socketState.getMessage());
            ScreenCastService.onWsDisconnected(service);
            ScreenCastService.unsubscribeMessages(service);
        } else if (socketState.isClosed()) {
            service.stopSelf();
        }
    }
}
