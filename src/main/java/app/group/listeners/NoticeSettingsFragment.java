package app.group.listeners;

import android.app.Activity;

import app.base.util.ToastUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;

import java.util.ArrayList;

/**
 * Where the topic lists open a topic. The topic page (app.core.main.group.topic.TopicReplyController)
 * is still out of the build: until it lands, opening a topic says so.
 */
public final class NoticeSettingsFragment {
    private static final NoticeSettingsFragment INSTANCE = new NoticeSettingsFragment();

    /** Hears that a group's "show pictures" setting changed. */
    public interface SettingsListAdapterHolder {
        void onShowPicChanged(String groupId, int show);
    }

    public static NoticeSettingsFragment getInstance() {
        return INSTANCE;
    }

    public void openTopicDetail(Activity activity, Group group, Topic topic, ArrayList<TopicFolder> folders, int replyOrder,
                                boolean fromList, int from, CourseGroupClassItem classItem, ChatCourseInfo clazzInfo) {
        ToastUtils.show(activity, activity.getString(R.string.topic_page_unavailable, topic.getTitle()));
    }

    public void openTopicForMode(Activity activity, Group group, Topic topic, ArrayList<TopicFolder> folders,
                                 CourseGroupClassItem classItem, int mode) {
        openTopicDetail(activity, group, topic, folders, 0, true, mode, classItem, null);
    }

    public void handleTopic(Activity activity, Topic topic) {
        openTopicDetail(activity, null, topic, null, 0, true, 0, null, null);
    }
}
