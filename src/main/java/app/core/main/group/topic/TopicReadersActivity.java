/*
 * Shows the names of a topic's readers in a list. onCreate puts the readCount extra into the title
 * and builds the readers URL from the signed-in puid and the topicId extra. It fetches that URL on
 * a pool thread, then goes back to the UI thread to show either the server's error message or each
 * reader's uname.
 */
package app.core.main.group.topic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.ApiUrls;
import app.base.util.ToastUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import app.main.mobile.common.ThreadPools;

/**
 * Who has read a topic (extras topicId, readCount), by name.
 */
public class TopicReadersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_readers);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.topic_readers_title, getIntent().getIntExtra("readCount", 0)));
        findViewById(R.id.btnLeft).setOnClickListener(v -> finish());
        String url = ApiUrls.getTopicReadersUrl(AccountManager.getInstance().getAccount().getPuid(), getIntent().getStringExtra("topicId"));
        // The network fetch must stay off the main thread, so views are touched only inside
        // runOnUiThread.
        ThreadPools.getExecutor().execute(() -> {
            TData<List<PraiseUser>> result = DepDataLoader.fetch(url, new TypeToken<TData<List<PraiseUser>>>() {
            }.getType(), false);
            runOnUiThread(() -> {
                // Any result code other than 1 counts as a failure: a toast is shown and the list
                // stays empty.
                if (result.getResult() != 1) {
                    ToastUtils.show(this, result.getErrorMsg());
                    return;
                }
                List<String> names = new ArrayList<>();
                for (PraiseUser user : result.getData()) {
                    names.add(user.getUname());
                }
                ((ListView) findViewById(R.id.lvReaders)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            });
        });
    }
}
