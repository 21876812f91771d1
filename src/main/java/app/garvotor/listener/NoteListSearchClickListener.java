/*
 * Handles the note list's search button. When the button shows the research label, the click only
 * closes the list. Otherwise it opens the search screen with the list's keyword, and it also
 * closes the list when that list is itself a search result page.
 */
package app.garvotor.listener;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.activity.SearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteListSearchClickListener implements View.OnClickListener {

    private final NoteListActivity activity;

    public NoteListSearchClickListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When the search button shows the fast_note_research text, the click only closes this page.
        if (NoteListActivity.getSearchButton(activity).getText().equals(activity.getString(R.string.fast_note_research))){
            activity.finish();
        } else {
            // 搜索事件
            Intent intent = new Intent(activity, SearchActivity.class);
            // The search keyword comes from the note list's keyword.
            intent.putExtra("searchkeyword", NoteListActivity.getKeyword(activity));
            // The search screen is started before any finish, so closing a search result page
            // replaces it with the new search instead of stacking one on top.
            activity.startActivity(intent);
            // 若topTitle为速记搜索结果，则直接关闭当前页面
            if (((TextView) activity.findViewById(R.id.top_title)).getText().equals(activity.getString(R.string.fast_note_search_result))){
                activity.finish();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
