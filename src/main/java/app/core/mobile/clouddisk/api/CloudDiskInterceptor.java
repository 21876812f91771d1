package app.core.mobile.clouddisk.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sits in the cloud disk's clients. The requests carry the signed-in puid themselves, so it passes
 * each one on as it is.
 */
public class CloudDiskInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
