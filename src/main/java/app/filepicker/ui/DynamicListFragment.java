/*
 * Lists one user's dynamics, topics and notes, a page at a time, under a header for that user and
 * with a menu for rows. onCreateView reads the arguments and wires the header, rows, menu buttons
 * and pull-to-refresh. It then starts loading the follows and asks the controller for the first
 * page. DynamicController fetches each page on a new thread and posts the parsed answer back to
 * the list view. There, show drops answers from before the latest refresh, records the page and
 * passes the data on. setItems replaces or appends rows depending on whether a refresh is being
 * handled. item holds the dynamic whose menu is open, so the menu buttons act on it.
 */
package app.filepicker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.common.utils.HttpUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.DynamicRecommend;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Group4Newest;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.Topic4Newest;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.note.widget.ShareDynamicItemView;
import a.f.n.base.ActivityLauncher;
import com.elnoren.study.account.AccountManager;
import com.elnoren.mobile.note.bean.TDataDynamicList;
import com.fanzhou.widget.PullToRefreshAndLoadListView;

import java.util.ArrayList;
import java.util.List;

import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.common.json.GsonHolder;
import app.group.listeners.GroupTopicFragment;
import app.group.listeners.NoticeSettingsFragment;
import app.group.ui.listener.ActionClickListener;
import app.group.ui.listener.CancelClickListener;
import app.group.ui.listener.CommitClickListener;
import app.group.ui.listener.DelegateClickListener;
import app.group.ui.listener.DeleteClickListener;
import app.group.ui.listener.DynamicCreatorActionListener;
import app.group.ui.listener.DynamicFirstActionListener;
import app.group.ui.listener.DynamicSecondActionListener;
import app.group.ui.listener.DynamicThirdActionListener;
import app.group.ui.listener.FavoriteClickListener;
import app.group.ui.listener.GroupActionHelper;
import app.group.ui.listener.HostClickListener;
import app.group.ui.listener.NoteAuthorClickListener;
import app.group.ui.listener.NoteCreatorClickListener;
import app.group.ui.listener.NoteDetailClickListener;
import app.group.ui.listener.RefreshClickListener;
import app.group.ui.listener.TopicAuthorClickListener;
import app.group.ui.listener.TopicCreatorClickListener;
import app.group.ui.listener.TopicDetailClickListener;
import app.main.common.FragmentLauncher;

/**
 * A user's topics (arguments "puid", "uid", "groupCid", "gender", "aboutUserName", "tag",
 * "title"): the title, the user's name (a tap opens the profile) and the user's dynamics from the
 * group service (in "groupCid" only, when given). A row opens its topic or note; the writer's long
 * press offers to delete it; pull down fetches the list again, as does a tap on the empty tip.
 * A row's title opens the topic's detail (a note's readers), its writer the profile, its group
 * the group's topics; its "…" offers one's own dynamic's menu or the follows of another's
 * (GroupActionHelper), and the header's button follows the listed user. What a row or the menu
 * asks goes to the listener, this list's own unless another is set.
 */
public class DynamicListFragment extends Fragment implements FragmentLauncher {

    /** What the rows and the menu ask. */
    public interface DynamicListener {
        void onDynamicClick(DynamicDataInfo info);

        void onDynamicSecondaryClick(DynamicDataInfo info);

        void onOwnCreatorClick(DynamicDataInfo info);

        void onOtherCreatorClick(DynamicDataInfo info);

        void onItemClick(DynamicDataInfo item);

        void onDelete(DynamicDataInfo item);

        /**
         * The default answer ignores the item and fetches the first page again.
         */
        void onRefresh(DynamicDataInfo item);

        /**
         * The default answer follows the item's group through the action helper.
         */
        void onFavorite(DynamicDataInfo item);

        void onCancel(DynamicDataInfo item);

        /**
         * target is what was tapped; the default answer acts only on a Group4Newest and ignores
         * view.
         */
        void onHostClick(Object target, View view);
    }

