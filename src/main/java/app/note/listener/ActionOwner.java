package app.note.listener;

import android.view.View;

import app.common.callback.ActionCallback;

/**
 * A view that runs an action when tapped (ActionClickListener); without an action the tap does
 * nothing.
 */
public class ActionOwner {
    private final ActionCallback listener;

    public ActionOwner(View actionView, ActionCallback listener) {
        this.listener = listener;
        actionView.setOnClickListener(new ActionClickListener(this));
    }

    public static ActionCallback getListener(ActionOwner owner) {
        return owner.listener;
    }
}
