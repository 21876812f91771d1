/*
 * Long-click handler that does nothing except return true. This consumes the press, so no further
 * long-click handling or context menu follows.
 */
package app.resource.ui;

import android.view.View;

public class NoopLongClickListener implements View.OnLongClickListener {
    public final ResourceAdapter adapter;

    public NoopLongClickListener(ResourceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
