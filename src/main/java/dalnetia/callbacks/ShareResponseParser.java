/*
 * Turns a folder share response body into a CloudFolderShareResponse. The body is read as text and
 * the JSON is parsed with the app's shared Gson, going through NBSGsonInstrumentation.fromJson
 * when that object is a Gson.
 */
package dalnetia.callbacks;

import app.protect.network.parser.ResponseParser;
import app.common.json.GsonHolder;

import com.elnoren.mobile.clouddisk.bean.CloudFolderShareResponse;
import com.elnoren.mobile.clouddisk.ui.CloudSearchActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

@NBSInstrumented
public class ShareResponseParser extends ResponseParser<CloudFolderShareResponse> {

    public final CloudSearchActivity activity;

    public ShareResponseParser(CloudSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public CloudFolderShareResponse parse(ResponseBody responseBody) throws IOException {
        // The body is read as text before the Gson instance is fetched. string() consumes and
        // closes the body, so it can be read only once.
        String text = responseBody.string();
        Gson gson = GsonHolder.get();
        return !(gson instanceof Gson) ? gson.fromJson(text, CloudFolderShareResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, text, CloudFolderShareResponse.class);
    }
}
