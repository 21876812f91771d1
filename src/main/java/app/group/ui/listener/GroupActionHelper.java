/*
 * Tracks and changes whom and what the signed-in user follows for a dynamics list. loadAttentions
 * fetches the followed users and groups on a new thread, adds them to AttentionManager's sets on
 * the main thread and refreshes the list. Follow and unfollow actions go through send, which makes
 * the request on a new thread and, when the reply's result is 1, runs a callback that updates the
 * matching set and refreshes. The shown code changes both sets only on the main thread, after a
 * reply has been posted back.
 */
package app.group.ui.listener;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.common.json.GsonHolder;
import app.filepicker.ui.DynamicListFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.study.account.AccountManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The follows of a dynamics list: the list's user (the header's button), and for another's
 * dynamic its group or its writer, chosen in a dialog. Each change is sent to the group service.
 */
public class GroupActionHelper {

    /** Hands the helper to the header's button. */
    public static class ActionHolder {
        /**
         * The helper that created this holder.
         */
        public final GroupActionHelper outer;

        ActionHolder(GroupActionHelper outer) {
            this.outer = outer;
        }
    }

    /** The users (uids) and groups the signed-in user follows. */
    public static class AttentionManager {
        /**
         * Read by isAttention, while groups is read by followsGroup. Both sets are filled by
         * loadAttentions and changed by successful follow requests.
         */
        private final Set<String> users = new HashSet<>();
        private final Set<String> groups = new HashSet<>();

        public boolean isAttention(String uid) {
            return users.contains(uid);
        }
    }

    public final ActionHolder holder = new ActionHolder(this);
    private final DynamicListFragment fragment;
    private final AttentionManager attentionManager = new AttentionManager();

    public GroupActionHelper(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    /** Loads whom and what the user follows; the list shows it when it comes. */
    public void loadAttentions() {
        // Built on the caller's thread from the account's puid.
        String url = ApiUrls.getAttentionListUrl(AccountManager.getInstance().getAccount().getPuid());
        new Thread(() -> {
            String answer = NetworkUtils2.get(url, false);
            new Handler(Looper.getMainLooper()).post(() -> {
                // A null answer counts as failure; parsing happens on the main thread.
                JsonObject reply = answer == null ? null : new JsonParser().parse(answer).getAsJsonObject();
                // On failure, or when the fragment is detached, the sets stay unchanged and
                // nothing is shown.
                if (reply == null || reply.get("result").getAsInt() != 1 || fragment.getActivity() == null) {
                    return;
                }
                JsonObject data = reply.getAsJsonObject("data");
                // addAll merges rather than replaces, so repeated loads add to the existing sets.
                attentionManager.users.addAll(GsonHolder.get().fromJson(data.get("users"), new TypeToken<List<String>>() {
                }.getType()));
                attentionManager.groups.addAll(GsonHolder.get().fromJson(data.get("groups"), new TypeToken<List<String>>() {
                }.getType()));
                DynamicListFragment.refresh(fragment);
            });
        }).start();
    }

    public boolean followsGroup(String groupId) {
        return attentionManager.groups.contains(groupId);
    }

    public static AttentionManager getAttentionManager(GroupActionHelper helper) {
        return helper.attentionManager;
    }

    /** Another's dynamic: follow (or stop following) its group or its writer. */
    public void showActions(DynamicDataInfo info) {
        // The group label comes from the dynamic's own circle attention flag, where 1 means
        // followed. The user label comes from the loaded users set.
        boolean groupFollowed = info.getCircle() != null && info.getCircle().getAttention() == 1;
        String[] items = {
                fragment.getString(groupFollowed ? R.string.dynamic_unfollow_group : R.string.dynamic_follow_group),
                fragment.getString(attentionManager.isAttention(info.getCreateId()) ? R.string.dynamic_unfollow_user : R.string.dynamic_follow_user)};
        new AlertDialog.Builder(fragment.getActivity())
                .setItems(items, (dialog, which) -> new GroupActionDialogListener(this, which == 0 ? 1 : 2, info).onClick(dialog, which))
                .show();
    }

    /** The header's button: follow the list's user, or stop. */
    public static void onActionClick(GroupActionHelper helper) {
        // A toggle: a followed uid is unfollowed and any other uid is followed. Before
        // loadAttentions completes, the set is empty, so the click sends a follow.
        String uid = helper.fragment.userId;
        helper.setUserAttention(uid, !helper.attentionManager.isAttention(uid));
    }

    public static void followGroup(GroupActionHelper helper, DynamicDataInfo info) {
        setGroupAttention(helper, info, true);
    }

    public static void followUser(GroupActionHelper helper, DynamicDataInfo info) {
        helper.setUserAttention(info.getCreateId(), true);
    }

    public static void setGroupAttention(GroupActionHelper helper, DynamicDataInfo info, boolean follow) {
        // info.getCircle() must be non-null, since its id is read both here and in the callback.
        helper.send("group", info.getCircle().getId(), follow, () -> {
            if (follow) {
                helper.attentionManager.groups.add(info.getCircle().getId());
            } else {
                helper.attentionManager.groups.remove(info.getCircle().getId());
            }
            DynamicListFragment.refresh(helper.fragment);
        });
    }

    public void setUserAttention(String uid, boolean follow) {
        send("user", uid, follow, () -> {
            if (follow) {
                attentionManager.users.add(uid);
            } else {
                attentionManager.users.remove(uid);
            }
            DynamicListFragment.refresh(fragment);
        });
    }

    private void send(String kind, String id, boolean follow, Runnable done) {
        // kind is "group" or "user"; following is sent as 1 and unfollowing as 0.
        String url = ApiUrls.getAttentionUrl(kind, AccountManager.getInstance().getAccount().getPuid(), id, follow ? 1 : 0);
        new Thread(() -> {
            String answer = NetworkUtils2.get(url, false);
            new Handler(Looper.getMainLooper()).post(() -> {
                // If the fragment is detached, the reply is dropped: no set update and no toast.
                if (fragment.getActivity() == null) {
                    return;
                }
                JsonObject reply = answer == null ? null : new JsonParser().parse(answer).getAsJsonObject();
                // The sets change only after the server confirms with result 1, so a failed
                // request leaves the shown state as it was.
                if (reply != null && reply.get("result").getAsInt() == 1) {
                    done.run();
                    ToastUtils.show(fragment.getActivity(), reply.get("msg").getAsString());
                } else {
                    ToastUtils.show(fragment.getActivity(), fragment.getString(R.string.group_setting_failed));
                }
            });
        }).start();
    }
}
