/*
 * Runnable that, when run, makes the helper's popup window refresh, passing true and null.
 */
package app.filepicker.ui;

public class PopupRefreshTask implements Runnable {
    public final DynamicPopupHelper owner;

    public PopupRefreshTask(DynamicPopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DynamicPopupHelper.getPopupWindow(owner).refresh(true, null);
    }
}
