package app.core.message.event;

/**
 * Posted when a new recording takes the microphone, so that any other recording stops.
 */
public class RecordStopEvent {
}
