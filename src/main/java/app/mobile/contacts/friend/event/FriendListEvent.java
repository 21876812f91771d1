package app.mobile.contacts.friend.event;

/** Friends were added or removed; lists of persons draw their rows again. */
public class FriendListEvent {
}
