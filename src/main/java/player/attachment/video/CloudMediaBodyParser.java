/*
 * Response parser for the disk media request in VideoPlayHelper.loadDalneTia: it reads the whole
 * body as text and deserializes it into a CloudMediaResponse with the shared Gson from GsonHolder,
 * going through the monitoring wrapper.
 */
package player.attachment.video;

import app.common.json.GsonHolder;
import app.protect.network.parser.ResponseParser;

import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

@NBSInstrumented
public class CloudMediaBodyParser extends ResponseParser<CloudMediaResponse> {
    public final VideoPlayHelper helper;

    public CloudMediaBodyParser(VideoPlayHelper helper) {
        this.helper = helper;
    }

    @Override
    public CloudMediaResponse parse(ResponseBody body) throws IOException {
        // OkHttp lets a body be read only once, so parse can run only once per body.
        String labelStr = body.string();
        Gson gson = GsonHolder.get();
        return !(gson instanceof Gson) ? gson.fromJson(labelStr, CloudMediaResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, labelStr, CloudMediaResponse.class);
    }
}
