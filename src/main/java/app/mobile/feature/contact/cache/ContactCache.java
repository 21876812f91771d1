package app.mobile.feature.contact.cache;

import android.content.Context;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The persons found last by a contacts search, by puid, with the details the search list drops
 * (school, department).
 */
public class ContactCache {
    private static ContactCache instance;
    private final Map<String, ContactPersonInfo> persons = new HashMap<>();

    public static synchronized ContactCache getInstance(Context context) {
        if (instance == null) {
            instance = new ContactCache();
        }
        return instance;
    }

    public synchronized void cache(List<ContactPersonInfo> found) {
        for (ContactPersonInfo person : found) {
            persons.put(person.getPuid(), person);
        }
    }
}
