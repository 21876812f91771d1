/*
 * Text callback that sets the fragment's folder title, shows messages on its attached activity,
 * and hands content strings to the fragment's secondary-action handler in place of an action key.
 */
package app.group.topic.batch;

import app.common.MessageHelper;
import lib.callback.TextCallback;

public class FolderTextCallback implements TextCallback {
    public final FolderFragment host;

    public FolderTextCallback(FolderFragment host) {this.host = host;}

    @Override
    public void onTitle(String s) {
        host.setFolderTitle(s);
    }

    @Override
    public void onContent(String s) {
        FolderFragment.handleSecondaryAction(host, s);
    }

    @Override
    public void onMessage(String s) {
        MessageHelper.showMessage(FolderFragment.getAttachedActivity(host), s);
    }
}
