/*
 * Posted through UidFetchTask's handler with a fetched uid. It posts an AccountChangedEvent on the
 * default EventBus when that uid differs from the current account's uid.
 */
package app.push.notify;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import com.elnoren.study.account.AccountManager;
import app.profile.AccountChangedEvent;

public class UidChangeTask implements Runnable {

    public final UidFetchTask parent;
    public final String uid;

    public UidChangeTask(UidFetchTask parent, String value) {
        this.parent = parent;
        this.uid = value;
    }

    @Override
    public void run() {

        String originUid = AccountManager.getInstance().getAccount().getUid();

        // TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(uid, originUid)) {
            EventBus.getDefault().post(new AccountChangedEvent());
        }

    }
}
