package app.swipe.recycler;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

/**
 * Hears a tap on an entry of a row's swipe menu; the holder tells which entry and closes the menu.
 */
public interface ItemClickListener3 extends OnItemMenuClickListener {

    void onMenuClick(ViewHolder holder, int position);

    @Override
    default void onItemClick(SwipeMenuBridge menuBridge, int position) {
        onMenuClick(new ViewHolder(menuBridge, position), position);
    }
}
