package app.swipe.recycler;

import com.yanzhenjie.recyclerview.SwipeMenuBridge;

/**
 * A tapped swipe-menu entry: the row's adapter position, the entry's position in the menu, and
 * the menu to close.
 */
public class ViewHolder {

    private final SwipeMenuBridge menuBridge;
    private final int position;

    public ViewHolder(SwipeMenuBridge menuBridge, int position) {
        this.menuBridge = menuBridge;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public int getMenuPosition() {
        return menuBridge.getPosition();
    }

    public void closeMenu() {
        menuBridge.closeMenu();
    }
}
