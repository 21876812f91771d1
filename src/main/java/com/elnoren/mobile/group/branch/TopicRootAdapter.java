/*
 * A BaseAdapter over one mixed list of TopicFolder and Topic objects, drawn in a single row
 * layout. Rows are told apart by the item's type, not by position. Topic-row taps call the
 * TopicListener set with setTopicListener directly. Folder-row taps go through FolderClickListener
 * and FolderLongClick, which are built with the adapter and its folder. TopicItemCallback is
 * declared here for the batch edit's rows; this adapter never calls it.
 */
package com.elnoren.mobile.group.branch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import app.group.listener.FolderClickListener;
import app.group.listener.FolderLongClick;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.resource.flower.UserFlower;

import java.util.List;

/**
 * A group's topic list: its folders (name, topic count, unread count) first, then its topics
 * (title, creator with flowers, replies). Taps go to the TopicListener: a folder opens, a long
 * press on it offers its options, a topic opens, a long press on it shows its menu, the creator's
 * name opens the creator.
 */
public class TopicRootAdapter extends BaseAdapter {

    /**
     * getView calls only getCreatorFlower, loadCreatorFlower, onUserClick, onTopicClick and
     * onTopicMenu. getFolderCallback and getFolderListener hand the listener out to other classes.
     */
    public interface TopicListener {
        void onFolderShow(TopicFolder folder);

        void onFolderOperate(TopicFolder folder);

        CourseGroupClassItem getCourseClassItem();

        boolean canModifyFolder();

        boolean canDeleteFolder();

        void onFolderManage(TopicFolder folder);

        boolean isManageable();

        void onFolderClick(TopicFolder folder);

        /**
         * getView passes the whole row for all three views, and the long press returns this
         * result, so returning true consumes the press.
         */
        boolean onTopicMenu(View attachmentItem, View more, View share, Topic topic);

        boolean onFolderLongClick(View shareTopic, TopicFolder folder);

        void onUserClick(String userId);

        void onTopicUpdate(Topic topic);

        void onTopicOperate(Topic topic);

        /**
         * getView passes false for clickHead on a row tap; a tap on the creator's name goes to
         * onUserClick instead.
         */
        void onTopicClick(Topic topic, boolean clickHead);

        void onTopicSelected(Topic topic);

        void onAttachmentMenu(View user, View share, Topic topic, Attachment attachment);

        void onTopicDetail(Topic topic);

        /**
         * May return null; getView then calls loadCreatorFlower and shows the bare name until the
         * row is bound again.
         */
        UserFlower getCreatorFlower(Topic topic);

        void loadCreatorFlower(Topic topic);
    }

    /** What a topic list's rows ask of their host (the batch edit's BatchEditListener). */
    public interface TopicItemCallback {
        void onTopicClick(Topic topic);

        UserFlower getUserFlower(Topic topic);

        void onTopicReply(Topic topic);

        void onTopicAuthorClick(Topic topic);

        void onTopicChecked(Topic topic, boolean checked);

        void onTopicPraise(Topic topic);

        boolean onTopicLongClick(View anchorView, View longClickView, View attachMentContainerView, Topic topic);

        void onAttachmentLongClick(View attachmentView, View longClickView, Topic topic, Attachment attachment);

        void onTopicMenu(Topic topic);

        CourseGroupClassItem getClassItem();

        boolean isEditMode();

        boolean isManager();

        void onFolderClick(TopicFolder topicFolder);

        void onFolderEdit(TopicFolder topicFolder);

        boolean onFolderLongClick(View anchorView, TopicFolder folder);

        void onFolderDelete(TopicFolder topicFolder);

        boolean isFolderMenuEnabled();

        void onFolderMove(TopicFolder topicFolder);

        void onUnitClick(String unitId);
    }

    private final Context context;
    /**
     * Held, not copied, so the caller's changes show after notifyDataSetChanged. Any entry that is
     * not a TopicFolder is cast to Topic in getView.
     */
    private final List<Object> items;
    /**
     * Must be set before the first topic row is drawn, because getView calls it with no null
     * check.
     */
    private TopicListener listener;

    public TopicRootAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public void setTopicListener(TopicListener listener) {
        this.listener = listener;
    }

    public static TopicListener getFolderCallback(TopicRootAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Returns the same field as getFolderCallback.
     */
    public static TopicListener getFolderListener(TopicRootAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the row's place, not the item, when items
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps whatever it showed last, so each branch below sets the creator's
        // visibility and the row's listeners again.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_group_topic, parent, false);
        TextView title = view.findViewById(R.id.tvTitle);
        TextView info = view.findViewById(R.id.tvInfo);
        TextView creator = view.findViewById(R.id.tvCreator);
        Object item = items.get(position);
        if (item instanceof TopicFolder) {
            TopicFolder folder = (TopicFolder) item;
            title.setText(context.getString(R.string.topic_folder_name, folder.getName()));
            // For example, a folder with 12 topics and 3 unread gets topic_folder_unread with (12,
            // 3); with 0 unread only topic_folder_count with 12 is shown.
            info.setText(folder.getUnReadCount() > 0
                    ? context.getString(R.string.topic_folder_unread, folder.getCount(), folder.getUnReadCount())
                    : context.getString(R.string.topic_folder_count, folder.getCount()));
            creator.setVisibility(View.GONE);
            view.setOnClickListener(new FolderClickListener(this, folder));
            view.setOnLongClickListener(new FolderLongClick(this, folder));
        } else {
            Topic topic = (Topic) item;
            title.setText(topic.getTitle());
            info.setText(context.getString(R.string.topic_reply_count, topic.getReply_count()));
            UserFlower flower = listener.getCreatorFlower(topic);
            if (flower == null) {
                listener.loadCreatorFlower(topic);
                creator.setText(topic.getCreaterName());
            } else {
                // A flower whose count object is null shows 0 flowers rather than failing.
                creator.setText(context.getString(R.string.topic_creator_flowers, topic.getCreaterName(),
                        flower.getCount() == null ? 0 : flower.getCount().getFlowerCount()));
            }
            creator.setVisibility(View.VISIBLE);
            // These lambdas capture this bind's topic and are set on every bind, so a reused row
            // never acts for the topic it showed before.
            creator.setOnClickListener(v -> listener.onUserClick(topic.getCreater_id()));
            view.setOnClickListener(v -> listener.onTopicClick(topic, false));
            view.setOnLongClickListener(v -> listener.onTopicMenu(v, v, v, topic));
        }
        return view;
    }
}
