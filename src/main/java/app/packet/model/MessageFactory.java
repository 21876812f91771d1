package app.packet.model;

import com.elnoren.mobile.chat.PacketReceiveInfo;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

/**
 * The chat note "red packet received" for a packet the user opened.
 */
public final class MessageFactory {

    private MessageFactory() {
    }

    public static EMMessage build(PacketReceiveInfo info, String chatId) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.addBody(new EMCmdMessageBody("redPacketReceive"));
        message.setTo(chatId);
        message.setAttribute("packetId", info.getPacketId());
        return message;
    }
}
