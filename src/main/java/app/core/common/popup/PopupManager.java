/*
 * Weak references let a tracked popup or dialog be collected once it closes. Each add first prunes
 * entries that were collected or are no longer showing, then appends the new one.
 */
package app.core.common.popup;

import android.app.Dialog;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps weak references to the popups and dialogs that are on screen, dropping those that have
 * closed or been collected.
 */
public class PopupManager {

    private static final PopupManager INSTANCE = new PopupManager();

    private final List<WeakReference<Object>> popups = new ArrayList<>();

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    public void add(PopupWindow popupWindow) {
        track(popupWindow);
    }

    public void add(Dialog dialog) {
        track(dialog);
    }

    private synchronized void track(Object popup) {
        if (popup == null) {
            return;
        }
        for (Iterator<WeakReference<Object>> it = popups.iterator(); it.hasNext(); ) {
            Object o = it.next().get();
            // Dropping o == popup keeps one entry per object when it is added again.
            if (o == null || !isShowing(o) || o == popup) {
                it.remove();
            }
        }
        popups.add(new WeakReference<>(popup));
    }

    private static boolean isShowing(Object o) {
        // Anything that is not a Dialog is treated as a PopupWindow, since only the two add
        // overloads reach track.
        return o instanceof Dialog ? ((Dialog) o).isShowing() : ((PopupWindow) o).isShowing();
    }
}
