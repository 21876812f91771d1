package app.protect.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends a request again, up to maxRetry more times, while it fails or is answered with an error
 * code.
 */
public class RetryInterceptor implements Interceptor {
    public final int maxRetry;

    public RetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException failure = null;
        for (int attempt = 0; attempt <= maxRetry; attempt++) {
            try {
                Response response = chain.proceed(chain.request());
                if (response.isSuccessful() || attempt == maxRetry) {
                    return response;
                }
                response.close();
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }
}
