package app.group.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import a.f.n.base.ActivityLauncher;
import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.common.json.GsonHolder;
import app.group.listeners.GroupTopicFragment;
import app.main.common.FragmentLauncher;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's dynamics (arguments "puid", "uid", "groupCid", "gender", "aboutUserName", "tag",
 * "title"): the title, the user's name (a tap opens the user's profile) with a follow button, and
 * the topics and notes the user wrote. A row opens its topic (or the note's readers), its writer,
 * its group; its "…" offers one's own dynamic's menu (open, delete, refresh, the group) or the
 * follows of another's. What a row asks goes to the listener, this list unless another is set.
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

        void onRefresh(DynamicDataInfo item);

        void onFavorite(DynamicDataInfo item);

        void onCancel(DynamicDataInfo item);

        void onHostClick(Object target, View view);
    }

    public String uid;
    public String puid;
    public String groupCid;
    public String currentUserId;
    /** The listed user's uid, as the list tells it: whom the header's button follows. */
    public String userId;
    private final List<DynamicDataInfo> dynamics = new ArrayList<>();
    private DynamicListener listener = new OwnListener();
    private GroupActionHelper actionHelper;
    private DynamicDataInfo item;
    private BaseAdapter adapter;
    private View menu;
    private TextView followView;

    public static Context getHostContext(DynamicListFragment fragment) {
        return fragment.getContext();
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
        return fragment.item == null ? null : fragment.item.getCircle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_dynamic_list, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        uid = args.getString("uid");
        puid = args.getString("puid");
        groupCid = args.getString("groupCid");
        currentUserId = AccountManager.getInstance().getAccount().getUid();
        ((TextView) view.findViewById(R.id.tv_dynamic_title)).setText(args.getString("title"));
        TextView user = view.findViewById(R.id.tv_dynamic_user);
        user.setText(args.getString("aboutUserName"));
        user.setOnClickListener(v -> {
            if (uid != null && !uid.isEmpty()) {
                app.login.account.LoginInfoNavigator.startLoginInfoByUid(getContext(), uid);
            } else if (puid != null && !puid.isEmpty()) {
                app.login.account.LoginInfoNavigator.startLoginInfoByPuid(getContext(), puid);
            }
        });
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
        adapter = new DynamicAdapter();
        ((ListView) view.findViewById(R.id.lv_dynamics)).setAdapter(adapter);
        load(this);
        return view;
    }

    /** Loads the user's dynamics and whom the signed-in user follows. */
    public static void load(DynamicListFragment f) {
        String url = ApiUrls.getGroupUserDynamicsUrl(AccountManager.getInstance().getAccount().getPuid(), f.puid);
        new Thread(() -> {
            String answer = NetworkUtils2.get(url, false);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (f.getActivity() == null) {
                    return;
                }
                JsonObject reply = answer == null ? null : new JsonParser().parse(answer).getAsJsonObject();
                if (reply == null || reply.get("result").getAsInt() != 1) {
                    ToastUtils.show(f.getActivity(), f.getString(R.string.dynamic_load_failed));
                    return;
                }
                JsonObject data = reply.getAsJsonObject("data");
                f.userId = data.get("uid").getAsString();
                f.dynamics.clear();
                f.dynamics.addAll(GsonHolder.get().fromJson(data.get("list"), new TypeToken<List<DynamicDataInfo>>() {
                }.getType()));
                f.actionHelper.setFollowedUsers(GsonHolder.get().fromJson(data.get("attentionUsers"), new TypeToken<List<String>>() {
                }.getType()));
                refresh(f);
            });
        }).start();
    }

    /** Shows the list and the follow button as they stand. */
    public static void refresh(DynamicListFragment f) {
        f.followView.setVisibility(f.userId == null || f.userId.isEmpty() || f.userId.equals(f.currentUserId) ? View.GONE : View.VISIBLE);
        f.followView.setText(GroupActionHelper.getAttentionManager(f.actionHelper).isAttention(f.userId)
                ? R.string.dynamic_unfollow_user : R.string.dynamic_follow_user);
        f.adapter.notifyDataSetChanged();
    }

    @Override
    public void startFragment(Intent intent) {
        try {
            ActivityLauncher.start(getContext(), Class.forName(intent.getComponent().getClassName()), intent.getExtras());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A topic opens by its id; a note opens its readers. */
    private void open(DynamicDataInfo info) {
        View row = new View(getContext());
        if (info.getType() == 1) {
            new TopicDetailClickListener(this, info.getTopic(), info.getReadCount(), this).onClick(row);
        } else {
            new NoteDetailClickListener(this, info.getNote(), info.getReadCount(), this).onClick(row);
        }
    }

    private void showMenu(DynamicDataInfo info) {
        item = info;
        ((TextView) menu.findViewById(R.id.tv_menu_title)).setText(info.getType() == 1 ? info.getTopic().getTitle() : info.getNote().getTitle());
        menu.setVisibility(View.VISIBLE);
    }

    private void deleteTopic(DynamicDataInfo info) {
        String url = ApiUrls.getDeleteTopicUrl(AccountManager.getInstance().getAccount().getPuid(), String.valueOf(info.getTopic().getId()));
        new Thread(() -> {
            String answer = NetworkUtils2.get(url, false);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (getActivity() == null) {
                    return;
                }
                JsonObject reply = answer == null ? null : new JsonParser().parse(answer).getAsJsonObject();
                ToastUtils.show(getActivity(), reply == null ? getString(R.string.dynamic_load_failed)
                        : reply.get(reply.get("result").getAsInt() == 1 ? "msg" : "errorMsg").getAsString());
                load(this);
            });
        }).start();
    }

    /** This list's own answers to its rows and menu. */
    private class OwnListener implements DynamicListener {
        @Override
        public void onDynamicClick(DynamicDataInfo info) {
            open(info);
        }

        @Override
        public void onDynamicSecondaryClick(DynamicDataInfo info) {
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
            open(info);
        }

        @Override
        public void onDelete(DynamicDataInfo info) {
            menu.setVisibility(View.GONE);
            if (info.getType() == 1) {
                deleteTopic(info);
            }
        }

        @Override
        public void onRefresh(DynamicDataInfo info) {
            menu.setVisibility(View.GONE);
            load(DynamicListFragment.this);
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
            if (target instanceof com.elnoren.mobile.group.Group4Newest) {
                com.elnoren.mobile.group.Group4Newest circle = (com.elnoren.mobile.group.Group4Newest) target;
                Group group = new Group();
                group.setId(circle.getId());
                group.setName(circle.getName());
                GroupTopicFragment.open(getContext(), group);
            }
        }
    }

    private class DynamicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dynamics.size();
        }

        @Override
        public DynamicDataInfo getItem(int position) {
            return dynamics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic, parent, false);
            DynamicDataInfo info = getItem(position);
            DynamicListFragment f = DynamicListFragment.this;
            TextView title = row.findViewById(R.id.tv_item_title);
            TextView author = row.findViewById(R.id.tv_item_author);
            View creator = row.findViewById(R.id.tv_item_creator);
            if (info.getType() == 1) {
                title.setText(info.getTopic().getTitle());
                author.setText(info.getTopic().getCreaterName());
                title.setOnClickListener(new TopicDetailClickListener(f, info.getTopic(), info.getReadCount(), f));
                author.setOnClickListener(new TopicAuthorClickListener(f, info.getTopic()));
                creator.setOnClickListener(new TopicCreatorClickListener(f, info.getTopic()));
            } else {
                title.setText(info.getNote().getTitle());
                author.setText(info.getNote().getCreaterName());
                title.setOnClickListener(new NoteDetailClickListener(f, info.getNote(), info.getReadCount(), f));
                author.setOnClickListener(new NoteAuthorClickListener(f, info.getNote()));
                creator.setOnClickListener(new NoteCreatorClickListener(f, info.getNote()));
            }
            TextView group = row.findViewById(R.id.tv_item_group);
            group.setText(info.getCircle() == null ? "" : info.getCircle().getName());
            group.setOnClickListener(new DynamicSecondActionListener(f, info));
            TextView read = row.findViewById(R.id.tv_item_read);
            read.setText(getString(R.string.dynamic_read_count, info.getReadCount()));
            read.setOnClickListener(new DynamicFirstActionListener(f, info));
            row.setOnClickListener(new DynamicThirdActionListener(f, info));
            row.findViewById(R.id.tv_item_more).setOnClickListener(new DynamicCreatorActionListener(f, info));
            return row;
        }
    }
}
