/*
 * Text callback feeding a FolderFragment: title and content strings go to the fragment's setters,
 * and messages are shown through MessageHelper on the fragment's attached activity.
 */
package app.group.topic.batch;

import app.common.MessageHelper;
import lib.callback.TextCallback;

public class FolderCallback implements TextCallback {
    public final FolderFragment host;

    public FolderCallback(FolderFragment host) {this.host = host;}

    @Override
    public void onTitle(String s) {
        host.setFolderTitle(s);
    }

    @Override
    public void onContent(String s) {
        host.setFolderContent(s);
    }

    @Override
    public void onMessage(String s) {
        MessageHelper.showMessage(FolderFragment.getAttachedActivity(host), s);
    }
}
