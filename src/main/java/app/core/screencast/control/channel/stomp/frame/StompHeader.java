/*
 * Holds one header's name and value as immutable strings; FrameCodec writes them joined by a colon
 * and splits decoded lines at the first colon.
 */
package app.core.screencast.control.channel.stomp.frame;

/**
 * One "key:value" line of a STOMP frame.
 */
public class StompHeader {
    private final String key;
    private final String value;

    public StompHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
