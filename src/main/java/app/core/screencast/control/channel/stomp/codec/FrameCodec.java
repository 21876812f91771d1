package app.core.screencast.control.channel.stomp.codec;

import app.core.screencast.control.channel.stomp.frame.RawWSMessage;
import app.core.screencast.control.channel.stomp.frame.StompCommand;
import app.core.screencast.control.channel.stomp.frame.StompHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns STOMP frames into the text sent over the socket and back: the command line, one line a
 * header, an empty line, the body and a NUL. A frame of line ends only is a heartbeat.
 */
public class FrameCodec {
    private final Converter<RawWSMessage, String> encoder = new Converter<RawWSMessage, String>() {
        @Override
        public String convert(RawWSMessage message) {
            StringBuilder frame = new StringBuilder(message.getCommand().getName()).append('\n');
            for (StompHeader header : message.getHeaders()) {
                frame.append(header.getKey()).append(':').append(header.getValue()).append('\n');
            }
            frame.append('\n');
            if (message.getText() != null) {
                frame.append(message.getText());
            }
            return frame.append('\u0000').toString();
        }
    };

    private final Converter<String, RawWSMessage> decoder = new Converter<String, RawWSMessage>() {
        @Override
        public RawWSMessage convert(String text) {
            String frame = text.replace("\r\n", "\n");
            int nul = frame.indexOf('\u0000');
            if (nul >= 0) {
                frame = frame.substring(0, nul);
            }
            frame = frame.replaceFirst("^\n+", "");
            int end = frame.indexOf("\n\n");
            String head = end < 0 ? frame : frame.substring(0, end);
            String body = end < 0 ? null : frame.substring(end + 2);
            String[] lines = head.split("\n");
            List<StompHeader> headers = new ArrayList<StompHeader>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) {
                    headers.add(new StompHeader(lines[i].substring(0, colon), lines[i].substring(colon + 1)));
                }
            }
            return new RawWSMessage(StompCommand.of(lines[0].trim()), headers, body);
        }
    };

    public static FrameCodec create() {
        return new FrameCodec();
    }

    public Converter<RawWSMessage, String> getEncoder() {
        return encoder;
    }

    public Converter<String, RawWSMessage> getDecoder() {
        return decoder;
    }

    public interface Converter<F, T> {
        T convert(F from);
    }
}
