/*
 * Parses a create-folder response body into a CloudCreateFolderResponse. It reads the body as
 * text, then parses the JSON with the shared Gson from GsonHolder, routed through
 * NBSGsonInstrumentation.fromJson when that object is a Gson.
 */
package dalnetia.callbacks;

import app.protect.network.parser.ResponseParser;
import app.common.json.GsonHolder;

import com.elnoren.mobile.clouddisk.bean.CloudCreateFolderResponse;
import com.elnoren.mobile.clouddisk.ui.CloudEditActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

@NBSInstrumented
public class CreateFolderParser2 extends ResponseParser<CloudCreateFolderResponse> {

    public final CloudEditActivity activity;
    public CreateFolderParser2(CloudEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public CloudCreateFolderResponse parse(ResponseBody responseBody) throws IOException {
        Gson gson = GsonHolder.get();
        // string() consumes and closes the OkHttp body, so this parser must be its only reader.
        String text = responseBody.string();
        return !(gson instanceof Gson) ? gson.fromJson(text, CloudCreateFolderResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, text, CloudCreateFolderResponse.class);
    }
}
