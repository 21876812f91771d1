/*
 * Selects the frames that belong to one destination for a subscription stream.
 */
package app.stomp.client;

import app.core.screencast.control.channel.stomp.frame.RawWSMessage;
import app.core.screencast.control.channel.stomp.frame.StompCommand;
import app.core.screencast.control.channel.stomp.frame.StompHeader;

import io.reactivex.functions.Predicate;

public class DestinationFilter implements Predicate<RawWSMessage> {
    public final StompClient client;
    public final String destination;

    public DestinationFilter(StompClient client, String destination) {
        this.client = client;
        this.destination = destination;
    }

    @Override
    public boolean test(RawWSMessage message) throws Exception {
        // Commands are compared by name, so only MESSAGE frames pass. A frame with no destination
        // header is rejected, and the header value must equal destination exactly, including case.
        if (!StompCommand.MESSAGE.getName().equals(message.getCommand().getName())) {
            return false;
        }

        StompHeader header = message.getHeader("destination");
        return header != null && this.destination.equals(header.getValue());
    }
}
