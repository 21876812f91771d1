package app.recycler.swipe;

import android.view.View;

import com.yanzhenjie.recyclerview.OnItemLongClickListener;

/**
 * Hears a long press on a list row, as onItemClick with the row's view and adapter position.
 */
public interface ItemClickListener2 extends OnItemLongClickListener {

    void onItemClick(View view, int position);

    @Override
    default void onItemLongClick(View view, int position) {
        onItemClick(view, position);
    }
}
