/*
 * Turns a response body into a CourseBaseResponse by reading it fully as text and mapping the JSON
 * with the Gson instance from GsonHolder.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;
import app.common.json.GsonHolder;

public class CourseBaseResponseParser extends ResponseParser<CourseBaseResponse> {

    public final ClassPPTFragment host;

    public CourseBaseResponseParser(ClassPPTFragment host) {
        this.host = host;
    }

    @Override
    public CourseBaseResponse parse(ResponseBody response) throws IOException {
        String rawData = response.string();
        Gson converter = GsonHolder.get();
        // Malformed JSON makes Gson throw JsonSyntaxException, an unchecked exception that is not
        // covered by the IOException in the signature.
        return converter.fromJson(rawData, CourseBaseResponse.class);
    }
}
