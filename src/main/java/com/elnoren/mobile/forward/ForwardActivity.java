/*
 * Reads a SourceData from the intent and builds a one-line summary of it, used both as the hint
 * and as the message text. It then lists the user's groups from GroupManager: the activity
 * registers as a group state listener before asking for a refresh load, and each state change
 * copies the manager's groups into the list and redraws it. Tapping a row sends a group-chat text
 * message whose body is the summary and whose "sourceData" attribute is the item as JSON, then
 * finishes with RESULT_OK.
 */
package com.elnoren.mobile.forward;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.json.GsonHolder;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards what "sourceData" holds (the pictures of forwardMode 2, a cloud folder, a resource) to
 * a chat: the screen lists the user's groups, and a tap sends the item there as a message through
 * the IM SDK's chat manager, its text the item's summary and its "sourceData" attribute the item.
 */
public class ForwardActivity extends BaseProtectionActivity implements GroupManager.GroupStateListener {
    /**
     * Snapshot of the manager's groups, replaced wholesale on each state change; the adapter reads
     * positions from it.
     */
    private final List<Group> groups = new ArrayList<>();
    private SourceData data;
    private String summary;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_list);
        // Without the extra, data is null: the summary is empty and Gson writes "null" as the
        // message attribute.
        data = getIntent().getParcelableExtra("sourceData");
        summary = summary(data);
        CToolbar toolbar = findViewById(R.id.title_bar);
        toolbar.setTitle(R.string.forward_title);
        toolbar.setOnActionClickListener((bar, action) -> {
            if (action == bar.getLeftAction()) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tv_hint)).setText(summary);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupAdapter();
        list.setAdapter(adapter);
        // Registering before the load means its result is not missed; onDestroy removes the
        // listener so the manager stops calling a finished activity.
        GroupManager.getInstance(this).addGroupStateListener(this);
        GroupManager.getInstance(this).load(this, GroupManager.LoadMode.REFRESH);
    }

    @Override
    public void onDestroy() {
        GroupManager.getInstance(this).removeGroupStateListener(this);
        super.onDestroy();
    }

    /**
     * Checks pictures, then the cloud file, then the resource, and the first non-null wins. Data
     * with three pictures and a cloud file gets the picture-count text for 3.
     */
    private String summary(SourceData data) {
        if (data == null) {
            return "";
        } else if (data.getPictureInfoList() != null) {
            return getString(R.string.forward_picture_count, data.getPictureInfoList().size());
        } else if (data.getDalneTiaFile() != null) {
            return getString(R.string.forward_cloud_folder, data.getDalneTiaFile().getName());
        } else if (data.getResource() != null) {
            return getString(R.string.forward_resource, data.getResource().getCataName());
        }
        return "";
    }

    @Override
    public void onGroupStateChanged(boolean result) {
        // The result flag is ignored; the list is refreshed from the manager either way.
        groups.clear();
        groups.addAll(GroupManager.getInstance(this).getGroups());
        adapter.notifyDataSetChanged();
    }

    private void send(Group group) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setTo(group.getId());
        message.addBody(new EMTextMessageBody(summary));
        // Gson skips transient fields, so the topic and the chat attachment are left out of this
        // JSON.
        message.setAttribute("sourceData", GsonHolder.get().toJson(data));
        EMClient.getInstance().chatManager().sendMessage(message);
        ToastUtils.show(this, getString(R.string.forward_sent, group.getName()));
        // The result is set and the screen closes right after sendMessage is called, without
        // waiting for delivery.
        setResult(RESULT_OK);
        finish();
    }

    private class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_file, parent, false);
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Group group = groups.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(group.getName());
            // The click listener is set again on every bind so a recycled row sends to the group
            // it now shows.
            holder.itemView.setOnClickListener(v -> send(group));
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    }
}
