/*
 * Logs errors raised while receiving WebSocket messages under ScreenCastService's tag, prefixing
 * the throwable's message with a fixed label.
 */
package app.screencast.websocket;

import io.reactivex.functions.Consumer;

import com.elnoren.library.log.CLog;
import com.elnoren.study.screencast.websocket.ScreenCastService;

public class ReceiveErrorConsumer implements Consumer<Throwable> {
    public final ScreenCastService service;

    public ReceiveErrorConsumer(ScreenCastService service) {
        this.service = service;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Only the message is logged, so a throwable without a message logs as null.
        CLog.log(ScreenCastService.getTag(), "receive message error:" + throwable.getMessage());
    }
}
