/*
 * Holds the folders in sortItems and the topics in topics, both filled from the intent, and keeps
 * the ticked ones in selectedTopics and selectedFolders. A RecyclerView adapter lays them out as
 * hint, folders, topics. Row events go to helper classes built with this activity
 * (BatchEditListener, SelectionListener, ItemMoveListener, ConfirmClickListener,
 * LoadCompleteListener). The public static accessors below expose the private lists, views and
 * adapter to other classes. Deletes and the order save run on plain threads and post their outcome
 * through a main-looper handler, where the lists and views change. A saved order or any successful
 * delete sets RESULT_OK.
 */
package com.elnoren.mobile.group.topic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.client.mobile.resource.loader.AsyncLoader2;
import app.group.drag.ItemTouchHelper2;
import app.group.topic.batch.BatchEditListener;
import app.group.topic.batch.ConfirmClickListener;
import app.group.topic.batch.ItemMoveListener;
import app.group.topic.batch.LoadCompleteListener;
import app.group.topic.batch.SelectionListener;
import app.group.topic.batch.TopicDragHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.branch.TopicRootAdapter;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Batch edit of a group's topic list (extras "group", "folders", "topics"): below a hint row the
 * folders, which a long press drags into a new order (saved with "save order"), then the topics
 * with their creators' flowers. Topics and folders ticked are deleted together after a confirm;
 * a deleted folder's topics leave it. The list's host loads again when anything was saved.
 */
public class BatchEditTopicFolderActivity extends AppCompatActivity {

    private Group group;
    /**
     * The order shown and the order saveOrder sends. It is also handed out by getSortItems, so
     * changes made through it show in both.
     */
    private final List<TopicFolder> sortItems = new ArrayList<>();
    private final List<Topic> topics = new ArrayList<>();
    /**
     * The selections are lists, so contains and remove match by the elements' equals.
     */
    private final List<Topic> selectedTopics = new ArrayList<>();
    private final List<TopicFolder> selectedFolders = new ArrayList<>();
    /**
     * Results from the worker threads are posted here, so the lists, adapter and views are only
     * changed on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private TopicDragHelper dragHelper;
    private AsyncLoader2 flowerLoader;
    private View sortActionView;
    private TextView deleteView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_edit_topic_folder);
        group = getIntent().getParcelableExtra("group");
        // Both "folders" and "topics" are required: a missing extra gives null, and addAll on null
        // throws.
        sortItems.addAll(getIntent().<TopicFolder>getParcelableArrayListExtra("folders"));
        topics.addAll(getIntent().<Topic>getParcelableArrayListExtra("topics"));
        titleView = findViewById(R.id.tvTitle);
        findViewById(R.id.btnLeft).setOnClickListener(v -> finish());
        sortActionView = findViewById(R.id.tvSort);
        sortActionView.setOnClickListener(v -> saveOrder());
        deleteView = findViewById(R.id.btnDelete);
        // The count is read when delete is tapped; for example, 2 ticked topics and 1 ticked
        // folder give 3.
        deleteView.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(getString(R.string.topic_batch_delete_confirm, selectedTopics.size() + selectedFolders.size()))
                .setPositiveButton(R.string.ui_ok, new ConfirmClickListener(this))
                .setNegativeButton(R.string.ui_cancel, null)
                .show());
        flowerLoader = new AsyncLoader2(this, LoaderManager.getInstance(this));
        flowerLoader.setOnLoadListener(new LoadCompleteListener(this));
        // Collects each creator puid once and skips nulls. For example, topics by A, B and A load
        // [A, B]. With no creators, no load starts.
        List<String> creators = new ArrayList<>();
        for (Topic topic : topics) {
            if (topic.getCreate_puid() != null && !creators.contains(topic.getCreate_puid())) {
                creators.add(topic.getCreate_puid());
            }
        }
        if (!creators.isEmpty()) {
            flowerLoader.load(creators);
        }
        RecyclerView list = findViewById(R.id.rvItems);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemAdapter(new BatchEditListener(this), new SelectionListener(this));
        list.setAdapter(adapter);
        // The drag helper wraps ItemTouchHelper2 and ItemMoveListener; folder rows start a drag
        // through the SelectListener's onStartDrag.
        dragHelper = new TopicDragHelper(new ItemTouchHelper2(new ItemMoveListener(this)));
        dragHelper.attachToRecyclerView(list);
        // Nothing is ticked yet, so this shows the plain title and leaves delete disabled.
        updateSelectionState(this);
    }

    /** Rows: the hint (0), the folders (1..n), the topics. */
    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final TopicRootAdapter.TopicItemCallback itemCallback;
        private final TopicDragHelper.SelectListener selectListener;

