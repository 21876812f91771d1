/*
 * A single shared instance serves two purposes. It passes a group's show-pictures change to every
 * registered holder. It also builds the argument bundle for the topic page, then starts that page
 * either at once or after fetching the topic body on a background thread. openTopicForMode and
 * handleTopic are shortcuts that fill in fixed values and call openTopicDetail.
 */
package app.group.listeners;

import android.app.Activity;
import android.os.Bundle;

import a.f.n.base.ActivityLauncher;
import app.ApiUrls;
import app.base.util.ToastUtils;
import app.common.util.DensityUtils;
import app.core.main.group.topic.TopicReplyController;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import app.main.mobile.common.ThreadPools;

/**
 * Where the topic lists open a topic: the topic page (app.core.main.group.topic.TopicReplyController).
 * Opened from a list (from 0), the page shows the body handed to it, so the body is loaded first;
 * a topic that can no longer be loaded is told in a toast.
 */
public final class NoticeSettingsFragment {
    /**
     * Created once and kept for the whole process, so a holder stays referenced until it calls
     * removeShowPicListener.
     */
    private static final NoticeSettingsFragment INSTANCE = new NoticeSettingsFragment();

    /** Hears that a group's "show pictures" setting changed. */
    public interface SettingsListAdapterHolder {
        void onShowPicChanged(String groupId, int show);
    }

    private final List<SettingsListAdapterHolder> showPicListeners = new ArrayList<>();

    public void addShowPicListener(SettingsListAdapterHolder listener) {
        showPicListeners.add(listener);
    }

    public void removeShowPicListener(SettingsListAdapterHolder listener) {
        showPicListeners.remove(listener);
    }

    /** Tells the lists that a group's "show pictures" setting changed. */
    public void notifyShowPicChanged(String groupId, int show) {
        // Iterating over a copy lets a holder add or remove listeners during its callback without
        // causing a ConcurrentModificationException.
        for (SettingsListAdapterHolder listener : new ArrayList<>(showPicListeners)) {
            listener.onShowPicChanged(groupId, show);
        }
    }

    public static NoticeSettingsFragment getInstance() {
        return INSTANCE;
    }

    public void openTopicDetail(Activity activity, Group group, Topic topic, ArrayList<TopicFolder> folders, int replyOrder,
                                boolean fromList, int from, CourseGroupClassItem classItem, ChatCourseInfo clazzInfo) {
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", group);
        args.putParcelable("topic", topic);
        // A null folder list becomes an empty one, so the page always receives a list.
        args.putParcelableArrayList("folderlist", folders == null ? new ArrayList<>() : folders);
        args.putInt("replyOrder", replyOrder);
        args.putInt("from", from);
        args.putParcelable("courseGroupClassItem", classItem);
        args.putParcelable("clazzData", clazzInfo);
        // Any from value other than 0 starts the page straight away, without a topic body.
        if (from != 0) {
            ActivityLauncher.start(activity, TopicReplyController.class, args);
            return;
        }
        // The requested width is the screen width less dp2px of 24. For example, if dp2px gives 72
        // on a 1080-pixel-wide screen, the width sent is 1008.
        String url = ApiUrls.getTopicBodyUrl(AccountManager.getInstance().getAccount().getPuid(), topic.getId(), topic.getUuid(),
                DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 24.0F));
        // The fetch blocks, so it runs on the pool rather than the main thread. Its result then
        // goes back to the UI thread, where the toast and the activity start are done.
        ThreadPools.getExecutor().execute(() -> {
            TData<TopicBody> result = DepDataLoader.fetch(url, new TypeToken<TData<TopicBody>>() {
            }.getType(), false);
            activity.runOnUiThread(() -> {
                // Only a result of 1 with a non-null body starts the page, and the body is added
                // to the same bundle built above.
                if (result.getResult() == 1 && result.getData() != null) {
                    args.putParcelable("topicBody", result.getData());
                    ActivityLauncher.start(activity, TopicReplyController.class, args);
                } else {
                    // Falls back to the local failure text when the server sends no message.
                    ToastUtils.show(activity, result.getErrorMsg() == null ? activity.getString(R.string.topic_body_failed) : result.getErrorMsg());
                }
            });
        });
    }

    public void openTopicForMode(Activity activity, Group group, Topic topic, ArrayList<TopicFolder> folders,
                                 CourseGroupClassItem classItem, int mode) {
        // The mode becomes the from value, so a mode of 0 fetches the body first and any other
        // mode opens at once. The reply order is always 0, and no class info is passed.
        openTopicDetail(activity, group, topic, folders, 0, true, mode, classItem, null);
    }

    public void handleTopic(Activity activity, Topic topic) {
        // The group is taken from the topic itself, and from is 0, so the body is always loaded
        // before the page opens.
        openTopicDetail(activity, topic.getGroup(), topic, null, 0, true, 0, null, null);
    }
}
