package app.ui.widget;

import com.selnevio.core.views.SwipeItemLayout;

// Maps each swipe mode's ordinal to the case index used when switching over modes.
public class SwipeSwitchMap {

    public static final int[] $SwitchMap$com$selnevio$core$views$SwipeItemLayout$Mode = new int[SwipeItemLayout.Mode.values().length];

    static {
        try {
            $SwitchMap$com$selnevio$core$views$SwipeItemLayout$Mode[SwipeItemLayout.Mode.FLING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$selnevio$core$views$SwipeItemLayout$Mode[SwipeItemLayout.Mode.RESET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }

}
