package app.mobile.contacts.friend.flower;

import android.content.Context;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.List;

import app.base.task.AsyncTaskListener;
import social.contacts.data.ContactDataManager;

/**
 * Gives persons the flower counts the device already knows (the flower cache), then tells the
 * listener; release drops what is still to come.
 */
public class FlowerLoader {
    private final ContactDataManager dataManager;

    public FlowerLoader(Context context) {
        dataManager = new ContactDataManager(context);
    }

    public void loadFlowers(List<ContactPersonInfo> persons, AsyncTaskListener listener) {
        dataManager.loadFlowers(persons, listener::onPostExecute);
    }

    public void release() {
        dataManager.release();
    }
}
