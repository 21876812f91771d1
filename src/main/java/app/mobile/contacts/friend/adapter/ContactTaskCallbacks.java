package app.mobile.contacts.friend.adapter;

import android.widget.BaseAdapter;

import com.elnoren.study.contacts.ContactPersonInfo;

import app.mobile.contacts.friend.flower.FlowerLoader;

/**
 * A list of contacts that tells its screen when a person is to be validated as a friend, and
 * that knows the loader of the persons' flowers.
 */
public abstract class ContactTaskCallbacks extends BaseAdapter {

    public interface ContactListener {
        void validateFriend(ContactPersonInfo personInfo, boolean isFriend);
    }

    protected ContactListener contactListener;
    protected FlowerLoader flowerLoader;

    public void setContactListener(ContactListener contactListener) {
        this.contactListener = contactListener;
    }

    public void setFlowerLoader(FlowerLoader flowerLoader) {
        this.flowerLoader = flowerLoader;
    }
}
