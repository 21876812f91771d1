/*
 * Opens a search help page in the web page activity, choosing between two fixed shared-note
 * addresses by the package name of the running app.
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
public class SearchHelpPackageNoteClickListener implements View.OnClickListener{
    private final SearchActivity activity;
    public SearchHelpPackageNoteClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(activity, WebPageActivity.class);
        String url;
        // When the package name equals the fixed value checked here, the first note is shown; any
        // other package, including a build with a changed application id, gets the second.
        if("com.example.recorder".equals(activity.getPackageName())){
            url = "https://share.notes.example/share/note/dd17fedc-9a46-450e-91f7-2661b0dbb6ac/note_detail?appId=1000&s_noteId=dd17fedc-9a46-450e-91f7-2661b0dbb6ac&sharebacktype=3";
        }else {
            url = "https://share.notes.example/share/note/c5f3c4fc-de37-4990-9b30-3575ec490723/note_detail?appId=1000&s_noteId=c5f3c4fc-de37-4990-9b30-3575ec490723&sharebacktype=3";
        }
        // Both branches pass the chosen address under "url" and the search help text under
        // "title".
        intent.putExtra("url", url);
        intent.putExtra("title", activity.getString(R.string.search_help));
        activity.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
