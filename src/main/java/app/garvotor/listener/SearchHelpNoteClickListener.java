/*
 * Opens a help page from the search screen: a click starts the web page activity with a fixed
 * shared-note address and the search help title.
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
public class SearchHelpNoteClickListener implements View.OnClickListener{
    private final SearchActivity activity;
    public SearchHelpNoteClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The address and the title travel as intent extras under the keys "url" and "title".
        Intent intent = new Intent(activity, WebPageActivity.class);
        String url;
        url = "https://share.notes.example/share/note/b586aa06-94d9-4a28-bae9-c2f3f86c91af/note_detail?appId=1000&s_noteId=b586aa06-94d9-4a28-bae9-c2f3f86c91af&sharebacktype=3";
        intent.putExtra("url", url);
        // The title text comes from the search_help string resource, so it follows the device's
        // language resources.
        intent.putExtra("title", activity.getString(R.string.search_help));
        activity.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
