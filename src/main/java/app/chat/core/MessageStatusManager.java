package app.chat.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppContext;

/** The send or download state of each chat message (an EMMessage.Status ordinal), kept by message id. */
public class MessageStatusManager {

    private static final MessageStatusManager INSTANCE = new MessageStatusManager();

    public static MessageStatusManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return AppContext.get().getSharedPreferences("chat_message_status", Context.MODE_PRIVATE);
    }

    public void updateStatus(String msgId, int status) {
        preferences().edit().putInt(msgId, status).apply();
    }

    /** The stored state, or -1 when none was stored. */
    public int getStatus(String msgId) {
        return preferences().getInt(msgId, -1);
    }
}
