package app.packet.dao;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

/**
 * Stores a chat message locally, in the IM client's conversation.
 */
public final class MessageDao {

    private MessageDao() {
    }

    public static void save(EMMessage message) {
        EMClient.getInstance().chatManager().saveMessage(message);
    }
}