    /**
     * The signed-in account's uid, set in onCreateView; when it equals userId, the follow button
     * is hidden.
     */
    public String currentUserId;
    /** The listed user's uid, as the rows tell it: whom the header's button follows. */
    public String userId;
    /**
     * Starts as this list's own answers; setListener swaps in another, which getListener then
     * returns.
     */
    private DynamicListener listener = new OwnListener();
    private GroupActionHelper actionHelper;
    /**
     * Set by showMenu; hiding the menu does not clear it.
     */
    private DynamicDataInfo item;
    private View menu;
    private TextView followView;
    public String uid;
    public String puid;
    public String groupCid;
    private PullToRefreshAndLoadListView listView;
    private View emptyView;
    /**
     * Holds DynamicDataInfo objects only, since getView, refresh and deleteDynamic cast each
     * element.
     */
    private final List<Object> items = new ArrayList<>();
    private final DynamicController controller = new DynamicController();
    private DynamicPopupHelper popupHelper;
    /**
     * Item ids are positions, so a row's id changes when rows before it are removed or a refresh
     * replaces the list.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is a ShareDynamicItemView. Each bind sets the
            // subviews' click listeners again, so listeners from the row's earlier dynamic are
            // replaced.
            ShareDynamicItemView view = convertView instanceof ShareDynamicItemView
                    ? (ShareDynamicItemView) convertView : new ShareDynamicItemView(parent.getContext());
            DynamicDataInfo info = (DynamicDataInfo) items.get(position);
            view.bind(info);
            bindActions(view, info);
            return view;
        }
    };

    public static Context getHostContext(DynamicListFragment fragment) {
        return fragment.getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_list, container, false);
        // Missing arguments behave like an empty bundle, so uid, puid, groupCid and the header
        // texts come out null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        uid = args.getString("uid");
        puid = args.getString("puid");
        groupCid = args.getString("groupCid");
        ((TextView) view.findViewById(R.id.tv_dynamic_title)).setText(args.getString("title"));
        TextView user = view.findViewById(R.id.tv_dynamic_user);
        user.setText(args.getString("aboutUserName"));
        user.setOnClickListener(new OpenResourceClickListener(this));
        popupHelper = new DynamicPopupHelper(this);
        popupHelper.loadingBar = view.findViewById(R.id.pb_dynamic_loading);
        popupHelper.photoView = view.findViewById(R.id.iv_dynamic_photo);
        popupHelper.photoView.setOnClickListener(new PhotoClickListener(popupHelper));
        // The header photo is requested for puid as soon as the view exists.
        popupHelper.loadPhoto(puid);
        listView = view.findViewById(R.id.lv_dynamic);
        emptyView = view.findViewById(R.id.tv_dynamic_empty);
        emptyView.setOnClickListener(new ActionClickListener2(this));
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnLoadListener(new LoadMoreListener2(popupHelper));
        listView.setOnItemClickListener(new DynamicItemClickListener(this));
        listView.setOnItemLongClickListener(new DynamicItemLongClickListener(this));
        // getAccount() must return an account here; this uid decides the follow button's
        // visibility in refresh.
        currentUserId = AccountManager.getInstance().getAccount().getUid();
        actionHelper = new GroupActionHelper(this);
        followView = view.findViewById(R.id.tv_dynamic_follow);
        followView.setOnClickListener(new ActionClickListener(actionHelper.holder));
        menu = view.findViewById(R.id.ll_dynamic_menu);
        menu.findViewById(R.id.tv_menu_title).setOnClickListener(new DelegateClickListener(this));
        menu.findViewById(R.id.btn_menu_open).setOnClickListener(new CommitClickListener(this));
        menu.findViewById(R.id.btn_menu_delete).setOnClickListener(new DeleteClickListener(this));
        menu.findViewById(R.id.btn_menu_refresh).setOnClickListener(new RefreshClickListener(this));
        menu.findViewById(R.id.btn_menu_group).setOnClickListener(new HostClickListener(this));
        menu.findViewById(R.id.btn_menu_favorite).setOnClickListener(new FavoriteClickListener(this));
        menu.findViewById(R.id.btn_menu_cancel).setOnClickListener(new CancelClickListener(this));
        // The follows load and the first page fetch start together, and neither waits for the
        // other; refresh recomputes follow states each time setItems runs.
        actionHelper.loadAttentions();
        controller.refresh();
        return view;
    }

    public static DynamicListener getListener(DynamicListFragment fragment) {
        return fragment.listener;
    }

    public void setListener(DynamicListener listener) {
        this.listener = listener;
    }

    /** The dynamic whose menu is open. */
    public static DynamicDataInfo getItem(DynamicListFragment fragment) {
        return fragment.item;
    }

    /** What the menu's group button opens: the open dynamic's group. */
    public static Object getClickTarget(DynamicListFragment fragment) {
        // Null while no menu has been opened; otherwise the open dynamic's circle, which may
        // itself be null.
        return fragment.item == null ? null : fragment.item.getCircle();
    }

