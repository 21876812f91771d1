package app.group.listeners;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import a.f.n.base.ActivityLauncher;
import app.ApiUrls;
import app.base.BaseFragment;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.client.mobile.resource.loader.AsyncLoader2;
import app.common.json.GsonHolder;
import app.common.dialog.ConfirmDialog;
import app.group.listener.DialogConfirmListener;
import app.group.listener.DismissDialogListener;
import app.group.listener.FooterClickListener;
import app.group.listener.ListFooterLoadMoreListener;
import app.group.listener.OuterPanelClick;
import app.group.listener.ScrollTopListener;
import app.group.listener.StringConfirmListener;
import app.group.listener.GroupDataObserver;
import app.group.listener.GroupTopicSelectListener;
import app.group.contact.task.GroupMemberActivity;
import app.group.listener.TopicActionClickListener;
import app.group.listener.TopicSecondActionClickListener;
import app.group.topic.batch.TopicFolderEditor;
import app.main.mobile.circle.ApplyJoinDialog;
import app.profile.JoinHelper;
import app.profile.ProfileNavigator;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.branch.TopicRootAdapter;
import com.elnoren.mobile.group.topic.BatchEditTopicFolderActivity;
import com.elnoren.mobile.group.ui.AtMeActivity;
import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TData;
import com.fanzhou.widget.ListFooter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A group's topics (arguments "groupInfo", optional "folder", "courseGroupClassInfo",
 * "clazzData"): at the top the group, whose tap opens its profile, and for its members the button
 * that writes a topic (CreateTopicActivityNew), for others the offer to join, and "more" (its
 * members, its profile); then its
 * folders and its
 * topics (a folder's topics when "folder" is given); "more" also offers the replies that name the user ("@"), a manager's the batch
 * edit of the folders and topics. A folder opens its own list, a topic its
 * page; the creator's name opens the creator. A long press on a topic offers to delete it (its
 * creator, or who may manage the group); a long press on a folder lets a manager rename folders.
 */
public class GroupTopicFragment extends BaseFragment {
    private static final long RETRY_PAUSE_MS = 3000;

    private Group group;
    private Group groupInfo;
    private TopicFolder folder;
    private long groupUpdateTime;
    private final ArrayList<TopicFolder> folderList = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();
    private final Set<String> flowersAsked = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TopicRootAdapter adapter;
    private LiveData<TData<Group>> groupData = new MutableLiveData<>();
    private AsyncLoader2 flowerLoader;
    private TextView headerView;
    private TextView tipView;
    private View createButton;
    private TextView joinView;
    private View editButton;
    private Topic pendingTopic;
    private ListView listView;
    private ListFooter footer;
    private View backToTopView;
    private final TopicLoader loader = new TopicLoader();
    /** The topics come a page at a time: the token of the next page, null when none follows. */
    private String nextPageToken;
    private boolean hasMore;
    private boolean autoScrolling;
    private boolean atBottom;

    /** The topic pages below the list: 0 idle, 1 a page loading; the footer shows which. */
    public class TopicLoader {
        public int getState() {
            return footer.getStatus() == ListFooter.STATUS_LOADING ? 1 : 0;
        }

        public boolean hasMore() {
            return hasMore;
        }

        public void loadMore() {
            footer.loadMore();
        }

        public int getBottom() {
            return footer.getBottom();
        }

        /** The list's last page is in. */
        public boolean isAtBottom() {
            return !hasMore;
        }
    }

    /** The back-to-top view's click: the fragment it scrolls. */
    public static class PanelClickHolder {
        public final GroupTopicFragment outer;

        public PanelClickHolder(GroupTopicFragment outer) {
            this.outer = outer;
        }
    }

