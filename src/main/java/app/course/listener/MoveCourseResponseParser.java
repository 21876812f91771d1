/*
 * Turns the move-course HTTP response into a Result holding the raw body text, hands that Result
 * to the activity, and then returns it to the network layer.
 */
package app.course.listener;

import app.protect.network.parser.ResponseParser;

import com.elnoren.misavio.aphone.ui.course.MoveCourseDataActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

public class MoveCourseResponseParser extends ResponseParser<com.fanzhou.loader.Result> {

    public final MoveCourseDataActivity activity;

    public MoveCourseResponseParser(MoveCourseDataActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public com.fanzhou.loader.Result parse(ResponseBody body) throws IOException {
        com.fanzhou.loader.Result result = new com.fanzhou.loader.Result();
        // The body can be read only once; an IOException thrown here means handleResult is never
        // reached.
        result.setRawData(body.string());
        activity.handleResult(result);
        return result;
    }
}