    /** A row's parts: title, writer, the writer's mark, group, text, "›" and "…". */
    private void bindActions(View row, DynamicDataInfo info) {
        View title = row.findViewById(R.id.tv_dynamic_item_title);
        TextView author = row.findViewById(R.id.tv_dynamic_item_author);
        View creator = row.findViewById(R.id.tv_dynamic_item_creator);
        author.setText(info.getCreaterName());
        // Type 2 rows are topics; every other type is treated as a note built from only the
        // dynamic's id and its writer's id.
        if (info.getType() == 2) {
            Topic4Newest topic = new Topic4Newest(info);
            title.setOnClickListener(new TopicDetailClickListener(this, topic, 0, this));
            author.setOnClickListener(new TopicAuthorClickListener(this, topic));
            creator.setOnClickListener(new TopicCreatorClickListener(this, topic));
        } else {
            NoteInfo note = new NoteInfo();
            note.setCid(info.getId());
            note.setCreaterId(info.getCreateId());
            title.setOnClickListener(new NoteDetailClickListener(this, note, 0, this));
            author.setOnClickListener(new NoteAuthorClickListener(this, note));
            creator.setOnClickListener(new NoteCreatorClickListener(this, note));
        }
        row.findViewById(R.id.tv_dynamic_item_group).setOnClickListener(new DynamicSecondActionListener(this, info));
        row.findViewById(R.id.tv_dynamic_item_content).setOnClickListener(new DynamicFirstActionListener(this, info));
        row.findViewById(R.id.tv_dynamic_item_open).setOnClickListener(new DynamicThirdActionListener(this, info));
        row.findViewById(R.id.tv_dynamic_item_more).setOnClickListener(new DynamicCreatorActionListener(this, info));
    }

