package app.base.mobile.cloud.ui;

import android.view.View;

import app.base.mobile.cloud.AttachmentUtil;

import com.elnoren.mobile.dalnetia.ui.CloudFragment;

/**
 * The search bar opens the search; the title shows an invite share's code, or else the category
 * list.
 */
public class TitleClickListener implements View.OnClickListener {
    public final CloudFragment fragment;

    public TitleClickListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v == fragment.searchBar) {
            CloudFragment.openSearch(fragment);
        } else if (AttachmentUtil.isInviteShareFolder(CloudFragment.getCurrentFolder(fragment))) {
            CloudFragment.showInviteDialog(fragment);
        } else {
            CloudFragment.showCategoryPopup(fragment);
        }
    }
}
