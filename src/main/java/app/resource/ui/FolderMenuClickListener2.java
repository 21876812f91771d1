/*
 * Maps a popup menu pick on a FolderFragment to one of three fragment actions. It matches the
 * picked label against three labels fixed at construction.
 */
package app.resource.ui;

import app.common.menu.MenuPopup;

import app.common.util.StringUtils;

public class FolderMenuClickListener2 implements MenuPopup.MenuItemListener {
    public final FolderFragment folder;
    public final String firstLabel;
    public final String secondLabel;
    public final String thirdLabel;

    public FolderMenuClickListener2(
            FolderFragment folder,
            String firstLabel,
            String secondLabel,
            String thirdLabel) {
        this.folder = folder;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

    @Override
    public void onMenuItemClick(String labelText) {
        // The labels are checked in order and the first match wins, so if two labels are equal
        // only the earlier action runs. An unmatched label does nothing.
        if (StringUtils.isEqual(labelText, firstLabel)) {
            FolderFragment.firstAction(folder);
        } else if (StringUtils.isEqual(labelText, secondLabel)) {
            FolderFragment.secondAction(folder);
        } else if (StringUtils.isEqual(labelText, thirdLabel)) {
            FolderFragment.thirdAction(folder);
        }
    }

}
