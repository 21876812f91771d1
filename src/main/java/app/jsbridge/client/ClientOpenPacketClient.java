/*
 * Handles a web page's report that a red packet was opened. It checks the chat id and chat type,
 * then marks the packet as received in the local packet table. If the creator and the receiver
 * match, it saves a chat message locally. Otherwise it sends a Hyphenate CMD message with action
 * "redPacketReceive" to the chat, so the other members learn of the receipt. The page's full JSON
 * rides along as the "data" attribute.
 */
package app.jsbridge.client;

import android.app.Activity;

import app.common.json.GsonHolder;
import app.jsbridge.JsClient;
import app.packet.dao.MessageDao;
import app.packet.dao.PacketDao;
import app.packet.model.MessageFactory;

import com.elnoren.mobile.chat.PacketReceiveInfo;
import com.fanzhou.ui.WebClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领取红包后更新红包状态并通知会话
 */
@JsClient(name = "CLIENT_OPEN_PACKET")
@NBSInstrumented
public class ClientOpenPacketClient extends ClientBase {

    public ClientOpenPacketClient(Activity activity, WebClient host) {
        super(activity, host);
    }

    @Override
    public void execute(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString gives "" for a missing key, so the empty check is what rejects payloads
            // without a chat id; nothing is updated or sent then.
            String chatId = jsonObject.optString("chatid");
            if (chatId == null || chatId.equals("")) {
                return;
            }

            // A missing "isSingleChat" reads as 0 and fails the next check. Only 1, 2 and 10 go
            // on.
            int isSingleChat = jsonObject.optInt("isSingleChat");
            // 判断类型： 1群聊， 2单聊， 10聊天室
            if (isSingleChat != 1 && isSingleChat != 2 && isSingleChat != 10) {
                return;
            }

            // The same raw JSON is parsed a second time by Gson into the typed packet info. The
            // org.json object above is used only for validation.
            PacketReceiveInfo packetReceiveInfo = GsonHolder.get().fromJson(data, PacketReceiveInfo.class);
            if (packetReceiveInfo != null) {
                //更新红包领取状态
                PacketDao.of(activity).updateStatus(packetReceiveInfo.getPacketId(), 1);
                // 如果是自己抢到红包，直接插入数据库
                if (packetReceiveInfo.getCreateId().equals(packetReceiveInfo.getReceiveId())) {
                    // When the creator and receiver are the same user, no CMD message is sent; the
                    // message is only stored through MessageDao.
                    MessageDao.save(MessageFactory.build(packetReceiveInfo, chatId));
                } else {
                    //发送cmd消息
                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    // Example: {"chatid":"g1","isSingleChat":1} becomes a GroupChat CMD message
                    // addressed to "g1".
                    if (isSingleChat == 1) {
                        // 群聊
                        message.setChatType(EMMessage.ChatType.GroupChat);
                    } else if (isSingleChat == 2) {
                        // 单聊
                        message.setChatType(EMMessage.ChatType.Chat);
                    } else if (isSingleChat == 10) {
                        // 聊天室
                        message.setChatType(EMMessage.ChatType.ChatRoom);
                    }
                    EMCmdMessageBody cmdMessageBody = new EMCmdMessageBody("redPacketReceive");
                    message.addBody(cmdMessageBody);
                    message.setTo(chatId);
                    try {
                        // If re-parsing fails, the message is still sent, just without the "data"
                        // attribute.
                        message.setAttribute("data", new JSONObject(data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EMClient.getInstance().chatManager().sendMessage(message);
                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught here. The whole handler then returns without touching
            // the packet table.
            e.printStackTrace();
        }
    }
}
