package app.core.main.group.topic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import app.group.listener.ToastErrorCallback;

import com.elnoren.mobile.R;

/**
 * Searches a topic's replies: the topic page (from 14, without its toolbar and search bar) shows
 * the replies that hold the keyword typed.
 */
public class ReplySearchActivity extends AppCompatActivity {
    private TopicReplyController replies;
    /** The page's root, whose context shows the search's messages. */
    public View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_search);
        if (savedInstanceState == null) {
            replies = TopicReplyController.newInstance(getIntent().getBundleExtra("args"));
            getSupportFragmentManager().beginTransaction().add(R.id.container, replies).commitNow();
        } else {
            replies = (TopicReplyController) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        findViewById(R.id.btnLeft).setOnClickListener(v -> finish());
        rootView = findViewById(R.id.container);
        findViewById(R.id.btnSearch).setOnClickListener(v -> {
            String keyword = ((EditText) findViewById(R.id.etSearch)).getText().toString().trim();
            if (keyword.isEmpty()) {
                new ToastErrorCallback(this).onError(0, getString(R.string.topic_search_empty));
                return;
            }
            replies.onSearchKeyword(keyword);
        });
    }
}
