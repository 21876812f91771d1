package app.screencast.websocket.pointer;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

/**
 * The pointer tool picked on the screen-cast controls (0 none, 1 laser, 2 spot), for the views
 * that draw it.
 */
public class ScreenCastPointerManager {
    private static final ScreenCastPointerManager instance = new ScreenCastPointerManager();
    private final BehaviorProcessor<Integer> pointer = BehaviorProcessor.createDefault(0);

    public static ScreenCastPointerManager getInstance() {
        return instance;
    }

    public void postProgress(int tool) {
        pointer.onNext(tool);
    }

    public Flowable<Integer> observePointer() {
        return pointer;
    }
}
