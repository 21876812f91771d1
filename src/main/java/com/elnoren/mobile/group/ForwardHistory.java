package com.elnoren.mobile.group;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.json.GsonHolder;

import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A recent target of the topic composer (a group: id and name), newest first, at most five, kept
 * per user on the device.
 */
public class ForwardHistory {
    private static final int MAX = 5;

    private String id;
    private String name;
    /** The group itself, when a caller has it at hand; the device keeps only id and name. */
    private transient Group group;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Group getGroup() {
        return group;
    }

    /** The kept id and name, as a group's JSON. */
    public String getJson() {
        return GsonHolder.get().toJson(this);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("topic_forward_history", Context.MODE_PRIVATE);
    }

    private static String key() {
        return AccountManager.getInstance().getAccount().getPuid();
    }

    public static List<ForwardHistory> load(Context context) {
        String saved = prefs(context).getString(key(), null);
        return saved == null ? new ArrayList<>()
                : new ArrayList<>(Arrays.asList(GsonHolder.get().fromJson(saved, ForwardHistory[].class)));
    }

    public static void record(Context context, Group group) {
        List<ForwardHistory> list = load(context);
        list.removeIf(h -> h.id.equals(group.getId()));
        ForwardHistory history = new ForwardHistory();
        history.id = group.getId();
        history.name = group.getName();
        list.add(0, history);
        while (list.size() > MAX) {
            list.remove(list.size() - 1);
        }
        prefs(context).edit().putString(key(), GsonHolder.get().toJson(list)).apply();
    }
}
