package app.contact;

import android.content.Context;
import android.text.TextUtils;

import com.elnoren.mobile.group.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * The name to show for a user: the given name, else the user's id; the names of share groups.
 */
public class ContactNameResolver {
    private static ContactNameResolver instance;

    private ContactNameResolver(Context context) {
    }

    public static synchronized ContactNameResolver getInstance(Context context) {
        if (instance == null) {
            instance = new ContactNameResolver(context.getApplicationContext());
        }
        return instance;
    }

    public String resolveName(String puid, String name) {
        return TextUtils.isEmpty(name) ? puid : name;
    }

    /** The names of the groups whose ids are given, in that order, joined by "、". */
    public String getGroupNames(String[] ids, List<Group> groups) {
        List<String> names = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                for (Group group : groups) {
                    if (TextUtils.equals(id, group.getId()) && !TextUtils.isEmpty(group.getName())) {
                        names.add(group.getName());
                        break;
                    }
                }
            }
        }
        return TextUtils.join("、", names);
    }
}
