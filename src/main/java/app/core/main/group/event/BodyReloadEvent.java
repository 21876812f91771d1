package app.core.main.group.event;

/**
 * The topic page loads its body again.
 */
public class BodyReloadEvent {
}
