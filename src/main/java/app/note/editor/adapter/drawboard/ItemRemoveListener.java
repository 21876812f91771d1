package app.note.editor.adapter.drawboard;

import android.view.View;

/**
 * Hears a draw board page's 删除 in the page list: the row's view and adapter position.
 */
public interface ItemRemoveListener {
    void onItemRemove(View view, int position);
}
