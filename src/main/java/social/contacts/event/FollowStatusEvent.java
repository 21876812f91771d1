package social.contacts.event;

/**
 * Posted on the EventBus when the user follows or stops following someone.
 */
public class FollowStatusEvent {
}
