package app.client.mobile.config.event;

/**
 * Posted on the EventBus when the app's configuration (AppConfig) changed.
 */
public class ConfigUpdateEvent {
}
