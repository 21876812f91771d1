package a.f.n.base;

import com.elnoren.mobile.R;

/**
 * The tip shown when the app comes back to the front in protection mode.
 */
public class ProtectionTips {

    private static final ProtectionTips INSTANCE = new ProtectionTips();

    public static ProtectionTips getInstance() {
        return INSTANCE;
    }

    public String getText() {
        return ProtectionManager.getInstance().getApplication().getString(R.string.protection_tips);
    }
}
