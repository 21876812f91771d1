/*
 * Starts face collection and routes its result back to the caller. The single shared instance
 * records the caller's result listener and launches FaceDetectionActivity or a supplied activity
 * class. Later, dispatchResult forwards a CollectResult to that listener. A lifecycle observer
 * clears the listener when the caller is destroyed, so any result after that point is dropped.
 * Only one listener is held at a time, and each successful start replaces the previous one.
 */
package app.facedetect;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.SupportActivity;
import android.support.v7.app.AppCompatActivity;

import com.elnoren.facedetection.CollectResult;
import com.elnoren.facedetection.FaceDetectionActivity;

/**
 * 收集人脸
 */
public class FaceCollector {
    // 收集成功回调函数
    public CollectResultListener listener;

    /**
     * The activity serves as both the context that launches the activity and the lifecycle owner
     * that governs the listener.
     */
    public void start(SupportActivity activity, CollectResultListener listener) {
        start(activity, activity, null, listener);
    }

    public void start(Fragment fragment, CollectResultListener listener) {
        // The fragment's host context launches the activity, while the fragment's own lifecycle
        // governs the listener.
        start(fragment.getContext(), fragment, null, listener);
    }

    public void start(Context context, LifecycleOwner owner, Class<? extends AppCompatActivity> activityClass,
                      CollectResultListener listener) {
        // If the owner is null or already destroyed, start does nothing: the listener is unchanged
        // and no activity is launched.
        if (owner == null
                || owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        this.listener = listener;
        // When its owner reaches ON_DESTROY, the observer clears whatever listener the field holds
        // at that moment.
        owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    FaceCollector.this.listener = null;
                }
            }
        });
        if (activityClass == null) {
            activityClass = FaceDetectionActivity.class;
        }
        // No extras or flags are added, so the launched activity receives nothing from this call
        // except its class.
        context.startActivity(new Intent(context, activityClass));
    }

    public void dispatchResult(CollectResult result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * The JVM initializes Holder once, on first access, so getInstance always returns the same
     * instance.
     */
    public static FaceCollector getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        public static final FaceCollector INSTANCE = new FaceCollector();
    }

    public FaceCollector() {
    }
}
