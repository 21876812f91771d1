/*
 * Maps a reply's JSON result code to a Boolean, the same rule as ExistsFlagParser: true only for
 * result 1.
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
public class ResultFlagParser extends ResponseParser<Boolean> {

    public final ClassListRepository repository;

    public ResultFlagParser(ClassListRepository repository){
        this.repository = repository;
    }

    @Override
    public Boolean parse(ResponseBody body) throws IOException {
        String raw = body.string();
        // An empty body skips parsing and returns false.
        if (!StringUtils.isEmpty(raw)) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(raw);
                // getInt throws for a missing or non-numeric result. The catch then reaches the
                // final false, so parse failures and other codes look alike.
                int result = jsonObject.getInt("result");
                return result == 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
