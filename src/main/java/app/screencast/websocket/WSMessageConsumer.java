/*
 * Consumer of mapped WSMessage values that holds the ScreenCastService it was built with; its
 * accept returns without acting on the message.
 */
package app.screencast.websocket;

import io.reactivex.functions.Consumer;

import com.elnoren.study.screencast.websocket.ScreenCastService;
import com.elnoren.study.screencast.websocket.message.WSMessage;

public class WSMessageConsumer implements Consumer<WSMessage> {
    public final ScreenCastService service;

    public WSMessageConsumer(ScreenCastService service) {
        this.service = service;
    }

    @Override
    public void accept(WSMessage message) throws Exception {
    }
}
