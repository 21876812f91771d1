/*
 * Handles taps in the resource folder fragment's create popup. It matches the tapped item's title
 * against localized strings and opens the folder creator, the subject creator, the batch editor or
 * the folder-subject launcher.
 */
package app.resource.ui;

import app.resource.ui.subject.SubjectFolderLauncher;
import app.common.widget.ActionPopupMenu;
import app.common.util.StringUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;

public class CreateMenuCallback implements ActionPopupMenu.ItemListener {

    public final ResourceFolderFragment owner;

    public CreateMenuCallback(ResourceFolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(String title) {
        // The popup is dismissed before any branch, so a title that matches none of the strings
        // still closes the menu.
        ResourceFolderFragment.getPopupMenu(owner).dismiss();
        if (StringUtils.isEqual(title, owner.getString(R.string.create_folder))) {
            ResourceFolderFragment.callOpenFolderCreator(owner);
        } else if (StringUtils.isEqual(title, owner.getString(R.string.create_resource))) {
            ResourceFolderFragment.callOpenCreateSubject(owner);
        } else if (StringUtils.isEqual(title, owner.getString(com.fanzhou.R.string.common_batch_edit))) {
            ResourceFolderFragment.callOpenSubjectListEditor(owner);
        } else if (StringUtils.isEqual(title, owner.getString(R.string.create_folder_subject))) {
            // The fragment's current folder is converted to a FolderInfo and passed as the parent
            // of the new folder subject.
            FolderInfo parentFolder = FolderHelper.getFolderInfo(ResourceFolderFragment.getCurrentFolder(owner));
            SubjectFolderLauncher.start(ResourceFolderFragment.getHostActivity(owner), parentFolder);
        }
    }

}
