package app.recycler.swipe;

import android.view.View;

import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemLongClickListener;

/**
 * Hears a tap or a long press on a list row, both as onItemClick with the row's view and adapter
 * position, so the owner can set it as either listener of the list.
 */
public interface ItemClickListener2 extends OnItemClickListener, OnItemLongClickListener {

    @Override
    default void onItemLongClick(View view, int position) {
        onItemClick(view, position);
    }
}
