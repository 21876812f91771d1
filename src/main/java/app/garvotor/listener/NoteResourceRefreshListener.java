package app.garvotor.listener;

import app.lib.ui.widget.refresh.callback.FolderCallback;
import com.selnevio.garvotor.activity.NoteResourceActivity;

/**
 * 刷新监听
 */
public class NoteResourceRefreshListener implements FolderCallback {

    public final NoteResourceActivity activity;

    public NoteResourceRefreshListener(NoteResourceActivity activity){
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        // loadMore passes false and refresh passes true; that flag is the only difference.
        NoteResourceActivity.loadResources(activity, false);
    }

    @Override
    public void refresh() {
        NoteResourceActivity.loadResources(activity, true);
    }
}
