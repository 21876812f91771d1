/*
 * Applies one page of notes from a list load to the note list screen. A refresh replaces the
 * activity's list, while a further page appends to it. An empty result either ends paging with a
 * toast or, on refresh, shows an empty-state view. Success and error both stop the refresh
 * layout's refresh and load-more indicators and re-enable it.
 */
package app.garvotor.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.entity.NoteInfo;

import java.util.List;

import app.listeners.ResultCallback;

public class NoteListLoadCallback implements ResultCallback<List<NoteInfo>> {
    public final NoteListActivity activity;
    /**
     * True when the result should replace the list, false when it should be appended to it.
     */
    public final boolean refresh;

    public NoteListLoadCallback(NoteListActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(List<NoteInfo> noteInfos) {
        boolean isMore = true;
        if (noteInfos != null && noteInfos.size() > 0) {
            isMore = true;
            if (refresh) {
                NoteListActivity.getNoteList(activity).clear();
                NoteListActivity.getNoteList(activity).addAll(noteInfos);
            } else {
                NoteListActivity.getNoteList(activity).addAll(noteInfos);
            }
        } else if (!refresh) {
            // 到此为止了
            Toast.makeText(activity, activity.getString(R.string.fast_note_is_end), Toast.LENGTH_SHORT).show();
            // Only an empty further page turns load-more off; every other path reports that more
            // data may exist.
            isMore = false;
        } else {
            if (NoteListActivity.isSearchMode(activity)) {
                activity.findViewById(R.id.no_search_data_area).setVisibility(View.VISIBLE);
                NoteListActivity.getRefreshLayout(activity).setVisibility(View.GONE);
            } else {
                // The general empty view appears only for note type 0 with no keyword and no
                // folder; in other cases the views are left as they were.
                if (activity.noteType == 0 && TextUtils.isEmpty(NoteListActivity.getKeyword(activity))
                        && TextUtils.isEmpty(NoteListActivity.getFolderId(activity))) {
                    NoteListActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
                    NoteListActivity.getRefreshLayout(activity).setVisibility(View.GONE);
                }
            }
            isMore = true;
        }
        NoteListActivity.getNoteAdapter(activity).notifyDataSetChanged();
        NoteListActivity.getRefreshLayout(activity).stopRefresh();
        NoteListActivity.getRefreshLayout(activity).stopLoadMore();
        NoteListActivity.getRefreshLayout(activity).setHasMoreData(isMore, false);
        NoteListActivity.getRefreshLayout(activity).setEnabled(true);
    }

    @Override
    public void onError(String message) {
        // In search mode an error shows the no-results area in place of the list; has-more stays
        // true so another load can be tried.
        if (NoteListActivity.isSearchMode(activity)) {
            activity.findViewById(R.id.no_search_data_area).setVisibility(View.VISIBLE);
            NoteListActivity.getRefreshLayout(activity).setVisibility(View.GONE);
        }
        NoteListActivity.getRefreshLayout(activity).stopRefresh();
        NoteListActivity.getRefreshLayout(activity).stopLoadMore();
        NoteListActivity.getRefreshLayout(activity).setHasMoreData(true, false);
        NoteListActivity.getRefreshLayout(activity).setEnabled(true);
    }
}
