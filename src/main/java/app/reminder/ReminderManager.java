package app.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnoren.reminder.bean.RemindBean;

import java.util.List;

import app.common.json.GsonHolder;

/**
 * The reminders kept on the device, each under its creation time, with the content it reminds
 * of (the JSON of the notice it belongs to).
 */
public class ReminderManager {

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("reminders", Context.MODE_PRIVATE);
    }

    /** Keeps the reminders with the content; each gets its id (and its creation time when it had none). Returns the same beans. */
    public static List<RemindBean> addReminders(Context context, List<RemindBean> beans, String content) {
        SharedPreferences store = store(context);
        long nextId = store.getLong("nextId", 1);
        SharedPreferences.Editor editor = store.edit();
        long lastTime = 0;
        for (RemindBean bean : beans) {
            bean.setId(nextId++);
            if (bean.getCreatTime() == 0) {
                lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
                bean.setCreatTime(lastTime);
            }
            bean.setContent(content);
            editor.putString("remind_" + bean.getCreatTime(), GsonHolder.get().toJson(bean));
        }
        editor.putLong("nextId", nextId).apply();
        return beans;
    }

    /** The reminder made at that time now reminds of the content given. */
    public static void updateReminder(Context context, long creatTime, String content) {
        SharedPreferences store = store(context);
        String json = store.getString("remind_" + creatTime, null);
        if (json == null) {
            return;
        }
        RemindBean bean = GsonHolder.get().fromJson(json, RemindBean.class);
        bean.setContent(content);
        store.edit().putString("remind_" + creatTime, GsonHolder.get().toJson(bean)).apply();
    }
}
