/*
 * Long-click listener that returns true for every long click, marking it consumed, and takes no
 * other action.
 */
package app.group.topic.batch;

import android.view.View;

public class LongClickListener implements View.OnLongClickListener {
    public final FolderFragment host;

    public LongClickListener(FolderFragment host) {this.host = host;}

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
