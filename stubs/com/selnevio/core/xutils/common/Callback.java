/*
 * Stand-in for the callback types of a re-packaged xUtils HTTP library (not served): only the
 * members that app.core.common.net.HttpClient calls. The notes parts complete it.
 */
package com.selnevio.core.xutils.common;

public interface Callback {

    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    interface ProgressCallback<ResultType> extends CommonCallback<ResultType> {
        void onStarted();

        void onLoading(long total, long current, boolean isDownloading);

        default void onWaiting() {
        }
    }

    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