        ItemAdapter(TopicRootAdapter.TopicItemCallback itemCallback, TopicDragHelper.SelectListener selectListener) {
            this.itemCallback = itemCallback;
            this.selectListener = selectListener;
        }

        @Override
        public int getItemCount() {
            // The hint row comes first, then the folders, then the topics. For example, 2 folders
            // and 3 topics give 6 rows.
            return 1 + sortItems.size() + topics.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(viewType == 0 ? R.layout.item_batch_topic_hint : R.layout.item_batch_topic, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass is made; rows look up their
            // views on each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                // The hint row has nothing to bind.
                return;
            }
            CheckBox check = holder.itemView.findViewById(R.id.cbSelect);
            TextView creator = holder.itemView.findViewById(R.id.tvCreator);
            // Clears the old listener before setChecked. Otherwise a recycled checkbox would
            // report the new state against the item it showed before.
            check.setOnCheckedChangeListener(null);
            // With 2 folders, positions 1 and 2 are sortItems 0 and 1, and position 3 is
            // topics.get(3 - 1 - 2), that is topic 0.
            if (position <= sortItems.size()) {
                TopicFolder folder = sortItems.get(position - 1);
                check.setText(getString(R.string.topic_folder_name, folder.getName()));
                check.setChecked(selectListener.isFolderSelected(folder));
                check.setOnCheckedChangeListener((button, checked) -> selectListener.onFolderSelectChanged(folder, checked));
                creator.setVisibility(View.GONE);
                // Only folder rows start a drag on a long press, and they return true so the press
                // goes no further.
                holder.itemView.setOnLongClickListener(v -> {
                    selectListener.onStartDrag(new TopicDragHelper.DragItem(holder));
                    return true;
                });
            } else {
                Topic topic = topics.get(position - 1 - sortItems.size());
                check.setText(topic.getTitle());
                check.setChecked(selectListener.isTopicSelected(topic));
                check.setOnCheckedChangeListener((button, checked) -> selectListener.onTopicSelectChanged(topic, checked));
                // Flowers come through the item callback; until one is loaded, the row shows the
                // bare creator name.
                UserFlower flower = itemCallback.getUserFlower(topic);
                creator.setText(flower == null ? topic.getCreaterName() : getString(R.string.topic_creator_flowers,
                        topic.getCreaterName(), flower.getCount() == null ? 0 : flower.getCount().getFlowerCount()));
                creator.setVisibility(View.VISIBLE);
                // Clears a long-press drag left from a folder row this view showed before, so
                // topics can't be dragged.
                holder.itemView.setOnLongClickListener(null);
            }
        }
    }

    public static RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter(BatchEditTopicFolderActivity activity) {
        return activity.adapter;
    }

    public static TopicDragHelper getDragHelper(BatchEditTopicFolderActivity activity) {
        return activity.dragHelper;
    }

    public static List<TopicFolder> getSortItems(BatchEditTopicFolderActivity activity) {
        return activity.sortItems;
    }

    public static View getSortActionView(BatchEditTopicFolderActivity activity) {
        return activity.sortActionView;
    }

    public static List<Topic> getSelectedTopics(BatchEditTopicFolderActivity activity) {
        return activity.selectedTopics;
    }

    public static List<TopicFolder> getSelectedFolders(BatchEditTopicFolderActivity activity) {
        return activity.selectedFolders;
    }

    public static boolean isTopicSelected(BatchEditTopicFolderActivity activity, Topic topic) {
        return activity.selectedTopics.contains(topic);
    }

    public static boolean isFolderSelected(BatchEditTopicFolderActivity activity, TopicFolder folder) {
        return activity.selectedFolders.contains(folder);
    }

    public static void removeSelectedTopic(BatchEditTopicFolderActivity activity, Topic topic) {
        activity.selectedTopics.remove(topic);
    }

    public static void removeSelectedFolder(BatchEditTopicFolderActivity activity, TopicFolder folder) {
        activity.selectedFolders.remove(folder);
    }

    public static UserFlower getUserFlower(BatchEditTopicFolderActivity activity, String puid) {
        return activity.flowerLoader.getFlower(puid);
    }

    /** The title counts what is ticked; delete is offered once something is. */
    public static void updateSelectionState(BatchEditTopicFolderActivity activity) {
        int count = activity.selectedTopics.size() + activity.selectedFolders.size();
        // For example, 2 topics and 1 folder ticked give topic_batch_selected with 3; with none
        // ticked, the plain batch-edit title shows.
        activity.titleView.setText(count == 0 ? activity.getString(R.string.topic_batch_edit) : activity.getString(R.string.topic_batch_selected, count));
        activity.deleteView.setEnabled(count > 0);
    }

    /** Deletes the ticked topics and folders, one call each; the list keeps what failed. */
    public static void onDialogConfirm(BatchEditTopicFolderActivity activity) {
        // The puid is read and the choices are copied on the main thread before the worker starts.
        // Ticks changed during the run don't alter what is deleted.
        String puid = AccountManager.getInstance().getAccount().getPuid();
        List<Object> chosen = new ArrayList<>(activity.selectedTopics);
        chosen.addAll(activity.selectedFolders);
        new Thread(() -> {
            List<Object> deleted = new ArrayList<>();
            // Topics go first, then folders, one request each. A failed request doesn't stop the
            // rest, and deleted holds only the items the server accepted.
            for (Object item : chosen) {
                String url = item instanceof Topic ? ApiUrls.getDeleteTopicUrl(puid, ((Topic) item).getId())
                        : ApiUrls.getDeleteTopicFolderUrl(puid, ((TopicFolder) item).getId());
                if (succeeded(url)) {
                    deleted.add(item);
                }
            }
            activity.handler.post(() -> {
                // Only the accepted items leave the lists. For example, 3 chosen with 2 accepted
                // leaves the third shown and still ticked, and the toast reports failure.
                activity.topics.removeAll(deleted);
                activity.sortItems.removeAll(deleted);
                activity.selectedTopics.removeAll(deleted);
                activity.selectedFolders.removeAll(deleted);
                activity.adapter.notifyDataSetChanged();
                updateSelectionState(activity);
                ToastUtils.show(activity, activity.getString(deleted.size() == chosen.size() ? R.string.topic_batch_deleted : R.string.topic_batch_failed));
                // RESULT_OK is set only when at least one delete went through.
                if (!deleted.isEmpty()) {
                    activity.setResult(Activity.RESULT_OK);
                }
            });
        }).start();
    }

    /** Sends the folders' new order. */
    private void saveOrder() {
        // The ids are joined by commas in their current order, so folders f1 then f2 are sent as
        // "f1,f2".
        List<String> ids = new ArrayList<>();
        for (TopicFolder folder : sortItems) {
            ids.add(folder.getId());
        }
        String url = ApiUrls.getSortTopicFoldersUrl(AccountManager.getInstance().getAccount().getPuid(), group.getId(),
                android.text.TextUtils.join(",", ids));
        new Thread(() -> {
            boolean saved = succeeded(url);
            handler.post(() -> {
                ToastUtils.show(this, getString(saved ? R.string.topic_batch_sorted : R.string.topic_batch_failed));
                // After a failure, the save action stays visible so the user can try again.
                if (saved) {
                    sortActionView.setVisibility(View.GONE);
                    setResult(Activity.RESULT_OK);
                }
            });
        }).start();
    }

    /**
     * True only when the reply is a JSON object whose "result" is 1. A RuntimeException from the
     * request, the parse or a missing field gives false.
     */
    private static boolean succeeded(String url) {
        try {
            return new JsonParser().parse(NetworkUtils2.get(url, false)).getAsJsonObject().get("result").getAsInt() == 1;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
