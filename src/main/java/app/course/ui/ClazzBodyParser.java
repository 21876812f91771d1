/*
 * Turns an HTTP response body into a Clazz by reading the whole body as a string and passing it to
 * CourseHelper.parseClazz.
 */
package app.course.ui;

import com.elnoren.misavio.common.model.Clazz;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public final class ClazzBodyParser extends ResponseParser<Clazz> {

    @Override
    public Clazz parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return CourseHelper.parseClazz(json);
    }
}
