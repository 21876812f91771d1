/*
 * Reads a reply body as text and maps its JSON result code to a Boolean that is true only when
 * result equals 1.
 */
package app.course.remote;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.protect.network.parser.ResponseParser;
import app.common.util.StringUtils;

@NBSInstrumented
public class ExistsFlagParser extends ResponseParser<Boolean> {

    public final ClassListRepository repository;

    public ExistsFlagParser(ClassListRepository repository){
        this.repository = repository;
    }

    @Override
    public Boolean parse(ResponseBody body) throws IOException {
        String raw = body.string();
        // An empty body skips parsing and yields false.
        if(!StringUtils.isEmpty(raw)){
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(raw);
                // getInt throws when result is missing or not numeric. The catch then falls
                // through to false, the same value a result of 0 gives.
                int result = jsonObject.getInt("result");
                return result == 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
