/*
 * Routes a picked entry of the "+" or save popup to the matching CloudFragment action by comparing
 * its text with string resources, so one listener serves both menus and the position is never
 * read.
 */
package app.base.mobile.cloud.ui;

import app.base.kit.popup.ListPopupHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;

/**
 * The entries of the toolbar's "+" and save menus, told apart by their text.
 */
public class ActionMenuListener implements ListPopupHelper.OnItemSelectedListener {
    public final CloudFragment fragment;

    public ActionMenuListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position, String item) {
        // Each test compares against the string as localized at tap time, so an entry whose label
        // matches none of these seven resources falls through every branch and does nothing;
        // save-all passes fileList as it stands at that moment.
        if (item.equals(fragment.getString(R.string.cloud_upload_file))) {
            CloudFragment.showMoreMenu(fragment);
        } else if (item.equals(fragment.getString(R.string.cloud_pc_upload))) {
            CloudFragment.openWebViewer(fragment);
        } else if (item.equals(fragment.getString(R.string.create_folder))) {
            CloudFragment.openCreateEditor(fragment);
        } else if (item.equals(fragment.getString(R.string.batch_editing))) {
            CloudFragment.openBatchEdit(fragment);
        } else if (item.equals(fragment.getString(R.string.share_person_list))) {
            CloudFragment.openSharePersonList(fragment);
        } else if (item.equals(fragment.getString(R.string.personal_cloud_upload))) {
            CloudFragment.observeDiskService(fragment);
        } else if (item.equals(fragment.getString(R.string.cloud_save_all))) {
            CloudFragment.saveToCloud(fragment, fragment.fileList);
        }
    }
}
