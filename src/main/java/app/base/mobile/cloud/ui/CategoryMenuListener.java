package app.base.mobile.cloud.ui;

import app.base.kit.popup.ListPopupHelper;
import app.base.mobile.cloud.CategoryPopup;

import com.elnoren.mobile.dalnetia.ui.CloudFragment;

/**
 * A chosen category (image, music, video, document, other) opens its list.
 */
public class CategoryMenuListener implements ListPopupHelper.OnItemSelectedListener {
    public final CloudFragment fragment;
    public final CategoryPopup popup;

    public CategoryMenuListener(CloudFragment fragment, CategoryPopup popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onItemSelected(int position, String item) {
        // Category.all comes first; the popup lists the others in their order.
        CloudFragment.openCategoryList(fragment, CloudFragment.Category.values()[position + 1].name());
    }
}
