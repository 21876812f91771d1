/*
 * Parses an HTTP response body as JSON into a SimpleData object using the shared Gson instance.
 */
package app.misavio.listener;

import com.fanzhou.loader.SimpleData;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.common.json.GsonHolder;
import com.google.gson.Gson;
import app.protect.network.parser.ResponseParser;

@NBSInstrumented
public class SimpleDataCallback extends ResponseParser<SimpleData> {

    private final PagedListFragment host;
    
    public SimpleDataCallback(PagedListFragment host) {
        this.host = host;
    }

    @Override
    public SimpleData parse(ResponseBody body) throws IOException {
        Gson gson = GsonHolder.get();
        // The body is read once into a string; an OkHttp body cannot be read again after this.
        String json = body.string();
        // When the instance is a Gson, parsing goes through the instrumentation wrapper; otherwise
        // Gson's own fromJson is used.
        return !(gson instanceof Gson) ? gson.fromJson(json, SimpleData.class) : NBSGsonInstrumentation.fromJson(gson, json, SimpleData.class);
    }
}
