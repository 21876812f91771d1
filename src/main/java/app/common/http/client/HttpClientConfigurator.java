package app.common.http.client;

import app.protect.network.ServerUrlInterceptor;
import okhttp3.OkHttpClient;

/**
 * The setup every OkHttp client of the app gets: its requests go to the server that server.url
 * names.
 */
public class HttpClientConfigurator {

    public static OkHttpClient.Builder configure(OkHttpClient.Builder builder) {
        return builder.addInterceptor(new ServerUrlInterceptor());
    }
}
