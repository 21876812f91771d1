/*
 * Logs errors from the WebSocket connection stream under ScreenCastService's log tag, prefixing
 * the throwable's message with a fixed label.
 */
package app.screencast.websocket;

import io.reactivex.functions.Consumer;

import com.elnoren.library.log.CLog;
import com.elnoren.study.screencast.websocket.ScreenCastService;

public class ConnectErrorConsumer implements Consumer<Throwable> {
    public final ScreenCastService service;

    public ConnectErrorConsumer(ScreenCastService service) {
        this.service = service;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Only the message is logged, not the stack trace, and a throwable without a message logs
        // as null after the label.
        CLog.log(ScreenCastService.getTag(), "ws connect error:" + throwable.getMessage());
    }
}
