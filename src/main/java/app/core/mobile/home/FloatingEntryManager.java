/*
 * Holds the home page's floating entry view and a visibility state in one singleton. setState only
 * records the state; update applies it to the attached view, state 1 as VISIBLE and anything else
 * as GONE.
 */
package app.core.mobile.home;

import android.content.Context;
import android.view.View;

/**
 * The floating entry over the home page: state 1 shows it, 0 hides it.
 */
public class FloatingEntryManager {
    private static final FloatingEntryManager INSTANCE = new FloatingEntryManager();
    private View view;
    private int state = 1;

    public static FloatingEntryManager getInstance() {
        return INSTANCE;
    }

    public void attach(View view) {
        this.view = view;
        update();
    }

    /**
     * True once any view has been attached, whatever the state is.
     */
    public boolean isEnabled(Context context) {
        return view != null;
    }

    public int getState() {
        return state;
    }

    /**
     * Call update afterwards; the view does not change here.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void update() {
        if (view != null) {
            view.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
