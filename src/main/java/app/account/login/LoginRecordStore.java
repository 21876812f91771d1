/*
 * Keeps up to ten recently used login records as one JSON list in private shared preferences,
 * newest first. save reads the list through load, edits it, and writes the whole list back.
 */
package app.account.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnoren.mobile.study.account.LoginRecord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The accounts typed on the login screens, newest first, kept in the preferences.
 */
public class LoginRecordStore {
    private static final String PREFS = "login_record";
    private static final String KEY = "records";
    private static final int MAX = 10;

    /**
     * Any entry with the same account is removed before the new one goes to the front, so saving
     * it again moves it up. With ten stored and a new account, the oldest of the eleven is
     * dropped.
     */
    public static void save(Context context, LoginRecord record) {
        List<LoginRecord> records = load(context);
        for (Iterator<LoginRecord> it = records.iterator(); it.hasNext(); ) {
            if (it.next().getAccount().equals(record.getAccount())) {
                it.remove();
            }
        }
        records.add(0, record);
        while (records.size() > MAX) {
            records.remove(records.size() - 1);
        }
        prefs(context).edit().putString(KEY, new Gson().toJson(records)).apply();
    }

    public static List<LoginRecord> load(Context context) {
        String json = prefs(context).getString(KEY, null);
        List<LoginRecord> records = json == null ? null
                : new Gson().<List<LoginRecord>>fromJson(json, new TypeToken<List<LoginRecord>>() {
                }.getType());
        // Missing data, or data Gson reads as null, yields a new ArrayList, so save can always add
        // to the result.
        return records == null ? new ArrayList<LoginRecord>() : records;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
