package app.core.main.group.event;

/**
 * The topic page hands its head (counts) to the page again.
 */
public class JsUiReloadEvent {
}
