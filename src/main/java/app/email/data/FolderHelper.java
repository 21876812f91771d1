package app.email.data;

import com.elnoren.email.activity.CreateFolderActivity;
import com.elnoren.email.enums.EmailEntry;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Folder;
import javax.mail.MessagingException;

/** The account's own folders, those beside the boxes the home screen shows. */
public class FolderHelper {

    public List<String> listUserFolders() throws MessagingException {
        List<String> names = new ArrayList<>();
        for (Folder folder : SessionManager.getInstance().getStore().getDefaultFolder().list()) {
            if (!isBox(folder.getName())) {
                names.add(folder.getName());
            }
        }
        return names;
    }

    /** Removes the folder from the server, then the screen's loading dialog closes and its list reloads. */
    public void deleteFolder(String name, CreateFolderActivity activity, Folder folder) throws MessagingException {
        if (folder.isOpen()) {
            folder.close(false);
        }
        if (!folder.delete(true)) {
            throw new MessagingException("folder " + name + " not deleted");
        }
        activity.dismissLoadingDialog();
        activity.loadFolders();
    }

    private static boolean isBox(String name) {
        for (EmailEntry entry : EmailEntry.values()) {
            if (name.equalsIgnoreCase(entry.getFolder())) {
                return true;
            }
        }
        return false;
    }
}
