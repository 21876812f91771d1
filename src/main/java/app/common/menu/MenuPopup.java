package app.common.menu;

import app.common.widget.ActionPopupMenu;

/**
 * Drop-down menu of text items whose listener hears the tapped item's text.
 */
public class MenuPopup extends ActionPopupMenu {

    public interface MenuItemListener {
        void onMenuItemClick(String title);
    }

    public void setMenuItemListener(final MenuItemListener listener) {
        setOnItemClickListener(new ItemListener() {
            @Override
            public void onItemClick(String action) {
                listener.onMenuItemClick(action);
            }
        });
    }
}
