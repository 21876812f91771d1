package com.elnoren.mobile.group.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.common.dialog.ConfirmDialog;
import app.common.json.GsonHolder;
import app.group.listener.CreateTopicConfirmListener;
import app.group.listener.CreateTopicDismissListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.study.account.AccountManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a topic in a group (and folder): title and content, published after a confirm. The new
 * topic comes back as the result's "topic".
 */
public class CreateTopicActivity extends AppCompatActivity {
    protected Group group;
    protected TopicFolder folder;
    private EditText titleView;
    private EditText contentView;
    private View publishButton;
    private boolean publishing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_topic);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvGroupName)).setText(group.getName());
        titleView = findViewById(R.id.etTitle);
        contentView = findViewById(R.id.etContent);
        publishButton = findViewById(R.id.btnPublish);
        publishButton.setOnClickListener(v -> confirmPublish());
    }

    private void confirmPublish() {
        if (titleView.getText().toString().trim().isEmpty()) {
            ToastUtils.show(this, getString(R.string.topic_title_empty));
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(R.string.topic_publish_confirm);
        dialog.setPositiveButton(R.string.topic_publish, new CreateTopicConfirmListener(this, dialog));
        dialog.setNegativeButton(R.string.ui_cancel, new CreateTopicDismissListener(this, dialog));
        dialog.show();
    }

    public static void publishTopic(CreateTopicActivity activity) {
        if (activity.publishing) {
            return;
        }
        activity.publishing = true;
        List<NameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("puid", AccountManager.getInstance().getAccount().getPuid()));
        form.add(new BasicNameValuePair("groupId", activity.group.getId()));
        form.add(new BasicNameValuePair("folderId", activity.folder == null ? "" : activity.folder.getId()));
        form.add(new BasicNameValuePair("title", activity.titleView.getText().toString().trim()));
        form.add(new BasicNameValuePair("content", activity.contentView.getText().toString().trim()));
        String url = ApiUrls.getCreateTopicUrl();
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JsonObject reply = null;
            try {
                reply = new JsonParser().parse(NetworkUtils2.post(url, form)).getAsJsonObject();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            JsonObject answer = reply;
            handler.post(() -> activity.onPublished(answer));
        }).start();
    }

    private void onPublished(JsonObject reply) {
        publishing = false;
        if (reply == null || reply.get("result").getAsInt() != 1) {
            ToastUtils.show(this, reply != null && reply.has("errorMsg") ? reply.get("errorMsg").getAsString()
                    : getString(R.string.topic_publish_failed));
            return;
        }
        ToastUtils.show(this, reply.get("msg").getAsString());
        Intent data = new Intent();
        data.putExtra("topic", GsonHolder.get().fromJson(reply.get("data"), Topic.class));
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
