/*
 * Maps each raw WebSocket message to a WSMessage by parsing its text as a WSBody with the app's
 * shared Gson converter. It pairs the result with the json string fixed at construction.
 */
package app.screencast.websocket;

import app.base.json.JsonUtils;

import android.text.TextUtils;

import io.reactivex.functions.Function;

import app.core.screencast.control.channel.stomp.frame.RawWSMessage;

import com.elnoren.study.screencast.websocket.ScreenCastService;
import com.elnoren.study.screencast.websocket.message.WSBody;
import com.elnoren.study.screencast.websocket.message.WSMessage;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WSMessageMapper implements Function<RawWSMessage, WSMessage> {
    public final ScreenCastService service;
    public final String json;

    public WSMessageMapper(ScreenCastService service, String json) {
        this.service = service;
        this.json = json;
    }

    @Override
    public WSMessage apply(RawWSMessage rawWSMessage) throws Exception {
        String text = rawWSMessage.getText();
        if (!TextUtils.isEmpty(text)) {
            Gson gson = JsonUtils.getConverter();
            // When the converter is a Gson instance, parsing goes through the instrumentation
            // helper. Malformed text makes the parse throw, which fails this mapping step for the
            // stream.
            WSBody body = !(gson instanceof Gson) ? gson.fromJson(text, WSBody.class)
                    : NBSGsonInstrumentation.fromJson(gson, text, WSBody.class);
            // Every message carries the same json string given to the constructor, whatever its
            // text.
            return WSMessage.create(json, body);
        }
        // Null or empty text yields a message with no body, so callers must allow a null
        // body.
        return WSMessage.create(json, null);
    }
}
