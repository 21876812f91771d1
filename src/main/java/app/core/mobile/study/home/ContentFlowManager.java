package app.core.mobile.study.home;

import android.support.v4.app.Fragment;
import android.view.View;

import java.util.WeakHashMap;

/**
 * Whether a fragment's content flow (its page under the toolbar) is in front: hidden while an
 * overlay or the login covers it, shown again on its container afterwards.
 */
public class ContentFlowManager {
    private static final ContentFlowManager INSTANCE = new ContentFlowManager();
    private final WeakHashMap<Fragment, View> shown = new WeakHashMap<>();

    public static ContentFlowManager getInstance() {
        return INSTANCE;
    }

    public void show(Fragment fragment, View container) {
        shown.put(fragment, container);
    }

    public void hide(Fragment fragment) {
        shown.remove(fragment);
    }

    public boolean isShowing(Fragment fragment) {
        return shown.containsKey(fragment);
    }
}
