package app.protect.network.parser;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Turns a response body into the value a service method returns. Given to
 * {@code ApiClient.parser(...)}, it decodes every response of the services that client creates.
 */
public abstract class ResponseParser<T> implements Converter<ResponseBody, T> {

    public abstract T parse(ResponseBody body) throws IOException;

    @Override
    public T convert(ResponseBody body) throws IOException {
        return parse(body);
    }
}
