/*
 * A vertical panel inflated from its own layout. The primary view shows the message, and the
 * primary and secondary views each get a click listener bound to this panel. Those listeners read
 * the current ActionCallback through the static getListener, so a callback set after construction
 * still applies.
 */
package app.misavio.listener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.common.callback.ActionCallback;

/**
 * An empty list's panel: its message and its button both run the one action (load again).
 */
public class ClassActionPanel extends LinearLayout {

    private ActionCallback listener;

    public ClassActionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this panel and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_class_action_panel, this, true);
        findViewById(R.id.course_action_primary).setOnClickListener(new PrimaryActionClickListener(this));
        findViewById(R.id.course_action_secondary).setOnClickListener(new SecondaryActionClickListener(this));
    }

    /**
     * The message goes into the primary view, which is also clickable.
     */
    public void setMessage(CharSequence message) {
        ((TextView) findViewById(R.id.course_action_primary)).setText(message);
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    public static ActionCallback getListener(ClassActionPanel panel) {
        return panel.listener;
    }
}
