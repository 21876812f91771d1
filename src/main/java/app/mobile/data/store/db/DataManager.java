package app.mobile.data.store.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.common.json.GsonHolder;

/**
 * The contacts the signed-in user has sent notices to, kept on the device: the receivers' typing
 * box of the notice composer finds them by name (ContactPersonAdapter).
 */
public class DataManager {
    private static DataManager instance;
    private final Context context;
    private SharedPreferences store;
    private final Map<String, ContactPersonInfo> persons = new LinkedHashMap<>();

    private DataManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager(context);
        }
        return instance;
    }

    /** Opens the signed-in user's store. */
    public synchronized void init() {
        store = context.getSharedPreferences("notice_contacts_" + AccountManager.getInstance().getAccount().getUid(),
                Context.MODE_PRIVATE);
    }

    /** Reads the kept contacts. */
    public synchronized void load() {
        persons.clear();
        List<ContactPersonInfo> kept = GsonHolder.get().fromJson(store.getString("persons", "[]"),
                new TypeToken<List<ContactPersonInfo>>() {
                }.getType());
        for (ContactPersonInfo person : kept) {
            persons.put(person.getPuid(), person);
        }
    }

    /** Keeps the persons (by puid, the newest copy). */
    public synchronized void save(List<ContactPersonInfo> picked) {
        for (ContactPersonInfo person : picked) {
            persons.put(person.getPuid(), person);
        }
        store.edit().putString("persons", GsonHolder.get().toJson(new ArrayList<>(persons.values()))).apply();
    }

    /** Copies of the kept persons whose name holds the key. */
    public synchronized List<ContactPersonInfo> searchPersons(String key) {
        List<ContactPersonInfo> found = new ArrayList<>();
        for (ContactPersonInfo person : persons.values()) {
            if (person.getName() != null && person.getName().contains(key)) {
                found.add(GsonHolder.get().fromJson(GsonHolder.get().toJson(person), ContactPersonInfo.class));
            }
        }
        return found;
    }
}
