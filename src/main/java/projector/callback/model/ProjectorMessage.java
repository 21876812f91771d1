/*
 * Mutable holder pairing a text with two integer fields, code and value.
 */
package projector.callback.model;

public class ProjectorMessage {
    public String text;
    public int code;

    public int value;

    public ProjectorMessage() {
    }
}
