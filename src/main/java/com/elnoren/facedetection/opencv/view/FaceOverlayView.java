/*
 * Draws a white mask with a round window, a progress ring and a tips arc, and turns per-frame
 * detection results into status messages and a blink check. onFaceDetected needs exactly one face
 * inside the circle. The first such frame only sets collecting; later frames record open or closed
 * eyes in sequence until checkSequence finds a blink. The view then marks itself timed out and
 * hands the frame image to the collect callback. Any other outcome resets collecting and sequence.
 * startTimer and stop post and cancel timeoutTask, and onSizeChanged clears bounds and the shader
 * so onDraw rebuilds them.
 */
package com.elnoren.facedetection.opencv.view;

import facedetection.detector.DetectionResult;
import facedetection.detector.callback.DetectionCallback;
import face.overlay.FaceOverlayTimeoutTask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.elnoren.facedetection.R;

/**
 * UI处理和数据处理
 */

public class FaceOverlayView extends View{
    public static final int TOP_MARGIN_DP = 64;

    public static final int ARC_SWEEP_DEG = 120;

    public static final int TIPS_SWEEP_DEG = 120;
    public static final int TIP_OFFSET_DP = 30;
    public static final int PROGRESS_STROKE_DP = 8;
    /**
     * 1000/18 is about 55.56, rounded up to 56 ms, the delay before timeoutTask runs after
     * startTimer.
     */
    public static final long RETRY_DELAY_MS = (long) Math.ceil(1000f / 18f);

    public static final long TIMEOUT_MS = 20000;


    public Paint maskPaint;
    // 边框颜色
    public Paint borderPaint;
    public Paint tipsPaint;
    public Paint progressPaint;
    public SweepGradient progressShader;

    /**
     * Set from 120 dp in initPaints, so the circle is 240 dp across.
     */
    public int radius;

    public int topMargin;

    /**
     * Used directly as the sweep angle of the progress arc in onDraw, so 360 fills the ring.
     */
    public int progress;

    /**
     * Square of side 2*radius, centred horizontally and topMargin from the top; built lazily in
     * onDraw and emptied by onSizeChanged.
     */
    public RectF bounds;

    public boolean suspended;

    public boolean collecting;

    /**
     * One '1' or '0' per collecting frame, for open or closed eyes; emptied whenever the face
     * leaves the valid state.
     */
    public String sequence = "";

    public boolean timedOut;


    public Runnable timeoutTask = new FaceOverlayTimeoutTask(this);

    public DetectionCallback collectCallback;


    /**
     * Static, so it turns the blue bounds outline on for every instance at once.
     */
    public static boolean debugDraw = false;


    public FaceOverlayView(Context context) {
        super(context);
        initPaints();
    }

    public FaceOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public FaceOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


