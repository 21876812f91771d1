package app.group.listener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Marks the viewer busy while a viewport report is on its way, so that no second one starts.
 */
public class ReportInterceptor implements Interceptor {
    public final ImagePreviewController controller;

    public ReportInterceptor(ImagePreviewController controller) {
        this.controller = controller;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        ImagePreviewController.setBusy(controller, true);
        return chain.proceed(chain.request());
    }
}
