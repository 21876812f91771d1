/*
 * Receives list reordering as from and to positions, and item removal as a single position.
 */
package app.listeners;

public interface ItemMoveListener {
    /**
     * 当一个Item被移动到另外一个位置
     */
    void onItemMoved(int fromPos, int toPos);

    /**
     * 当一个Item从这里被移除
     */
    void onItemDismissed(int position);

}
