package app.classroom.screenshare;

/**
 * Posted on the event bus when a screen push that the teacher asked for has stopped.
 */
public class ShareStoppedEvent {
}
