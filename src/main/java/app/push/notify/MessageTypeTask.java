/*
 * Finishes a background message-type request. After the task completes, the JSON body of a
 * successful result goes to a ToolsHost handler chosen by the profile's type id, 33 or 36.
 */
package app.push.notify;

import android.content.Context;

import com.elnoren.mobile.messagecenter.MessageProfile;
import com.fanzhou.to.TMsg;

import org.json.JSONObject;

import app.common.task.AsyncTaskBase;

public final class MessageTypeTask extends AsyncTaskBase {
    public final MessageProfile profile;
    public final Context context;

    public MessageTypeTask(MessageProfile profile, Context context) {
        this.profile = profile;
        this.context = context;
    }

    @Override
    public void onPostExecute(Object object) {
        // A null result means nothing arrived. Type ids other than 33 and 36 fall through with no
        // action.
        if (object == null) {
            return;
        }
        TMsg msg = (TMsg) object;
        if (msg.getResult() == 1) {
            JSONObject body = (JSONObject) msg.getMsg();
            if (profile.getTypeid() == 33) {
                ToolsHost.handleType33(body, context);
            } else if (profile.getTypeid() == 36) {
                ToolsHost.handleType36(body, context);
            }
        }
    }

}
