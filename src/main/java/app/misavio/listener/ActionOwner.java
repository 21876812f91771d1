package app.misavio.listener;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.common.callback.ActionCallback;

/**
 * A text that runs its action when tapped (a "retry" link): the action is read at the tap, so one
 * set later still runs.
 */
public class ActionOwner extends AppCompatTextView {

    private ActionCallback actionCallback;

    public ActionOwner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ActionClickListener(this));
    }

    public void setActionCallback(ActionCallback callback) {
        actionCallback = callback;
    }

    public static ActionCallback getActionCallback(ActionOwner owner) {
        return owner.actionCallback;
    }
}
