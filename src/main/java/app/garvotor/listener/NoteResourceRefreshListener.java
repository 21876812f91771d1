/*
 * Folder callback that reloads subject resources. A silent reload passes false to loadResources,
 * and a refresh passes true.
 */
package app.garvotor.listener;

import app.ui.widget.FolderCallback;
import com.selnevio.garvotor.activity.SubjectResourceActivity;

/**
 * 刷新监听
 */
public class NoteResourceRefreshListener implements FolderCallback {

    public final SubjectResourceActivity activity;

    public NoteResourceRefreshListener(SubjectResourceActivity activity){
        this.activity = activity;
    }

    @Override
    public void reloadSilently() {
        SubjectResourceActivity.loadResources(activity, false);
    }

    @Override
    public void refresh() {
        SubjectResourceActivity.loadResources(activity, true);
    }
}
