package app.protect.network;

import android.arch.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import reader.epub.ui.Resource2;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets a service method return {@code LiveData<T>} (the body, on success only) or
 * {@code LiveData<Resource2<T>>}: the request starts when the
 * LiveData gets its first active observer, which sees loading, then success with the body, or an
 * error carrying the failure.
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {
    private final ApiClient.LoadingListener loadingListener;

    public LiveDataCallAdapterFactory(ApiClient.LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != LiveData.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        Type resourceType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(resourceType) != Resource2.class || !(resourceType instanceof ParameterizedType)) {
            // LiveData<T>: only a successful body is delivered.
            return new CallAdapter<Object, LiveData<Object>>() {
                @Override
                public Type responseType() {
                    return resourceType;
                }

                @Override
                public LiveData<Object> adapt(Call<Object> call) {
                    return new BodyLiveData<>(call, loadingListener);
                }
            };
        }
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) resourceType);
        return new CallAdapter<Object, LiveData<Resource2<Object>>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public LiveData<Resource2<Object>> adapt(Call<Object> call) {
                return new CallLiveData<>(call, loadingListener);
            }
        };
    }

    static class CallLiveData<T> extends LiveData<Resource2<T>> implements Callback<T> {
        private final Call<T> call;
        private final ApiClient.LoadingListener loadingListener;
        private final AtomicBoolean started = new AtomicBoolean();

        CallLiveData(Call<T> call, ApiClient.LoadingListener loadingListener) {
            this.call = call;
            this.loadingListener = loadingListener;
        }

        @Override
        protected void onActive() {
            if (started.compareAndSet(false, true)) {
                setLoading(true);
                setValue(Resource2.loading(null));
                call.enqueue(this);
            }
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            setLoading(false);
            if (response.isSuccessful()) {
                postValue(Resource2.success(response.body()));
            } else {
                postValue(Resource2.error(new HttpException(response), null));
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            setLoading(false);
            postValue(Resource2.error(t, null));
        }

        private void setLoading(boolean loading) {
            if (loadingListener != null) {
                loadingListener.onLoading(loading);
            }
        }
    }

    static class BodyLiveData<T> extends LiveData<T> implements Callback<T> {
        private final Call<T> call;
        private final ApiClient.LoadingListener loadingListener;
        private final AtomicBoolean started = new AtomicBoolean();

        BodyLiveData(Call<T> call, ApiClient.LoadingListener loadingListener) {
            this.call = call;
            this.loadingListener = loadingListener;
        }

        @Override
        protected void onActive() {
            if (started.compareAndSet(false, true)) {
                setLoading(true);
                call.enqueue(this);
            }
        }

        /** Delivered on the main thread, where the observers' views live. */
        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                setLoading(false);
                if (response.isSuccessful() && response.body() != null) {
                    setValue(response.body());
                }
            });
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> setLoading(false));
        }

        private void setLoading(boolean loading) {
            if (loadingListener != null) {
                loadingListener.onLoading(loading);
            }
        }
    }
}
