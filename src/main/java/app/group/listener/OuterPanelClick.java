package app.group.listener;

import android.view.View;

public class OuterPanelClick implements View.OnClickListener {
    public final CommentPanelHelper.PanelClickHolder owner;
    public OuterPanelClick(CommentPanelHelper.PanelClickHolder owner) {
        this.owner = owner;
    }

    /**
     * Forwards the outer instance held by the holder, not the holder itself.
     */
    public void onClick(View v) {
        CommentPanelHelper.onOuterPanelClick(owner.outer);
    }
}
