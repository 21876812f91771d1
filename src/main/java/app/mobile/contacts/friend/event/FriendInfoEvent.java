package app.mobile.contacts.friend.event;

/** A friend's details changed; lists of persons draw their rows again. */
public class FriendInfoEvent {
}
