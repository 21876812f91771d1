/*
 * Maps the tapped row of the upload-source popup to an album, video, file chooser or document
 * picker in CloudFragment, using its position rather than its text.
 */
package app.base.mobile.cloud.ui;

import app.base.kit.popup.ListPopupHelper;

import com.elnoren.mobile.dalnetia.ui.CloudFragment;

/**
 * Upload sources: 0 album, 1 video, 2 local file, 3 documents.
 */
public class MoreMenuListener implements ListPopupHelper.OnItemSelectedListener {
    public final CloudFragment fragment;

    public MoreMenuListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position, String item) {
        // The popup's entries must keep this order; any position above 3 does nothing.
        if (position == 0) {
            CloudFragment.openAlbum(fragment);
        } else if (position == 1) {
            CloudFragment.openVideoSelect(fragment);
        } else if (position == 2) {
            CloudFragment.chooseLocalFile(fragment);
        } else if (position == 3) {
            CloudFragment.openCategoryDocuments(fragment, "document");
        }
    }
}