    /** Shows the follows as they stand: the header's button and each row's group. */
    public static void refresh(DynamicListFragment fragment) {
        // Each row overwrites userId with its writer's id, so userId ends as the last row's
        // writer; with no rows it keeps its earlier value.
        for (Object o : fragment.items) {
            DynamicDataInfo info = (DynamicDataInfo) o;
            fragment.userId = info.getCreateId();
            if (info.getCircle() != null) {
                // A row's group is marked 1 when the helper reports it as followed, else 0; rows
                // without a circle are skipped.
                info.getCircle().setAttention(fragment.actionHelper.followsGroup(info.getGroupId()) ? 1 : 0);
            }
        }
        // The follow button is hidden when no writer is known or the writer is the signed-in user.
        fragment.followView.setVisibility(fragment.userId == null || fragment.userId.equals(fragment.currentUserId) ? View.GONE : View.VISIBLE);
        fragment.followView.setText(GroupActionHelper.getAttentionManager(fragment.actionHelper).isAttention(fragment.userId)
                ? R.string.dynamic_unfollow_user : R.string.dynamic_follow_user);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void startFragment(Intent intent) {
        try {
            // The intent must name a component. Its class is loaded by name and started with the
            // intent's extras, and an unknown class name is rethrown as IllegalArgumentException.
            ActivityLauncher.start(getContext(), Class.forName(intent.getComponent().getClassName()), intent.getExtras());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void showMenu(DynamicDataInfo info) {
        // Remembers the dynamic so the menu's buttons, reading getItem, act on it.
        item = info;
        ((TextView) menu.findViewById(R.id.tv_menu_title)).setText(info.getTitle());
        menu.setVisibility(View.VISIBLE);
    }

    /** This list's own answers to its rows and menu. */
    private class OwnListener implements DynamicListener {
        @Override
        public void onDynamicClick(DynamicDataInfo info) {
            openDynamicInfo(DynamicListFragment.this, info, 1);
        }

        @Override
        public void onDynamicSecondaryClick(DynamicDataInfo info) {
            // Routes the group tap through onHostClick with no view, so only a Group4Newest circle
            // opens anything.
            onHostClick(info.getCircle(), null);
        }

        @Override
        public void onOwnCreatorClick(DynamicDataInfo info) {
            showMenu(info);
        }

        @Override
        public void onOtherCreatorClick(DynamicDataInfo info) {
            actionHelper.showActions(info);
        }

        @Override
        public void onItemClick(DynamicDataInfo info) {
            menu.setVisibility(View.GONE);
            openDynamicInfo(DynamicListFragment.this, info, 1);
        }

        @Override
        public void onDelete(DynamicDataInfo info) {
            menu.setVisibility(View.GONE);
            // quiet is false here, so a failed delete shows a toast.
            deleteDynamicInfo(DynamicListFragment.this, info, false);
        }

        @Override
        public void onRefresh(DynamicDataInfo info) {
            menu.setVisibility(View.GONE);
            controller.refresh();
        }

        @Override
        public void onFavorite(DynamicDataInfo info) {
            menu.setVisibility(View.GONE);
            GroupActionHelper.followGroup(actionHelper, info);
        }

        @Override
        public void onCancel(DynamicDataInfo info) {
            menu.setVisibility(View.GONE);
        }

        @Override
        public void onHostClick(Object target, View view) {
            menu.setVisibility(View.GONE);
            // Any other target type only hides the menu.
            if (target instanceof Group4Newest) {
                Group group = new Group();
                group.setId(((Group4Newest) target).getId());
                group.setName(((Group4Newest) target).getName());
                GroupTopicFragment.open(getContext(), group);
            }
        }
    }

    /** Fetches the dynamics a page at a time; the list shows them when they come. */
    public class DynamicController {
        /**
         * Rows asked for per page, sent as pageSize.
         */
        private static final int PAGE_SIZE = 20;
        /**
         * Number of the last page shown successfully, 0 until the first success; after a refresh
         * succeeds it is 1, and loadNextPage then asks for 2.
         */
        private int page;
        private boolean loading;
        private boolean refreshing;
        /**
         * Set through markPending; show starts the next page when it finds this set, and clears it
         * first.
         */
        private boolean pending;
        /**
         * Raised by each refresh. Every request remembers the value it started with, and its
         * answer is dropped if a newer refresh has begun since.
         */
        private int generation;

        public boolean isLoading() {
            return loading;
        }

        public boolean isRefreshing() {
            return refreshing;
        }

        /** The next page is asked for once the running load ends. */
        public void markPending(boolean pending, Object unused) {
            this.pending = pending;
        }

        public void refresh() {
            load(true, null);
        }

        public void loadNextPage() {
            load(false, null);
        }

        void load(boolean refresh, Object unused) {
            loading = true;
            // Records whether the latest request is a first page; setItems reads this to choose
            // between replacing and appending rows.
            refreshing = refresh;
            if (refresh) {
                generation++;
            }
            final int gen = generation;
            // A refresh always asks for page 1, otherwise the page after the last one shown (page
            // 3 shown gives 4). Since page moves only when an answer is shown, a failed page is
            // asked for again next time.
            final int want = refresh ? 1 : page + 1;
            final String url = ApiUrls.getUserDynamicsUrl(puid, groupCid) + "&page=" + want + "&pageSize=" + PAGE_SIZE;
            // The request and parsing run on a new thread; the result is posted to the list view,
            // so show runs on the main thread.
            new Thread(() -> {
                TDataDynamicList answer = null;
                try {
                    // A RuntimeException from the request or from parsing leaves the answer null,
                    // which show treats as a failed load.
                    answer = GsonHolder.get().fromJson(HttpUtils.getText(url, false), TDataDynamicList.class);
                } catch (RuntimeException e) {
                    // no answer
                }
                final TDataDynamicList got = answer;
                listView.post(() -> {
                    // Example: a refresh at generation 4, then another refresh making 5; the first
                    // answer carries 4 and is dropped. Next-page loads do not raise the
                    // generation, so one asked before a refresh is dropped too.
                    if (gen == generation) {
                        show(got, want);
                    }
                });
            }).start();
        }
    }

    private void show(TDataDynamicList answer, int page) {
        // The pull indicator stops and loading clears before the attached check, so both reset
        // even after the fragment has left its activity.
        listView.onRefreshComplete();
        controller.loading = false;
        if (getActivity() == null) {
            return;
        }
        // A missing answer, a result other than 1, or missing data or list all count as failure.
        if (answer == null || answer.getResult() != 1 || answer.getData() == null || answer.getData().getList() == null) {
            listView.loadMoreFinish(false, true);
            // With no answer, a new empty TDataDynamicList is passed, so the finish runnable never
            // gets null.
            new LoadFinishRunnable(new DynamicPopupHelper.SearchOwner(popupHelper), answer != null ? answer : new TDataDynamicList()).run();
        } else {
            // The page number advances only here, after a successful answer.
            controller.page = page;
            new LoadListCallback(popupHelper).onPostExecute(answer);
            // The second argument compares rows held with the server's allCount: 40 held of 45
            // gives true, and 45 of 45 gives false.
            listView.loadMoreFinish(answer.getData().getList().isEmpty(), items.size() < answer.getData().getAllCount());
            popupHelper.loadingBar.setVisibility(View.GONE);
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // refreshing stays set until here, after the answer has been handed on; a pending next
        // page then starts, which sets loading again.
        controller.refreshing = false;
        if (controller.pending) {
            controller.pending = false;
            controller.loadNextPage();
        }
    }

    /** A first page replaces the rows, a later one adds to them. */
    public static void setItems(DynamicListFragment fragment, List list) {
        // Whether to clear depends on the controller's refreshing flag, which show keeps set while
        // it hands on a refresh's answer.
        if (fragment.controller.refreshing) {
            fragment.items.clear();
        }
        fragment.items.addAll(list);
        // Recomputes the follow states and the follow button, then notifies the adapter.
        refresh(fragment);
    }

    public static BaseAdapter getAdapter(DynamicListFragment fragment) {
        return fragment.adapter;
    }

    public static View getEmptyView(DynamicListFragment fragment) {
        return fragment.emptyView;
    }

    public static List<Object> getItems(DynamicListFragment fragment) {
        return fragment.items;
    }

    public View getChildAt(int position) {
        // Converts an adapter position to an index among the visible children: with the first
        // visible row at 10, position 12 gives child 2. ViewGroup.getChildAt returns null for an
        // index outside its children.
        return listView.getChildAt(position - listView.getFirstVisiblePosition());
    }

    public static DynamicController getController(DynamicListFragment fragment) {
        return fragment.controller;
    }

    public static void refreshList(DynamicListFragment fragment) {
        // Starts a fresh first-page load, which raises the generation so any answer still in
        // flight is dropped.
        fragment.controller.refresh();
    }

    public static void onActionClicked(DynamicListFragment fragment) {
        // Does the same as refreshList: the action click reloads from page 1.
        fragment.controller.refresh();
    }

    public static Activity getHostActivity(DynamicListFragment fragment) {
        return fragment.getActivity();
    }

    public static DynamicPopupHelper getPopupHelper(DynamicListFragment fragment) {
        return fragment.popupHelper;
    }

    /** A topic opens its page, a note its page. */
    public static void openDynamicInfo(DynamicListFragment fragment, DynamicDataInfo info, int from) {
        // Type 1 is a note, opened by its id; every other type is handled as a topic.
        if (info.getType() == 1) {
            fragment.startActivity(new android.content.Intent(fragment.getActivity(), ShowNoteActivity.class).putExtra("noteId", info.getId()));
            return;
        }
        Topic topic = new Topic();
        // The id must parse as a long; a non-numeric id throws NumberFormatException.
        topic.setId(Long.parseLong(info.getId()));
        topic.setUuid(info.getUuid());
        topic.setTitle(info.getTitle());
        topic.setGroup(new Group());
        topic.getGroup().setId(info.getGroupId());
        topic.getGroup().setName(info.getGroupName());
        NoticeSettingsFragment.getInstance().handleTopic(fragment.getActivity(), topic);
    }

    /** A recommended group opens its topics. */
    public static void openRecommend(DynamicListFragment fragment, DynamicRecommend recommend) {
        Group group = new Group();
        group.setId(recommend.getGroupId());
        group.setName(recommend.getGroupName());
        GroupTopicFragment.open(fragment.getActivity(), group);
    }

    /** The writer's own rows offer the menu. */
    public static void showShareMenu(DynamicListFragment fragment, DynamicDataInfo info, ShareDynamicItemView view, int type) {
        // Only the signed-in account's own rows get the popup; a null or different creator puid
        // does nothing.
        if (info.getCreatePuid() != null && info.getCreatePuid().equals(AccountManager.getInstance().getAccount().getPuid())) {
            fragment.popupHelper.show(info, view);
        }
    }

    /** Deletes the row's topic through the group service, then takes it off the list. */
    public static void deleteDynamicInfo(final DynamicListFragment fragment, final DynamicDataInfo info, boolean quiet) {
        // The delete request carries the signed-in account's puid and the row's id.
        final String url = ApiUrls.getDeleteTopicUrl(AccountManager.getInstance().getAccount().getPuid(), info.getId());
        new Thread(() -> {
            String answer = NetworkUtils2.get(url, false);
            // Success means the answer text contains "result":1; a null answer counts as failure.
            boolean done = answer != null && answer.contains("\"result\":1");
            fragment.listView.post(() -> {
                if (done) {
                    // The row is removed by object equality, and the empty tip shows once no rows
                    // remain.
                    fragment.items.remove(info);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.emptyView.setVisibility(fragment.items.isEmpty() ? View.VISIBLE : View.GONE);
                } else if (!quiet && fragment.getActivity() != null) {
                    ToastUtils.show(fragment.getActivity(), R.string.dynamic_delete_failed);
                }
            });
        }).start();
    }

    /** Takes the rows of one writer off the list. */
    public void deleteDynamic(String createId, boolean quiet) {
        // Walks backwards so that a removal does not shift rows still to be visited; a null
        // createId removes nothing, but the adapter is still notified.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (createId != null && createId.equals(((DynamicDataInfo) items.get(i)).getCreateId())) {
                items.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
