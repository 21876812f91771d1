package app.protect.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.protect.network.parser.ResponseParser;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds a Retrofit service for one request chain: set the base URL, and optionally interceptors,
 * a {@link ResponseParser} and timeouts, then {@link #create(Class)}. Service methods may return
 * {@code Call<T>} or {@code LiveData<Resource2<T>>}. Without a parser, bodies are read as plain
 * strings or by Gson. Every client sends its requests through {@link ServerUrlInterceptor}.
 */
public class ApiClient {
    private static final long DEFAULT_TIMEOUT_MILLIS = 30_000;
    /** Call callbacks run on the main thread, as Retrofit does on a device. */
    private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    private String baseUrl;
    private final List<Interceptor> interceptors = new ArrayList<>();
    private final List<Interceptor> networkInterceptors = new ArrayList<>();
    private ResponseParser<?> parser;
    private long connectTimeout = DEFAULT_TIMEOUT_MILLIS;
    private long readTimeout = DEFAULT_TIMEOUT_MILLIS;
    private LoadingListener loadingListener;

    /**
     * Decodes a body read as text, for callers that write the parsing in place.
     */
    public interface TextParser<T> {
        T parse(String body);
    }

    /**
     * Told when a LiveData request starts (true) and ends (false).
     */
    public interface LoadingListener {
        void onLoading(boolean loading);
    }

    // Each entry point starts a fresh chain; the names are the ones the callers use.

    public static ApiClient getInstance() {
        return new ApiClient();
    }

    public static ApiClient getSecureInstance() {
        return new ApiClient();
    }

    public static ApiClient create() {
        return new ApiClient();
    }

    public static ApiClient createDefault() {
        return new ApiClient();
    }

    public static ApiClient createSecondary() {
        return new ApiClient();
    }

    public static ApiClient builder() {
        return new ApiClient();
    }

    public static ApiClient newBuilder() {
        return new ApiClient();
    }

    public static ApiClient newClient() {
        return new ApiClient();
    }

    public static ApiClient liveDataBuilder() {
        return new ApiClient();
    }

    public static ApiClient get() {
        return new ApiClient();
    }

    public static ApiClient getBasic() {
        return new ApiClient();
    }

    public static ApiClient basic() {
        return new ApiClient();
    }

    public static ApiClient standard() {
        return new ApiClient();
    }

    public static ApiClient defaultClient() {
        return new ApiClient();
    }

    public static ApiClient passportClient() {
        return new ApiClient();
    }

    public static ApiClient plainClient() {
        return new ApiClient();
    }

    public static ApiClient authClient() {
        return new ApiClient();
    }

    public ApiClient baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public ApiClient interceptors(Interceptor... interceptors) {
        this.interceptors.addAll(Arrays.asList(interceptors));
        return this;
    }

    public ApiClient addNetworkInterceptors(Interceptor... interceptors) {
        this.networkInterceptors.addAll(Arrays.asList(interceptors));
        return this;
    }

    public ApiClient parser(ResponseParser<?> parser) {
        this.parser = parser;
        return this;
    }

    public ApiClient parser(TextParser<?> parser) {
        return parser(new ResponseParser<Object>() {
            @Override
            public Object parse(ResponseBody body) throws IOException {
                return parser.parse(body.string());
            }
        });
    }

    public ApiClient connectTimeout(long millis) {
        this.connectTimeout = millis;
        return this;
    }

    public ApiClient readTimeout(long millis) {
        this.readTimeout = millis;
        return this;
    }

    public ApiClient setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
        return this;
    }

    public <S> S create(Class<S> service) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .addInterceptor(new ServerUrlInterceptor());
        for (Interceptor interceptor : interceptors) {
            client.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : networkInterceptors) {
            client.addNetworkInterceptor(interceptor);
        }
        Retrofit.Builder retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .callbackExecutor(MAIN_THREAD)
                .addCallAdapterFactory(new LiveDataCallAdapterFactory(loadingListener));
        if (parser != null) {
            retrofit.addConverterFactory(new ParserConverterFactory(parser));
        }
        return retrofit.addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
