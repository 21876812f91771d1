/*
 * Reports the soft keyboard appearing and disappearing for an activity. On API 30 and later it
 * reads IME visibility and height from the content view's window insets; earlier it compares the
 * decor view's height with its visible display frame. Each listener keeps its own last state, so a
 * callback fires only on a change and never twice in a row for the same state.
 */
package app.garvotor.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * The voice-note screens' page callbacks: the soft keyboard coming and going.
 */
public final class PageCallbacks {

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int type);
    }

    /**
     * Tells the listener when the keyboard takes (more than a quarter of the screen) or leaves the
     * bottom of the activity's window.
     */
    public static void watchKeyboard(Activity activity, final KeyboardListener listener) {
        // setOnApplyWindowInsetsListener replaces any listener the content view already had.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // The platform tells the keyboard (IME) in the window's insets.
            final View content = activity.findViewById(android.R.id.content);
            content.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                private boolean shown;

                @Override
                public android.view.WindowInsets onApplyWindowInsets(View v, android.view.WindowInsets insets) {
                    boolean nowShown = insets.isVisible(android.view.WindowInsets.Type.ime());
                    if (nowShown != shown) {
                        shown = nowShown;
                        if (shown) {
                            listener.onKeyboardShown(insets.getInsets(android.view.WindowInsets.Type.ime()).bottom);
                        } else {
                            // onKeyboardHidden receives 0 on both paths.
                            listener.onKeyboardHidden(0);
                        }
                    }
                    // Passing the insets on to the view's own handling keeps normal inset dispatch
                    // working.
                    return v.onApplyWindowInsets(insets);
                }
            });
            return;
        }
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                // Height hidden below the visible frame: a 2000 px root with visible bottom 1200
                // gives 800, above 2000 / 4 = 500, so the keyboard counts as shown.
                int height = root.getRootView().getHeight() - visible.bottom;
                boolean nowShown = height > root.getRootView().getHeight() / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (shown) {
                        listener.onKeyboardShown(height);
                    } else {
                        listener.onKeyboardHidden(0);
                    }
                }
            }
        });
    }

    private PageCallbacks() {
    }
}
