/*
 * Forwards each progress value from an RxJava stream to ScreenCastService.updateProgress, together
 * with the service this consumer was built with.
 */
package app.screencast.websocket;

import io.reactivex.functions.Consumer;

import com.elnoren.study.screencast.websocket.ScreenCastService;

public class ProgressConsumer implements Consumer<Integer> {
    public final ScreenCastService service;

    public ProgressConsumer(ScreenCastService service) {
        this.service = service;
    }

    @Override
    public void accept(Integer progress) throws Exception {
        ScreenCastService.updateProgress(service, progress);
    }
}
