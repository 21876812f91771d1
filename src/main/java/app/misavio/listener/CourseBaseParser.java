/*
 * Response parser that reads the whole body as a string and converts it into a CourseBaseResponse
 * with the shared Gson instance from GsonHolder.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;
import com.google.gson.Gson;
import app.protect.network.parser.ResponseParser;
import app.common.json.GsonHolder;

@NBSInstrumented
public class CourseBaseParser extends ResponseParser<CourseBaseResponse> {
    /**
     * Stored at construction; parse does not use it.
     */
    public final ClassPPTFragment owner;

    public CourseBaseParser(ClassPPTFragment classPPTFragment) {
        this.owner = classPPTFragment;
    }

    @Override
    public CourseBaseResponse parse(ResponseBody body) throws IOException {
        // body.string() reads and consumes the body, so it can run only once per response, and the
        // full body is held in memory.
        String bodyString = body.string();
        Gson converter = GsonHolder.get();
        // The converter is declared as a Gson, so the instanceof test holds for any
        // non-null converter. Parsing then goes through NBSGsonInstrumentation.fromJson.
        return !(converter instanceof Gson) ? converter.fromJson(bodyString, CourseBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(converter, bodyString, CourseBaseResponse.class);
    }
}
