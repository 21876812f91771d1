/*
 * Builds a folder choice dialog from the folder tree FolderOperations holds for the activity.
 * select gathers the root and its direct child folders, labels each with its folder name and hands
 * the tapped one to a SelectCallback.
 */
package app.resource.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the folder a resource goes into: the root folder and the folders below it.
 */
public class ResourceSelectorCallbacks {

    /**
     * Receives the folder the user tapped in the dialog built by select.
     */
    public interface SelectCallback {
        void onSelect(Resource resource);
    }

    /** Hears the folder the user chose. */
    public interface ResourceChosenListener {
        void onResourceChosen(Resource resource);
    }

    /** Hears the folder the user picked for a resource. */
    public interface ResourceCallback {
        void onResourceSelected(Resource resource);
    }

    public static void select(Activity activity, final SelectCallback callback) {
        Resource root = FolderOperations.of(activity).getFolder();
        final List<Resource> folders = new ArrayList<>();
        // The root always comes first, so dialog position 0 is the root folder.
        folders.add(root);
        if (root.getSubResource() != null) {
            for (Resource child : root.getSubResource()) {
                // Only direct children with folder info are listed; other children and deeper
                // folders are skipped.
                if (FolderHelper.getFolderInfo(child) != null) {
                    folders.add(child);
                }
            }
        }
        String[] names = new String[folders.size()];
        for (int i = 0; i < names.length; i++) {
            // Names follow the same order as folders, so the dialog's which index picks the
            // matching folder; the root too must carry folder info here.
            names[i] = FolderHelper.getFolderInfo(folders.get(i)).getFolderName();
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.res_select_folder)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSelect(folders.get(which));
                    }
                })
                .show();
    }
}
