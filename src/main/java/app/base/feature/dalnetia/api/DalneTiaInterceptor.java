package app.base.feature.dalnetia.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sits in every client of the cloud storage. The requests carry the signed-in puid themselves, so
 * it passes each one on as it is.
 */
public class DalneTiaInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
