/*
 * Parses an HTTP response body into TData<NoteInfo> with the shared Gson. NoteInfoTypeToken
 * supplies the full generic type, so the inner data is read as NoteInfo.
 */
package app.note.request;

import com.elnoren.mobile.note.NoteInfo;
import com.fanzhou.to.TData;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.lang.reflect.Type;

import app.protect.network.parser.ResponseParser;
import app.common.json.GsonHolder;

import okhttp3.ResponseBody;

@NBSInstrumented
public final class NoteInfoConverter extends ResponseParser<TData<NoteInfo>> {
    @Override
    public TData<NoteInfo> parse(ResponseBody body) throws IOException {
        Gson gson = GsonHolder.get();
        // Reads the whole body into a string; the body can be read only once.
        String json = body.string();
        Type type = new NoteInfoTypeToken(this).getType();
        // A non-null Gson always takes the NBSGsonInstrumentation.fromJson branch.
        return (TData) (!(gson instanceof Gson) ? gson.fromJson(json, type)
                : NBSGsonInstrumentation.fromJson(gson, json, type));
    }
}
