package app.profile;

/**
 * Posted on the EventBus when the signed-in account is found to have changed.
 */
public class AccountChangedEvent {
}