    /** Opens the topics of a group. */
    public static void open(Context context, Group group) {
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", group);
        ActivityLauncher.launch(context, GroupTopicFragment.class, args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_topic, container, false);
        group = getArguments().getParcelable("groupInfo");
        folder = getArguments().getParcelable("folder");
        headerView = view.findViewById(R.id.tvGroupName);
        headerView.setText(folder == null ? group.getName() : group.getName() + " / " + folder.getName());
        headerView.setOnClickListener(new OwnerClickListener(this));
        joinView = view.findViewById(R.id.tvJoin);
        SpannableString join = new SpannableString(getString(R.string.topic_join_tip) + getString(R.string.topic_join));
        join.setSpan(new OwnerSpanClickListener(this), getString(R.string.topic_join_tip).length(), join.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        joinView.setText(join);
        joinView.setMovementMethod(LinkMovementMethod.getInstance());
        createButton = view.findViewById(R.id.btnCreateTopic);
        createButton.setOnClickListener(new TopicActionClickListener(this));
        view.findViewById(R.id.btnMore).setOnClickListener(new TopicSecondActionClickListener(this));
        editButton = view.findViewById(R.id.btnEdit);
        editButton.setOnClickListener(new EditClickListener(this));
        tipView = view.findViewById(R.id.tvNoDataTip);
        tipView.setOnClickListener(new FooterClickListener(this));
        adapter = new TopicRootAdapter(getActivity(), items);
        adapter.setTopicListener(new TopicAdapterListener(this));
        listView = view.findViewById(R.id.lvTopics);
        footer = view.findViewById(R.id.topicListFooter);
        footer.setOnLoadMoreListener(new ListFooterLoadMoreListener(this));
        footer.setLoadEnable(false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ScrollTopListener(this));
        backToTopView = view.findViewById(R.id.tvBackToTop);
        backToTopView.setOnClickListener(new OuterPanelClick(new PanelClickHolder(this)));
        flowerLoader = new AsyncLoader2(getActivity(), LoaderManager.getInstance(this));
        flowerLoader.setOnLoadListener(() -> adapter.notifyDataSetChanged());
        reload(this);
        return view;
    }

    /** Loads the group as the server describes it to the user, and its folders and topics. */
    public static void reload(GroupTopicFragment f) {
        reloadGroup(f);
        String puid = AccountManager.getInstance().getAccount().getPuid();
        String listUrl = ApiUrls.getGroupTopicsUrl(puid, f.group.getId(), f.folder == null ? null : f.folder.getId());
        new Thread(() -> {
            JsonObject list = fetch(listUrl);
            f.handler.post(() -> f.showTopics(list, false));
        }).start();
    }

    /** The failure tip's tap: the group and its topics load again. */
    public void reload() {
        tipView.setText(R.string.group_loading);
        reload(this);
    }

    /** The next page of topics, after the token the last page gave. */
    public static void loadNextPage(GroupTopicFragment f) {
        String url = ApiUrls.getGroupTopicsUrl(AccountManager.getInstance().getAccount().getPuid(), f.group.getId(),
                f.folder == null ? null : f.folder.getId()) + "&lastValue=" + f.nextPageToken;
        new Thread(() -> {
            JsonObject list = fetch(url);
            f.handler.post(() -> f.showTopics(list, true));
        }).start();
    }

    public static boolean hasMore(GroupTopicFragment f) {
        return f.hasMore;
    }

    public static String getNextPageToken(GroupTopicFragment f) {
        return f.nextPageToken;
    }

    /** Loading off: the footer offers the next page, or says that the list ends. */
    public static void setLoading(GroupTopicFragment f, boolean loading) {
        if (loading) {
            f.footer.showLoading();
        } else if (f.hasMore) {
            f.footer.finishLoading();
        } else {
            f.footer.showNoMoreData();
        }
    }

    public static ListView getListView(GroupTopicFragment f) {
        return f.listView;
    }

    public static View getBackToTopView(GroupTopicFragment f) {
        return f.backToTopView;
    }

    public static TopicLoader getLoader(GroupTopicFragment f) {
        return f.loader;
    }

    public static TopicLoader getBottomChecker(GroupTopicFragment f) {
        return f.loader;
    }

    /** More pages load only once a first page is in. */
    public static boolean canLoadMore(GroupTopicFragment f) {
        return f.nextPageToken != null;
    }

    public static TextView getHeaderView(GroupTopicFragment f) {
        return f.headerView;
    }

    public static boolean isAutoScrolling(GroupTopicFragment f) {
        return f.autoScrolling;
    }

    public static void setAutoScrolling(GroupTopicFragment f, boolean autoScrolling) {
        f.autoScrolling = autoScrolling;
    }

    public static void setAtBottom(GroupTopicFragment f, boolean atBottom) {
        f.atBottom = atBottom;
    }

    /** The back-to-top view's tap: the list scrolls to its first topic and the view hides. */
    public static void onOuterPanelClick(GroupTopicFragment f) {
        f.autoScrolling = true;
        f.backToTopView.setVisibility(View.GONE);
        f.listView.smoothScrollToPosition(0);
    }

    /** A group that checks its applicants: the application with the text the dialog showed. */
    public static void submitText(GroupTopicFragment f, String text) {
        String url;
        try {
            url = String.format(ApplyJoinDialog.APPLY_URL, f.group.getId(), AccountManager.getInstance().getAccount().getPuid(),
                    URLEncoder.encode(text, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        new Thread(() -> {
            JsonObject reply = fetch(url);
            f.handler.post(() -> {
                if (f.getActivity() != null) {
                    ToastUtils.show(f.getActivity(), f.getString(reply != null ? R.string.group_apply_sent : R.string.group_apply_failed));
                }
            });
        }).start();
    }

    /**
     * The group with the user's rights in it; GroupDataObserver binds it, or asks again when it
     * failed (then after a pause).
     */
    public static void reloadGroup(GroupTopicFragment f) {
        String url = ApiUrls.getGroupInfoUrl(f.group.getId(), "", AccountManager.getInstance().getAccount().getPuid(), 256);
        MutableLiveData<TData<Group>> data = new MutableLiveData<>();
        long pause = f.groupData.getValue() != null && f.groupData.getValue().getResult() != 1 ? RETRY_PAUSE_MS : 0;
        new Thread(() -> {
            try {
                Thread.sleep(pause);
            } catch (InterruptedException e) {
                return;
            }
            JsonObject reply = fetch(url);
            TData<Group> info = new TData<>();
            info.setResult(reply == null ? 0 : 1);
            if (reply != null) {
                info.setData(GsonHolder.get().fromJson(reply.get("data"), Group.class));
            }
            data.postValue(info);
        }).start();
        f.groupData.removeObservers(f);
        f.groupData = data;
        data.observe(f, new GroupDataObserver(f));
    }

    public static void bindGroup(GroupTopicFragment f, Group group) {
        f.groupInfo = group;
    }

    /** A member may write a topic; others are offered to join. */
    public static void refreshViews(GroupTopicFragment f) {
        boolean member = f.groupInfo != null && f.groupInfo.getStatus_join() == 1;
        f.createButton.setVisibility(member ? View.VISIBLE : View.GONE);
        f.joinView.setVisibility(f.groupInfo != null && !member ? View.VISIBLE : View.GONE);
        f.editButton.setVisibility(f.folder == null && f.canManage(f.group) ? View.VISIBLE : View.GONE);
        if (f.groupInfo != null) {
            f.group.setStatus_join(f.groupInfo.getStatus_join());
            f.group.setCheck(f.groupInfo.getIsCheck());
            if (android.text.TextUtils.isEmpty(f.group.getName())) {
                // a group opened by its id alone (a course's discussion) is named as loaded
                f.group.setName(f.groupInfo.getName());
                f.headerView.setText(f.group.getName());
            }
        }
    }

    public static TextView getJoinView(GroupTopicFragment f) {
        return f.joinView;
    }

    /** Joins the group; the group's state and its topics are loaded again. */
    public static void joinGroup(GroupTopicFragment f) {
        if (f.groupInfo != null && f.groupInfo.getIsCheck() == 1) {
            String text = f.getString(R.string.group_apply_text, AccountManager.getInstance().getAccount().getName());
            new AlertDialog.Builder(f.getActivity())
                    .setTitle(f.getString(R.string.group_apply_title, f.group.getName()))
                    .setMessage(text)
                    .setPositiveButton(R.string.group_apply_send, new StringConfirmListener(f, text))
                    .setNegativeButton(R.string.ui_cancel, null)
                    .show();
            return;
        }
        String url = ApiUrls.getJoinGroupUrl(AccountManager.getInstance().getAccount().getPuid(), f.group.getId());
        new Thread(() -> {
            String answer = NetworkUtils2.get(url, false);
            f.handler.post(() -> {
                if (f.getActivity() == null) {
                    return;
                }
                JsonObject reply = null;
                try {
                    reply = new JsonParser().parse(answer).getAsJsonObject();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if (reply == null) {
                    JoinHelper.showJoinFailure(f.getActivity());
                    return;
                }
                boolean joined = reply.get("result").getAsInt() == 1;
                ToastUtils.show(f.getActivity(), reply.get(joined ? "msg" : "errorMsg").getAsString());
                if (joined) {
                    GroupManager.getInstance(f.getActivity()).loadGroups(f.getActivity(), GroupManager.LoadMode.REFRESH);
                    reload(f);
                }
            });
        }).start();
    }

    /** Writing a topic: the user's profile is checked first. */
    public static void showTopicActions(GroupTopicFragment f) {
        ProfileNavigator.check(f.getActivity(), new GroupTopicSelectListener(f));
    }

    /** The group's members and its profile. */
    public static void showMoreActions(GroupTopicFragment f) {
        List<String> actions = new ArrayList<>();
        actions.add(f.getString(R.string.group_members));
        actions.add(f.getString(R.string.group_profile));
        actions.add(f.getString(R.string.topic_at_me));
        new AlertDialog.Builder(f.getActivity())
                .setItems(actions.toArray(new String[0]), (dialog, which) -> {
                    if (which == 0 || which == 2) {
                        Intent intent = new Intent(f.getActivity(), which == 0 ? GroupMemberActivity.class : AtMeActivity.class);
                        intent.putExtra("group", f.groupInfo != null ? f.groupInfo : f.group);
                        f.startActivity(intent);
                    } else {
                        onHeaderClick(f);
                    }
                })
                .show();
    }

    /** The header's "编辑" (for whoever may change the folders): the folders and topics shown, to sort
     * and delete in a batch; the list loads again on return. */
    public void startEdit() {
        GroupTopicFragment f = this;
        ArrayList<Topic> topics = new ArrayList<>();
        for (Object item : f.items) {
            if (item instanceof Topic) {
                topics.add((Topic) item);
            }
        }
        Intent intent = new Intent(f.getActivity(), BatchEditTopicFolderActivity.class);
        intent.putExtra("group", f.group);
        intent.putParcelableArrayListExtra("folders", f.folderList);
        intent.putParcelableArrayListExtra("topics", topics);
        f.startActivityForResult(intent, 4068);
    }

    public static CourseGroupClassItem getCourseGroupClassInfo(GroupTopicFragment f) {
        return getClassItem(f);
    }

    public static TopicFolder getFolder(GroupTopicFragment f) {
        return f.folder;
    }

    private static JsonObject fetch(String url) {
        try {
            JsonObject reply = new JsonParser().parse(NetworkUtils2.get(url, false)).getAsJsonObject();
            return reply.get("result").getAsInt() == 1 ? reply : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A page of topics: the first replaces the list (with the folders), a next page adds to it. */
    private void showTopics(JsonObject list, boolean nextPage) {
        if (getActivity() == null) {
            return;
        }
        if (!nextPage) {
            items.clear();
        }
        if (list != null) {
            JsonObject data = list.getAsJsonObject("data");
            List<TopicFolder> folders = GsonHolder.get().fromJson(data.get("folders"), new TypeToken<List<TopicFolder>>() {
            }.getType());
            List<Topic> topics = GsonHolder.get().fromJson(data.get("topics"), new TypeToken<List<Topic>>() {
            }.getType());
            if (!nextPage) {
                folderList.clear();
                folderList.addAll(folders);
                items.addAll(folders);
            }
            items.addAll(topics);
            groupUpdateTime = System.currentTimeMillis();
            hasMore = data.has("hasMore") && data.get("hasMore").getAsBoolean();
            nextPageToken = data.has("lastValue") ? data.get("lastValue").getAsString() : null;
        }
        footer.setLoadEnable(hasMore || nextPage);
        setLoading(this, false);
        tipView.setText(list == null ? R.string.preview_load_failed : R.string.topic_list_empty);
        tipView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    public static TopicRootAdapter getAdapter(GroupTopicFragment f) {
        return f.adapter;
    }

    public static CourseGroupClassItem getClassItem(GroupTopicFragment f) {
        return f.getArguments().getParcelable("courseGroupClassInfo");
    }

    public static ArrayList<TopicFolder> getFolderList(GroupTopicFragment f) {
        return f.folderList;
    }

    public static Group getGroup(GroupTopicFragment f) {
        return f.group;
    }

    /** The group as the server describes it to this user, with the user's rights; null until loaded. */
    public static Group getGroupInfo(GroupTopicFragment f) {
        return f.groupInfo;
    }

    public static long getGroupUpdateTime(GroupTopicFragment f) {
        return f.groupUpdateTime;
    }

    public static UserFlower getUserFlower(GroupTopicFragment f, String puid) {
        return f.flowerLoader.getFlower(puid);
    }

    /** Asks for a user's flowers once (again when forced). */
    public static void loadUserFlower(GroupTopicFragment f, String puid, boolean force) {
        if (puid != null && (f.flowersAsked.add(puid) || force)) {
            f.flowerLoader.load(Collections.singletonList(puid));
        }
    }

    /** The group's profile. */
    public static void onHeaderClick(GroupTopicFragment f) {
        Intent intent = new Intent(f.getActivity(), GroupProfileEditorActivity.class);
        intent.putExtra("group", f.groupInfo != null ? f.groupInfo : f.group);
        f.startActivity(intent);
    }

    public static void operateFolder(GroupTopicFragment f, TopicFolder folder) {
        TopicFolderEditor.edit(f.getActivity(), f.group, null, folder, getClassItem(f));
    }

    /** The folders a manager may rename; one picked opens its editor. */
    public static void showFolderOptions(GroupTopicFragment f) {
        if (!f.canManage(f.group) || f.folderList.isEmpty()) {
            return;
        }
        String[] names = new String[f.folderList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = f.folderList.get(i).getName();
        }
        new AlertDialog.Builder(f.getActivity())
                .setTitle(R.string.topic_folder_rename)
                .setItems(names, (dialog, which) -> operateFolder(f, f.folderList.get(which)))
                .show();
    }

    /** Deletes a topic after a confirm, when the user created it or may manage the group. */
    public static void operateTopic(GroupTopicFragment f, Topic topic) {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        if (!puid.equals(topic.getCreate_puid()) && !f.canManage(f.group)) {
            return;
        }
        f.pendingTopic = topic;
        ConfirmDialog dialog = new ConfirmDialog(f.getActivity());
        dialog.setMessage(f.getString(R.string.topic_delete_confirm, topic.getTitle()));
        dialog.setPositiveButton(R.string.ui_ok, new DialogConfirmListener(f));
        dialog.setNegativeButton(R.string.ui_cancel, new DismissDialogListener(f, dialog));
        dialog.show();
    }

    /** The delete that the user confirmed. */
    public static void onConfirmed(GroupTopicFragment f) {
        deleteTopic(f, f.pendingTopic);
    }

    private static void deleteTopic(GroupTopicFragment f, Topic topic) {
        String url = ApiUrls.getDeleteTopicUrl(AccountManager.getInstance().getAccount().getPuid(), topic.getId());
        new Thread(() -> {
            JsonObject reply = fetch(url);
            f.handler.post(() -> {
                if (f.getActivity() == null) {
                    return;
                }
                ToastUtils.show(f.getActivity(), f.getString(reply != null ? R.string.topic_deleted : R.string.topic_delete_failed));
                if (reply != null) {
                    reload(f);
                }
            });
        }).start();
    }

    public static boolean showTopicMenu(GroupTopicFragment f, View anchor, View more, View share, Topic topic, Attachment attachment) {
        operateTopic(f, topic);
        return true;
    }

    /** Counts the user as a reader of the topic. */
    public static void readTopic(GroupTopicFragment f, Topic topic) {
        String url = ApiUrls.getReadTopicUrl(AccountManager.getInstance().getAccount().getPuid(), topic.getId());
        new Thread(() -> fetch(url)).start();
    }

    public static void readTopicFromHead(GroupTopicFragment f, Topic topic) {
        readTopic(f, topic);
    }

    /** Managing folders and topics needs the right to change the group's folders. */
    public boolean canManage(Group group) {
        return groupInfo != null && groupInfo.getGroupAuth() != null && groupInfo.getGroupAuth().getModifyTopicFolder() == 1;
    }

    public void openUserPage(String uid) {
        Intent intent = new Intent(getActivity(), LoginInfoActivity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    /** The folder's topics in a list of their own. */
    public void showFolder(TopicFolder folder, int position) {
        Bundle args = new Bundle(getArguments());
        args.putParcelable("folder", folder);
        startActivity(new Intent(getActivity(), com.elnoren.mobile.group.ui.TopicListInFolderActivity.class).putExtras(args));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4068 || requestCode == 65298 && resultCode == Activity.RESULT_OK) {
            reload(this);
        }
    }
}
