/*
 * Opens the search help page in WebPageActivity. It passes a fixed address under "url" and the
 * search_help string under "title".
 */
package app.garvotor.listener;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.SearchActivity;
import com.selnevio.garvotor.activity.WebPageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 搜索帮助点击监听
 */
@NBSInstrumented
public class SearchHelpClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public SearchHelpClickListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(activity, WebPageActivity.class);
        // The address is hard-coded and is not built from the current search input.
        intent.putExtra("url", "https://notes.example/share/note/9edaa874-2d49-4b0a-96c0-781be6e6e3c0/note_detail?appId=YOUR_APP_ID&s_noteId=9edaa874-2d49-4b0a-96c0-781be6e6e3c0&sharebacktype=3");
        intent.putExtra("title", activity.getString(R.string.search_help));
        activity.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
