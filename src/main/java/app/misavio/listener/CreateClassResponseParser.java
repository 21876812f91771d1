/*
 * Turns a create-class HTTP response into a Result whose raw data is the body read as a string,
 * with no further parsing.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.CreateClassActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

public class CreateClassResponseParser extends ResponseParser<Result>{
    public final CreateClassActivity activity;

    public CreateClassResponseParser(CreateClassActivity act) {
        this.activity = act;
    }

    @Override
    public Result parse(ResponseBody rb) throws IOException {
        Result r = new Result();
        // ResponseBody.string() reads the whole body and closes it; an I/O failure propagates as
        // IOException.
        r.setRawData(rb.string());
        return r;
    }
}
