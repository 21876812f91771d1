/*
 * Delivers a loaded list to the loader's callback together with the loader's folder and page.
 * Nothing is delivered when the loader's activity is destroyed or no callback is set.
 */
package app.resource.ui;

import app.base.util.ImageLoader;

import java.util.List;

public class ListCallbackTask implements Runnable {

    public final FolderListLoader owner;
    public final List  list;

    public ListCallbackTask(FolderListLoader owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        if (!ImageLoader.isDestroyed(owner.activity)) {
            if (owner.callback != null) {
                owner.callback.onListLoaded(owner.folder, list, owner.page);
            }
        }
    }
}
