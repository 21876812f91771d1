package app.course.ui;

import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * The materials ticked in a course picker (TopicController in select mode), handed to the screen
 * that waits for them.
 */
public class SelectedResourceHolder {

    /** The screen waiting for the picked materials. */
    public interface Callback {
        void onResourcesLoaded(List<Resource> resources);
    }

    private static final List<Resource> selected = new ArrayList<>();
    private static Callback callback;

    public static List<Resource> getSelected() {
        return selected;
    }

    public static void setCallback(Callback waiting) {
        callback = waiting;
    }

    /** Hands a copy of the materials to the waiting screen, once; the selection starts afresh. */
    public static void dispatchSelected(List<Resource> resources) {
        List<Resource> picked = new ArrayList<>(resources);
        selected.clear();
        Callback waiting = callback;
        callback = null;
        if (waiting != null) {
            waiting.onResourcesLoaded(picked);
        }
    }
}
