package app.common.util;

import android.view.View;

/**
 * Looks up a view by id under a root view.
 */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, int id) {
        return (T) root.findViewById(id);
    }
}
