/*
 * Parses an HTTP response body into a CreatePptFolderResponse using the shared Gson from
 * GsonHolder. It reads the whole body as a string and converts it with Gson, going through the NBS
 * instrumentation wrapper so the parse is recorded.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CreatePptFolderResponse;
import com.elnoren.mobile.misavio.ui.CreatePptFolderActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;
import app.common.json.GsonHolder;

@NBSInstrumented
public class CreatePptFolderCallback extends ResponseParser<CreatePptFolderResponse> {
    public final CreatePptFolderActivity activity;

    public CreatePptFolderCallback(CreatePptFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public CreatePptFolderResponse parse(ResponseBody value) throws IOException {
        // The body is read fully into memory; an OkHttp ResponseBody can be consumed only once.
        String body = value.string();
        Gson converter = GsonHolder.get();
        // Both branches parse the same JSON into the same type; the wrapped call is taken whenever
        // the holder returns a Gson instance.
        return (converter instanceof Gson) ? NBSGsonInstrumentation.fromJson(converter, body, CreatePptFolderResponse.class) : converter.fromJson(body, CreatePptFolderResponse.class);
    }
}
