package social.contacts;

import android.text.TextUtils;

/**
 * Names one user's flowers in the flower cache: by uid, else by puid.
 */
public class FlowerKey {

    private final String uid;
    private final String puid;

    public FlowerKey(String uid, String puid) {
        this.uid = uid;
        this.puid = puid;
    }

    private String id() {
        return !TextUtils.isEmpty(uid) ? "u" + uid : "p" + puid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FlowerKey && id().equals(((FlowerKey) o).id());
    }

    @Override
    public int hashCode() {
        return id().hashCode();
    }
}
