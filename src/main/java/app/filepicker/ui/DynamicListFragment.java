package app.filepicker.ui;

import android.app.Activity;
import android.content.Context;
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
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.note.widget.ShareDynamicItemView;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TDataList;
import com.fanzhou.widget.PullToRefreshListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.common.json.GsonHolder;
import app.group.listeners.GroupTopicFragment;
import app.group.listeners.NoticeSettingsFragment;

/**
 * A user's topics (arguments "puid", "uid", "groupCid", "gender", "aboutUserName", "tag",
 * "title"): the title, the user's name (a tap opens the profile) and the user's dynamics from the
 * group service (in "groupCid" only, when given). A row opens its topic or note; the writer's long
 * press offers to delete it; pull down fetches the list again, as does a tap on the empty tip.
 */
public class DynamicListFragment extends Fragment {
    public String uid;
    public String puid;
    public String groupCid;
    private PullToRefreshListView listView;
    private View emptyView;
    private final List<Object> items = new ArrayList<>();
    private final DynamicController controller = new DynamicController();
    private DynamicPopupHelper popupHelper;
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
            ShareDynamicItemView view = convertView instanceof ShareDynamicItemView
                    ? (ShareDynamicItemView) convertView : new ShareDynamicItemView(parent.getContext());
            view.bind((DynamicDataInfo) items.get(position));
            return view;
        }
    };

    public static Context getHostContext(DynamicListFragment fragment) {
        return fragment.getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_list, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        uid = args.getString("uid");
        puid = args.getString("puid");
        groupCid = args.getString("groupCid");
        ((TextView) view.findViewById(R.id.tv_dynamic_title)).setText(args.getString("title"));
        TextView user = view.findViewById(R.id.tv_dynamic_user);
        user.setText(args.getString("aboutUserName"));
        user.setOnClickListener(new OpenResourceClickListener(this));
        popupHelper = new DynamicPopupHelper(this);
        listView = view.findViewById(R.id.lv_dynamic);
        emptyView = view.findViewById(R.id.tv_dynamic_empty);
        emptyView.setOnClickListener(new ActionClickListener2(this));
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnItemClickListener(new DynamicItemClickListener(this));
        listView.setOnItemLongClickListener(new DynamicItemLongClickListener(this));
        controller.refresh();
        return view;
    }

    /** Fetches the dynamics; the list shows them when they come. */
    class DynamicController {
        void refresh() {
            load(true, null);
        }

        void load(boolean refresh, Object unused) {
            final String url = ApiUrls.getUserDynamicsUrl(puid, groupCid);
            new Thread(() -> {
                TDataList<DynamicDataInfo> page = null;
                try {
                    page = GsonHolder.get().fromJson(HttpUtils.getText(url, false),
                            new TypeToken<TDataList<DynamicDataInfo>>() {
                            }.getType());
                } catch (RuntimeException e) {
                    // no answer
                }
                final TDataList<DynamicDataInfo> answer = page;
                listView.post(() -> show(answer));
            }).start();
        }
    }

    private void show(TDataList<DynamicDataInfo> answer) {
        listView.onRefreshComplete();
        if (getActivity() == null) {
            return;
        }
        if (answer == null || answer.getResult() != 1 || answer.getData() == null || answer.getData().getList() == null) {
            ToastUtils.showNoNetwork(getActivity());
        } else {
            items.clear();
            items.addAll(answer.getData().getList());
            adapter.notifyDataSetChanged();
        }
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public View getChildAt(int position) {
        return listView.getChildAt(position - listView.getFirstVisiblePosition());
    }

    public static DynamicController getController(DynamicListFragment f) {
        return f.controller;
    }

    public static void refreshList(DynamicListFragment f) {
        f.controller.refresh();
    }

    public static void onActionClicked(DynamicListFragment f) {
        f.controller.refresh();
    }

    public static Activity getHostActivity(DynamicListFragment f) {
        return f.getActivity();
    }

    public static DynamicPopupHelper getPopupHelper(DynamicListFragment f) {
        return f.popupHelper;
    }

    /** A topic opens its page, a note its page. */
    public static void openDynamicInfo(DynamicListFragment f, DynamicDataInfo info, int from) {
        if (info.getType() == 1) {
            f.startActivity(new android.content.Intent(f.getActivity(), ShowNoteActivity.class).putExtra("noteId", info.getId()));
            return;
        }
        Topic topic = new Topic();
        topic.setId(Long.parseLong(info.getId()));
        topic.setUuid(info.getUuid());
        topic.setTitle(info.getTitle());
        NoticeSettingsFragment.getInstance().handleTopic(f.getActivity(), topic);
    }

    /** A recommended group opens its topics. */
    public static void openRecommend(DynamicListFragment f, DynamicRecommend recommend) {
        Group group = new Group();
        group.setId(recommend.getGroupId());
        group.setName(recommend.getGroupName());
        GroupTopicFragment.open(f.getActivity(), group);
    }

    /** The writer's own rows offer the menu. */
    public static void showShareMenu(DynamicListFragment f, DynamicDataInfo info, ShareDynamicItemView view, int type) {
        if (info.getCreatePuid() != null && info.getCreatePuid().equals(AccountManager.getInstance().getAccount().getPuid())) {
            f.popupHelper.show(info, view);
        }
    }

    /** Deletes the row's topic through the group service, then takes it off the list. */
    public static void deleteDynamicInfo(final DynamicListFragment f, final DynamicDataInfo info, boolean quiet) {
        final String url = ApiUrls.getDeleteTopicUrl(AccountManager.getInstance().getAccount().getPuid(), info.getId());
        new Thread(() -> {
            String answer = NetworkUtils2.get(url, false);
            boolean done = answer != null && answer.contains("\"result\":1");
            f.listView.post(() -> {
                if (done) {
                    f.items.remove(info);
                    f.adapter.notifyDataSetChanged();
                    f.emptyView.setVisibility(f.items.isEmpty() ? View.VISIBLE : View.GONE);
                } else if (!quiet && f.getActivity() != null) {
                    ToastUtils.show(f.getActivity(), R.string.dynamic_delete_failed);
                }
            });
        }).start();
    }

    /** Takes the rows of one writer off the list. */
    public void deleteDynamic(String createId, boolean quiet) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (createId != null && createId.equals(((DynamicDataInfo) items.get(i)).getCreateId())) {
                items.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
