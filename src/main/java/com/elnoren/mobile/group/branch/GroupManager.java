package com.elnoren.mobile.group.branch;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.common.json.GsonHolder;

import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's groups, loaded from the group service; the screens that show groups hear
 * each change through a GroupStateListener. Also applies a changed group to the groups a screen
 * holds.
 */
public final class GroupManager {

    public interface OnGroupUpdateListener {
        boolean update(Group target, Group changed);
    }

    /** LOAD uses the groups already loaded; REFRESH asks the server again. */
    public enum LoadMode {
        LOAD, REFRESH
    }

    public interface GroupStateListener {
        void onGroupStateChanged(boolean result);
    }

    /** Hears one load of the groups: its start, then whether it succeeded. */
    public interface OnLoadListener {
        void onStart();

        void onComplete(boolean success, String msg);
    }

    private static GroupManager instance;
    private static Context instanceContext;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Group> groups = new ArrayList<>();
    private final List<GroupStateListener> stateListeners = new ArrayList<>();
    private boolean loaded;

    private GroupManager() {
    }

    public static synchronized GroupManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instanceContext != app) {
            instance = new GroupManager();
            instanceContext = app;
        }
        return instance;
    }

    /** Hands the changed group to the listener for the held group with its id. */
    public static boolean update(List<Group> groups, Group changed, OnGroupUpdateListener listener) {
        for (Group group : groups) {
            if (group.getId() != null && group.getId().equals(changed.getId())) {
                return listener.update(group, changed);
            }
        }
        return listener.update(null, changed);
    }

    public List<Group> getGroups() {
        return new ArrayList<>(groups);
    }

    public void addGroupStateListener(GroupStateListener listener) {
        stateListeners.add(listener);
    }

    public void removeGroupStateListener(GroupStateListener listener) {
        stateListeners.remove(listener);
    }

    public void load(Activity activity, LoadMode mode) {
        if (mode == LoadMode.LOAD && loaded) {
            notifyState(true);
        } else {
            loadGroups(activity, mode);
        }
    }

    /** Fetches the user's groups; the listener hears this load, the state listeners too. */
    public void loadGroups(Activity activity, final OnLoadListener listener) {
        listener.onStart();
        addGroupStateListener(new GroupStateListener() {
            @Override
            public void onGroupStateChanged(boolean result) {
                removeGroupStateListener(this);
                listener.onComplete(result, result ? null : "数据加载失败");
            }
        });
        loadGroups(activity, LoadMode.REFRESH);
    }

    /** Fetches the user's groups off the main thread; the listeners hear the outcome. */
    public void loadGroups(Activity activity, LoadMode mode) {
        final String url = ApiUrls.getGroupListUrl(AccountManager.getInstance().getAccount().getPuid(), "", "", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Group> fetched = null;
                try {
                    JsonObject reply = new JsonParser().parse(NetworkUtils2.get(url, false)).getAsJsonObject();
                    if (reply.get("result").getAsInt() == 1) {
                        fetched = GsonHolder.get().fromJson(reply.get("data"), new TypeToken<List<Group>>() {
                        }.getType());
                    }
                } catch (RuntimeException e) {
                    fetched = null;
                }
                final List<Group> result = fetched;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            groups.clear();
                            groups.addAll(result);
                            loaded = true;
                        }
                        notifyState(result != null);
                    }
                });
            }
        }).start();
    }

    public void removeGroup(Activity activity, Group group) {
        for (int i = groups.size() - 1; i >= 0; i--) {
            if (groups.get(i).getId() != null && groups.get(i).getId().equals(group.getId())) {
                groups.remove(i);
            }
        }
        notifyState(true);
    }

    public void clear() {
        groups.clear();
        loaded = false;
    }

    private void notifyState(boolean result) {
        for (GroupStateListener listener : new ArrayList<>(stateListeners)) {
            listener.onGroupStateChanged(result);
        }
    }

    /** Topics the user praised on their pages since the groups were loaded, by topic id. */
    private final java.util.Set<Long> praisedTopics = new java.util.HashSet<>();

    public void addPraise(long topicId) {
        praisedTopics.add(topicId);
    }

    public void cancelPraise(long topicId) {
        praisedTopics.remove(topicId);
    }
}
