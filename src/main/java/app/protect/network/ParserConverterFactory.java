package app.protect.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands every response body of a client to the one {@link ResponseParser} the caller gave it.
 */
class ParserConverterFactory extends Converter.Factory {
    private final ResponseParser<?> parser;

    ParserConverterFactory(ResponseParser<?> parser) {
        this.parser = parser;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return parser;
    }
}
