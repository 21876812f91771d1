/*
 * Shows one folder of the user's subjects with the inherited folder screen and gives the toolbar's
 * right action a three-entry menu, whose clicks go to CreateClickListener. openCreateDialog fills
 * folderMenu with the edit-folder, batch-edit and more labels and shows it at that action, handing
 * the same three labels to FolderMenuClickListener2. firstAction, secondAction and thirdAction
 * each dismiss the menu, then run FolderEditOperation, ResourceOperateAction or
 * OpenSubjectOperation. The helpers are static and take the fragment, so listeners reach its menu
 * through them.
 */
package app.resource.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.Arrays;

import app.common.menu.MenuPopup;

/**
 * One folder of "my subjects" in its own screen (arguments as ResourceFolderFragment takes them):
 * the folder's list, and a title menu that edits the folder, batch edits its resources or goes
 * to the subjects' top level.
 */
public class FolderFragment extends ResourceFolderFragment {
    /**
     * One popup per fragment; each opening resets its items and listener rather than building a
     * new popup.
     */
    private final MenuPopup folderMenu = new MenuPopup();

    public static FolderFragment newInstance(Bundle args) {
        FolderFragment fragment = new FolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The inherited toolbar is used only after super.onCreateView has built the view.
        toolbar.getRightAction().setOnClickListener(new CreateClickListener(this));
        return view;
    }

    public static Resource getFolder(FolderFragment fragment) {
        // With no current folder set, the root folder of ResourceManager2 stands in.
        return fragment.currentFolder != null ? fragment.currentFolder : ResourceManager2.getInstance().getRootFolder();
    }

    public static void openCreateDialog(FolderFragment fragment) {
        String first = fragment.getString(R.string.edit_folder);
        String second = fragment.getString(R.string.common_batch_edit);
        String third = fragment.getString(R.string.res_folder_more);
        // The listener gets the same label strings as the menu, so a picked entry can be told
        // apart by its text.
        fragment.folderMenu.setItems(fragment.getActivity(), Arrays.asList(first, second, third));
        fragment.folderMenu.setMenuItemListener(new FolderMenuClickListener2(fragment, first, second, third));
        fragment.folderMenu.show(fragment.toolbar.getRightAction(), Gravity.TOP | Gravity.RIGHT);
    }

    public static MenuPopup getFolderMenu(FolderFragment fragment) {
        return fragment.folderMenu;
    }

    public static void firstAction(FolderFragment fragment) {
        // The menu is closed before the operation starts, so it does not stay over whatever the
        // operation shows.
        fragment.folderMenu.dismiss();
        new FolderEditOperation(fragment).operate();
    }

    public static void secondAction(FolderFragment fragment) {
        fragment.folderMenu.dismiss();
        new ResourceOperateAction(fragment).operate();
    }

    public static void thirdAction(FolderFragment fragment) {
        fragment.folderMenu.dismiss();
        new OpenSubjectOperation(fragment).operate();
    }
}
