package screencast;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The interceptor of the cast status request: it asks the screen server for an uncached answer.
 */
public class TopicDragHelper implements Interceptor {
    public final ScreenCastManager manager;

    public TopicDragHelper(ScreenCastManager manager) {
        this.manager = manager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Cache-Control", "no-cache").build());
    }
}
