/*
 * Decodes a punch-record response body into a PunchRecordResponse using the shared Gson from
 * GsonHolder; PunchRepository installs it as the parser for its punch-record requests.
 */
package app.attendance.data;

import com.elnoren.mobile.wifi.apiresponse.PunchRecordResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.common.json.GsonHolder;
import app.protect.network.parser.ResponseParser;

/**
 * 打卡记录类型转换器
 */
@NBSInstrumented
public class PunchRecordConverter extends ResponseParser<PunchRecordResponse> {
    public final PunchRepository repository;

    public PunchRecordConverter(PunchRepository repository) {
        this.repository = repository;
    }

    @Override
    public PunchRecordResponse parse(ResponseBody body) throws IOException {
        Gson gson = GsonHolder.get();
        // Read once into a string, because the body's content can be consumed only a single time.
        String json = body.string();
        // A non-null Gson is routed through NBSGsonInstrumentation.fromJson, the instrumented
        // wrapper, with the same Gson, text and target class.
        return !(gson instanceof Gson) ? gson.fromJson(json, PunchRecordResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, PunchRecordResponse.class);
    }
}
