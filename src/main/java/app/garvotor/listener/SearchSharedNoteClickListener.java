/*
 * Opens a shared note from the search screen by starting the web page activity with a fixed note
 * address.
 */
package app.garvotor.listener;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.SearchActivity;
import com.selnevio.garvotor.activity.WebPageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchSharedNoteClickListener implements View.OnClickListener{
    private final SearchActivity activity;

    public SearchSharedNoteClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(activity, WebPageActivity.class);
        // The address is written directly into the extra instead of being chosen at run time, so
        // every click opens the same note.
        intent.putExtra("url", "https://share.notes.example/share/note/1a681f8c-cab6-43c4-b496-9e1e01f1010c/note_detail?appId=1000&s_noteId=1a681f8c-cab6-43c4-b496-9e1e01f1010c&sharebacktype=3");
        // The title reuses the search_help string, the same header that the search help listeners
        // set.
        intent.putExtra("title", activity.getString(R.string.search_help));
        activity.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }

}