    private void initPaints() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources().getDisplayMetrics()));

        // dp become pixels through display density; at density 3, topMargin is 192 px and radius
        // 360 px.
        topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TOP_MARGIN_DP, getContext().getResources().getDisplayMetrics());
        radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getContext().getResources().getDisplayMetrics());
        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(getResources().getColor(R.color.face_face_circle_progress_normal));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PROGRESS_STROKE_DP, getContext().getResources().getDisplayMetrics()));

        tipsPaint = new Paint();
        tipsPaint.setAntiAlias(true);
        tipsPaint.setColor(getResources().getColor(R.color.face_face_state_tips_background));
        tipsPaint.setStyle(Paint.Style.FILL);

    }

    public static long getRetryDelay() {
        return RETRY_DELAY_MS;
    }

    // 静态访问方法
    public static Runnable getTimeoutTask(FaceOverlayView view) {
        return view.timeoutTask;
    }

    public static boolean isTimedOut(FaceOverlayView view) {
        return view.timedOut;
    }

    public static int getProgress(FaceOverlayView view) {
        return view.progress;
    }

    public static DetectionCallback getCollectCallback(FaceOverlayView view) {
        return view.collectCallback;
    }

    /**
     * These setters return the value they stored, so a caller can assign and test in one
     * expression.
     */
    public static boolean setTimedOut(FaceOverlayView view, boolean timedOut) {
        view.timedOut = timedOut;
        return timedOut;
    }

    public static boolean setSuspended(FaceOverlayView view, boolean suspended) {
        view.suspended = suspended;
        return suspended;
    }

    public static int setProgress(FaceOverlayView view, int progress) {
        view.progress = progress;
        return progress;
    }



    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //当View显示的时候，该方法会被调用
        if (bounds == null) {
            bounds = new RectF();
        }

        // Computed only while empty, so onSizeChanged must empty bounds for the circle to be
        // centred on a new width.
        if (bounds.isEmpty()) {
            bounds.set(canvas.getWidth() / 2 - radius,topMargin,canvas.getWidth()/2+radius,topMargin+ 2*radius);
        }


        // The gradient is centred on the circle, so it is built after bounds and dropped together
        // with it in onSizeChanged.
        if (progressShader == null) {
            progressShader = new SweepGradient(bounds.centerX(), bounds.centerY(), new int[]{getResources().getColor(R.color.face_face_circle_progress_normal), getResources().getColor(R.color.face_face_circle_progress)}, null);
        }

        // The offscreen layer lets the CLEAR circle below punch through only this layer's white
        // fill and ring, so the view underneath shows through after restoreToCount.
        int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), maskPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        canvas.drawColor(Color.WHITE);

        progressPaint.setShader(null);
        // Full ring in the flat paint colour, drawn without the shader as the track under the
        // progress arc.
        canvas.drawArc(bounds, 0, 360, false, progressPaint);

        // 旋转画布后绘制进度弧
        canvas.rotate(90,canvas.getWidth()/2,topMargin+radius);
        progressPaint.setShader(progressShader);
        // Under the 90 degree rotation the arc starts at 123 degrees on screen, just past the
        // bottom going clockwise, and the gradient's start turns to the bottom too.
        canvas.drawArc(bounds,33,progress,false,progressPaint);
        // A further 270 degrees completes a full turn, undoing the 90 degree rotation so later
        // drawing uses unrotated coordinates.
        canvas.rotate(270,canvas.getWidth()/2,topMargin+radius);

        // Draw a transparent circle 开启maskPaint的橡皮擦模式，空心圆环，中间透明

        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The circle's radius equals the ring's centre line, so the inner half of the stroke is
        // erased and only its outer 4 dp stays visible.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width()/2, maskPaint);
        maskPaint.setXfermode(null);

        // Centred on 270 degrees, the top: with a 120 degree sweep it runs from 210 to 330. With a
        // FILL paint and useCenter false it fills the chord segment, and it is drawn after the
        // clear so it stays visible.
        canvas.drawArc(bounds,270-ARC_SWEEP_DEG/2,ARC_SWEEP_DEG,false,tipsPaint);

        canvas.restoreToCount(saveCount);
        // Drawn after restore, straight onto the view canvas, so the outline is not erased by the
        // mask.
        if (debugDraw) {
            borderPaint.setColor(Color.BLUE);
            canvas.drawRect(canvas.getWidth() / 2 - radius, topMargin, canvas.getWidth() / 2 + radius, topMargin + 2 * radius, borderPaint);
        }
    }

    /**
     * 当View大小改变时就会被调用
     * @param w h 新的宽和高
     * @param oldw oldh 先前的宽和高
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Emptying bounds and dropping the shader makes the next onDraw rebuild both for the new
        // size.
        if (bounds != null) {
            bounds.setEmpty();
        }

        if (progressPaint != null) {
            progressPaint.setShader(null);
        }

        progressShader = null;
    }



    public void setFaceCollectCallback(DetectionCallback callback) {
        this.collectCallback = callback;
    }


    public void onFaceDetected (DetectionResult result){
        // Frames arriving while suspended, timed out or without a callback are dropped and any
        // partial blink sequence is forgotten.
        if (suspended || timedOut || collectCallback == null) {
            collecting = false;
            sequence = "";
            result.release();
            return;
        }

        if (result.getFaceCount() == 0) {
            collectCallback.showStatus(getResources().getString(R.string.face_no_face_detected));
        }else if (result.getFaceCount() == 1) {
            if (result.getFaces() != null && result.getFaces().length > 0) {
                // Only the first face is checked, and bounds.contains tests the square around the
                // circle, not the circle itself.
                final RectF faceBounds = result.getFaces()[0].getFaceRect();
                // Face rect should inside bounds
                if (faceBounds == null || !bounds.contains(faceBounds)) {
                    collectCallback.showStatus(getResources().getString(R.string.face_move_face_into_circle));
                }else {
                    // The first frame with a face in place only announces collecting; blink
                    // tracking starts on the next frame.
                    if (!collecting) {
                        collectCallback.showStatus(getResources().getString(R.string.face_collecting));
                        collecting = true;
                    }else {
                        collectCallback.showStatus("眨眨眼");
                        // Two or more eyes count as open (1); fewer count as closed (0).
                        boolean eyeOpened = result.getFaces()[0].getEyeCount() >= 2;
                        if (checkSequence(eyeOpened ? 1 : 0)){
                            // timedOut is set before the callback, so later frames are dropped by
                            // the first check; the result is not released on this path.
                            onTimeout();
                            collectCallback.onFaceCaptured(result.getImage());
                            return;
                        }
                    }
                    result.release();
                    return;
                }
            }
        }else {
            collectCallback.showStatus(getResources().getString(R.string.face_only_one_person));
        }
        // Reached for no face, several faces, a face outside the circle, or a count of 1 with no
        // face array, so a blink must be seen in one unbroken run of good frames.
        collecting = false;
        sequence = "";
        result.release();
    }

    private boolean checkSequence(int eye){
        // The test runs before appending, so the frame that completes the match is not itself
        // recorded. For example, '111011' passes: it has 6 entries, then '111', '0', '1' match the
        // group and the final '1' matches the trailing 1+.
        if (sequence.length() >= 6 && sequence.matches("[0-1]*(1+0+1+)[0-1]*1+")) {
            return true;
        }else {
            sequence = sequence + eye;
            return false;
        }
    }



    public void reset(){
        suspended = false;
        progress = 0;
        sequence = "";
        // collecting is left as it is; startTimer also clears timedOut.
        startTimer();
    }

    public void startTimer() {
        timedOut = false;
        // Removing first leaves at most one pending timeoutTask, so repeated calls do not stack.
        removeCallbacks(timeoutTask);
        postDelayed(timeoutTask,RETRY_DELAY_MS);
    }

    /**
     * Stops the timer while the camera is off; startTimer goes on from the same progress.
     */
    public void stop() {
        removeCallbacks(timeoutTask);
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void onTimeout() {
        // Only sets the flag; a pending timeoutTask is not cancelled.
        timedOut = true;
    }
}
