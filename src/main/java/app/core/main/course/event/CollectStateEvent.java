package app.core.main.course.event;

/**
 * An "active" changed its state: 1 running, 2 ended.
 */
public class CollectStateEvent {
    private final int state;

    public CollectStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
