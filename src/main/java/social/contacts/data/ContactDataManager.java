package social.contacts.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.mobile.resource.flower.UserFlower;

import java.util.List;

import app.notice.ui.IndexActionListener;
import app.resource.flower.FlowerCache;
import social.contacts.FlowerKey;

/**
 * Fills in what the app already knows of listed persons (their flowers, from the flower cache)
 * and tells the list on the main thread.
 */
public class ContactDataManager {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public ContactDataManager(Context context) {
    }

    public void loadFlowers(final List<ContactPersonInfo> persons, final IndexActionListener<List<ContactPersonInfo>> listener) {
        for (ContactPersonInfo person : persons) {
            UserFlower flower = FlowerCache.getInstance().getFlower(new FlowerKey(person.getUid(), person.getPuid()));
            if (flower != null) {
                person.setUserFlowerData(flower.getCount());
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIndexSuccess(persons);
            }
        });
    }

    /** Drops the answers still to come. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
