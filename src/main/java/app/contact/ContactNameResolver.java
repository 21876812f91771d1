package app.contact;

import android.content.Context;
import android.text.TextUtils;

/**
 * The name to show for a user: the given name, else the user's id.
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
}
