package social.contacts.ui.action;

import com.elnoren.study.contacts.ContactPersonInfo;

/**
 * Told when the action of a person's row (add as a friend, validate) is tapped.
 */
public interface ContactActionListener {

    void onContactAction(ContactPersonInfo person, boolean validate);

    void onContactReset();
}
