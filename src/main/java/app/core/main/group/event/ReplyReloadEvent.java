package app.core.main.group.event;

/**
 * The topic page loads its replies again from the first page.
 */
public class ReplyReloadEvent {
}
