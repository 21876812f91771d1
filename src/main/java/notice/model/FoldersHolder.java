/*
 * Wraps one Folders reference set at construction, and nothing here checks it for null.
 */
package notice.model;

import com.elnoren.mobile.notify.bean.Folders;

public class FoldersHolder {
    public Folders folders;

    public FoldersHolder(Folders folders) {
        this.folders = folders;
    }

    public Folders getFolders() {
        return folders;
    }
}
