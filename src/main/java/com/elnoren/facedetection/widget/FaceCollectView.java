package com.elnoren.facedetection.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.elnoren.facedetection.R;

import java.util.List;

import app.facedetect.CollectCallback;
import app.facedetect.FaceInfo;
import app.facedetect.PreviewFrame;

/**
 * The collect controller of the built-in detector's screen: draws the circle the face is to be
 * held in, asks for exactly one face inside it and hands on the first frame that has one. With no
 * such frame TIMEOUT_MS after the camera opened (or after reset) it reports a timeout.
 */
public class FaceCollectView extends View {
    public static final long TIMEOUT_MS = 20000;

    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF circle = new RectF();
    public CollectCallback callback;
    /** Set once a frame was handed on or the time ran out; frames are then dropped. */
    public boolean finished;

    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            finished = true;
            if (callback != null) {
                callback.onTimeout();
            }
        }
    };

    public FaceCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(getResources().getColor(R.color.face_face_circle_progress));
        circlePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics()));
    }

    public void setCollectCallback(CollectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float radius = Math.min(w, h) * 0.4f;
        circle.set(w / 2f - radius, h / 2f - radius, w / 2f + radius, h / 2f + radius);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(circle, circlePaint);
    }

    public void onCameraOpened() {
        reset();
    }

    public void onCameraClosed() {
        removeCallbacks(timeoutTask);
    }

    public void reset() {
        finished = false;
        removeCallbacks(timeoutTask);
        postDelayed(timeoutTask, TIMEOUT_MS);
    }

    /**
     * Takes over the frame's bitmap: hands it on with the face, or recycles it.
     */
    public void onFacesDetected(int faceCount, List<FaceInfo> faces, PreviewFrame frame) {
        if (finished || callback == null) {
            frame.getBitmap().recycle();
            return;
        }
        if (faceCount <= 0 || faces.isEmpty()) {
            callback.onStatus(getResources().getString(R.string.face_no_face_detected));
        } else if (faceCount > 1) {
            callback.onStatus(getResources().getString(R.string.face_only_one_person));
        } else if (!circle.contains(faces.get(0).getRect())) {
            callback.onStatus(getResources().getString(R.string.face_move_face_into_circle));
        } else {
            finished = true;
            removeCallbacks(timeoutTask);
            callback.onStatus(getResources().getString(R.string.face_collecting));
            callback.onFrameCollected(frame, faces.get(0).getRect());
            return;
        }
        frame.getBitmap().recycle();
    }
}
