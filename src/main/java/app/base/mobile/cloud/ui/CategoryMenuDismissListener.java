package app.base.mobile.cloud.ui;

import android.widget.PopupMenu;

import com.elnoren.mobile.dalnetia.ui.CloudFragment;

/**
 * The title arrow points down again once the category list closes.
 */
public class CategoryMenuDismissListener implements PopupMenu.OnDismissListener {
    public final CloudFragment fragment;

    public CategoryMenuDismissListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        CloudFragment.updateTitleArrowState(fragment, 0);
    }
}
