/*
 * RecyclerView holder that only pairs an item view with the ReplyAdapter that created it.
 */
package app.filepicker.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每个表项的ViewHolder
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public final ReplyAdapter owner;

    public ItemViewHolder(ReplyAdapter host, View itemView) {
        super(itemView);
        this.owner = host;
    }
}
