/*
 * Turns a JSON response string into an Attachment: the first entry of the "videolist" array holds
 * an "attachment" JSON string, which JsonUtils deserializes, and any exception is printed and
 * swallowed, so callers get null for bad JSON as well as for a missing or empty list.
 */
package player.attachment.video;

import android.text.TextUtils;

import app.base.json.JsonUtils;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class AttachmentJsonParser {
    public static Attachment parseAttachment(String response) {
        Attachment attachment = null;
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(response);
            int playPosition = json.optInt("playPosition", 0);//播放位置
            String userInfoUrl = json.optString("videoInfoURLStr");
            StringBuffer sb = new StringBuffer(userInfoUrl);
            // The puid is appended only when the URL is non-empty and already contains a query
            // mark; an empty or query-free URL is left unchanged.
            if (!TextUtils.isEmpty(userInfoUrl) && userInfoUrl.contains("?")) {
                sb.append("puid=" + AccountManager.getInstance().getAccount().getPuid());
            }
            String videoInfoUrlStr = sb.toString();
            JSONArray videoList = json.optJSONArray("videolist");
            if (videoList != null && videoList.length() > 0) {
                // Only index 0 is read. An entry that is not an object throws, is caught below,
                // and yields null.
                JSONObject obj = (JSONObject) videoList.get(0);
                String attStr = obj.optString("attachment");
                attachment = JsonUtils.fromJson(attStr, Attachment.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attachment;
    }
}
