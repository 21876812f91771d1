/*
 * Shows a group's topics in a ListView over a centred progress bar. onCreateView builds the views
 * and the adapter over the shared topicList, and gives the TopicController a row click handler
 * that opens topic detail through NoticeSettingsFragment; it then calls load. load fetches the
 * topics URL on a new thread and parses the JSON reply into a TData. It posts that result to the
 * main thread, where TopicListLoadTask.onPostExecute receives it only while the fragment is still
 * attached. Static getters expose the list, adapter and loading view.
 */
package app.group.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import android.support.annotation.Nullable;
import app.base.BaseFragment;

import app.ApiUrls;
import app.group.listeners.NoticeSettingsFragment;
import app.base.util.NetworkUtils2;
import app.common.json.GsonHolder;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TData;
import com.fanzhou.to.TList;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's topics (argument "groupInfo") as a plain list of titles, loaded by TopicListLoadTask;
 * each load replaces the list; a tapped row opens the topic. The tree names no opener.
 */
public class GroupTopicListFragment extends BaseFragment {
    /**
     * The adapter is built over this same list object, so changes made to it appear after
     * notifyDataSetChanged.
     */
    private final List<Topic> topicList = new ArrayList<>();
    /**
     * Bound to the main looper so results from the worker thread are delivered on the thread that
     * may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayAdapter<Topic> adapter;
    private View loadingView;
    private final TopicController controller = new TopicController();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ListView list = new ListView(inflater.getContext());
        // simple_list_item_1 gives a TextView row, which the cast in getView relies on.
        adapter = new ArrayAdapter<Topic>(inflater.getContext(), android.R.layout.simple_list_item_1, topicList) {
            @Override
            public View getView(int position, @Nullable View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // The row from the superclass, new or recycled, is handed to the controller
                // together with its topic.
                controller.bind((android.widget.TextView) row, getItem(position));
                return row;
            }
        };
        list.setAdapter(adapter);
        root.addView(list);
        // The group is read from the arguments again on each tap; the remaining arguments are
        // fixed values passed through.
        controller.setOnTopicClickListener(topic -> NoticeSettingsFragment.getInstance().openTopicDetail(getActivity(),
                getArguments().getParcelable("groupInfo"), topic, null, 0, true, 0, null, null));
        loadingView = new ProgressBar(inflater.getContext());
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        // Loading starts while the view is created, so each recreation of the view fetches the
        // topics again.
        load();
        return root;
    }

    /** Asks the group's topics and hands the answer to the task. */
    public void load() {
        // Needs a "groupInfo" Parcelable in the arguments; without it group is null and getId
        // throws.
        Group group = getArguments().getParcelable("groupInfo");
        String url = ApiUrls.getGroupTopicsUrl(AccountManager.getInstance().getAccount().getPuid(), group.getId(), null);
        TopicListLoadTask task = new TopicListLoadTask(this);
        // Called directly on the calling thread before the worker starts, keeping the
        // pre-then-post order of a task.
        task.onPreExecute();
        new Thread(() -> {
            TData<TList<Topic>> result = new TData<>();
            try {
                // A reply that is not a JSON object or lacks "result" throws a RuntimeException,
                // which the catch below turns into result 0.
                JsonObject reply = new JsonParser().parse(NetworkUtils2.get(url, false)).getAsJsonObject();
                result.setResult(reply.get("result").getAsInt());
                // Topics are read only for result 1 with a "data" member. For example,
                // {"result":0,"errorMsg":"x"} leaves data null and sets the message.
                if (result.getResult() == 1 && reply.has("data")) {
                    TList<Topic> topics = new TList<>();
                    topics.setList(GsonHolder.get().fromJson(reply.getAsJsonObject("data").get("topics"),
                            new TypeToken<List<Topic>>() {
                            }.getType()));
                    // A missing or null "topics" array leaves the data null rather than holding an
                    // empty list.
                    result.setData(topics.getList() == null ? null : topics);
                } else if (reply.has("errorMsg")) {
                    result.setErrorMsg(reply.get("errorMsg").getAsString());
                }
            } catch (RuntimeException e) {
                result.setResult(0);
            }
            // The getActivity check drops a result that arrives after the fragment has been
            // detached.
            handler.post(() -> {
                if (getActivity() != null) {
                    task.onPostExecute(result);
                }
            });
        }).start();
    }

    public static List<Topic> getTopicList(GroupTopicListFragment f) {
        return f.topicList;
    }

    public static ArrayAdapter<Topic> getAdapter(GroupTopicListFragment f) {
        return f.adapter;
    }

    public static View getLoadingView(GroupTopicListFragment f) {
        return f.loadingView;
    }
}
