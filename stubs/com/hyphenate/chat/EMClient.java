// Stand-in for the Hyphenate IM SDK (not served): called members only. The chat manager keeps
// sent and saved messages in memory instead of reaching an IM server.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public static class EMChatManager {
        public final List<EMMessage> sent = new ArrayList<>();
        public final List<EMMessage> saved = new ArrayList<>();

        public void sendMessage(EMMessage message) {
            sent.add(message);
        }

        public void saveMessage(EMMessage message) {
            saved.add(message);
        }
    }
}
