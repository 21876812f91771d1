/*
 * Lists "no folder" and then the names of the folders passed in, in the same order as folderList.
 * A tap asks for confirmation and gives TopicFolderClickListener the chosen folder, with a new
 * empty TopicFolder standing for row 0. updateFolder sends the move on the ThreadPools executor.
 * Back on the UI thread, it either toasts the server's message and stays open, or returns
 * RESULT_OK with the topic and folder list and closes.
 */
package com.elnoren.mobile.group.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.ApiUrls;
import app.base.util.ToastUtils;
import app.group.listener.TopicFolderClickListener;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import app.main.mobile.common.ThreadPools;

/**
 * Moves a topic (extra topic) into one of its group's folders (extra folder: the list), or out of
 * them ("no folder" first), once the user confirms (TopicFolderClickListener). The moved topic
 * comes back as "needFulsh" with the folder list.
 */
public class TopicFolderListActivity extends AppCompatActivity {
    private Topic topic;
    private ArrayList<TopicFolder> folderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_readers);
        ((android.widget.TextView) findViewById(R.id.tvTitle)).setText(R.string.common_move);
        findViewById(R.id.btnLeft).setOnClickListener(v -> finish());
        ArrayList<TopicFolder> folders = getIntent().getParcelableArrayListExtra("folder");
        // Without the extra, the screen offers only "no folder".
        if (folders == null) {
            folders = new ArrayList<>();
        }
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.topic_no_folder));
        for (TopicFolder folder : folders) {
            names.add(folder.getName());
        }
        ListView list = findViewById(R.id.lvReaders);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        topic = getIntent().getParcelableExtra("topic");
        folderList = folders;
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Row 0 is "no folder", so list rows are one past their folder: row 3 picks
            // folderList.get(2).
            TopicFolder folder = position == 0 ? new TopicFolder() : folderList.get(position - 1);
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.topic_move_confirm, names.get(position)))
                    .setPositiveButton(R.string.ui_ok, new TopicFolderClickListener(this, folder))
                    .setNegativeButton(R.string.ui_cancel, null)
                    .show();
        });
    }

    /** Moves the topic into the folder (mode 1; a folder without id: out of the folders). */
    public void updateFolder(TopicFolder folder, int mode) {
        // A folder id is sent only for mode 1 with a non-null id; anything else sends "". For
        // example, mode 1 with the row-0 folder sends "", and mode 2 sends "" even when the folder
        // has an id.
        String folderId = mode == 1 && folder.getId() != null ? folder.getId() : "";
        String url = ApiUrls.getMoveTopicUrl(AccountManager.getInstance().getAccount().getPuid(), topic.getId(), folderId);
        ThreadPools.getExecutor().execute(() -> {
            TData<Object> result = DepDataLoader.fetch(url, new TypeToken<TData<Object>>() {
            }.getType(), false);
            runOnUiThread(() -> {
                // Any result other than 1 shows the server's message and leaves the screen open
                // for another choice.
                if (result.getResult() != 1) {
                    ToastUtils.show(this, result.getErrorMsg());
                    return;
                }
                Intent data = new Intent();
                data.putExtra("needFulsh", topic);
                // The folder list goes back exactly as it was received; only the topic's move is
                // reported.
                data.putParcelableArrayListExtra("folderList", folderList);
                setResult(Activity.RESULT_OK, data);
                finish();
            });
        });
    }
}
