/*
 * Adapter over a replaceable list of ContactPersonInfo that renders each person into a
 * GroupMemberView, reusing a row only when convertView is already that type. The action button
 * shows only while an action listener is set, and tapping it passes the row's person with false to
 * that listener.
 */
package app.group.contact.task;

import app.mobile.contacts.friend.adapter.ContactTaskCallbacks;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.mobile.group.ui.GroupMemberView;

import java.util.List;

import social.contacts.data.ContactDataManager;
import social.contacts.ui.action.ContactActionListener;

/**
 * Persons as GroupMemberView rows: avatar (kept on the device), name and flowers; with an action
 * listener, the row's action asks to add the person as a friend.
 */
public class ContactPersonAdapter extends ContactTaskCallbacks {

    private final Context context;
    private List<ContactPersonInfo> items;
    public ContactDataManager dataManager;
    public ContactActionListener actionListener;

    public ContactPersonAdapter(Context context, List<ContactPersonInfo> items) {
        this.context = context;
        this.items = items;
    }

    public List<ContactPersonInfo> getList_person() {
        return items;
    }

    /**
     * Swaps the list reference; getCount and getView read the new list at once, but no change
     * notification is sent here.
     */
    public void setItems(List<ContactPersonInfo> items) {
        this.items = items;
    }

    public void setDataManager(ContactDataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void setActionListener(ContactActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ContactPersonInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a person when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberView view = convertView instanceof GroupMemberView ? (GroupMemberView) convertView : new GroupMemberView(context);
        ContactPersonInfo person = getItem(position);
        view.nameView.setText(person.getName());
        // With no flower data the count is shown empty rather than as 0.
        view.flowerView.setText(person.getUserFlowerData() == null ? ""
                : String.valueOf(person.getUserFlowerData().getFlowerCount()));
        view.setAvatar(person.getPic());
        view.actionView.setVisibility(actionListener == null ? View.GONE : View.VISIBLE);
        // Set on every row even when hidden; the lambda reads actionListener at tap time, not when
        // the row is bound.
        view.actionView.setOnClickListener(v -> actionListener.onContactAction(person, false));
        return view;
    }
}
