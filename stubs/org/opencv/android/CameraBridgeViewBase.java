/*
 * Stand-in for OpenCV's Android camera bridge (org.opencv.android), which no registry serves: the
 * served org.openpnp:opencv jar holds only the desktop API. The camera is a device and is not
 * rebuilt here: enableView/disableView connect and disconnect the camera and tell the listener, as
 * the bridge does; frames reach the view through deliverAndDrawFrame, called by whoever feeds them
 * (the device's callback, or a test).
 */
package org.opencv.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.opencv.core.Mat;
import org.opencv.core.Size;

import java.util.List;

public abstract class CameraBridgeViewBase extends SurfaceView {
    public static final int CAMERA_ID_ANY = -1;
    public static final int CAMERA_ID_BACK = 99;
    public static final int CAMERA_ID_FRONT = 98;

    protected int mFrameWidth;
    protected int mFrameHeight;
    protected int mMaxHeight = -1;
    protected int mMaxWidth = -1;
    protected float mScale = 0;
    protected int mCameraIndex = CAMERA_ID_ANY;
    protected Bitmap mCacheBitmap;
    protected FpsMeter mFpsMeter = null;
    protected CvCameraViewListener2 mListener;
    private boolean mEnabled;
    private boolean mStarted;

    public interface CvCameraViewListener2 {
        void onCameraViewStarted(int width, int height);

        void onCameraViewStopped();

        Mat onCameraFrame(CvCameraViewFrame inputFrame);
    }

    public interface CvCameraViewFrame {
        Mat rgba();

        Mat gray();
    }

    public interface ListItemAccessor {
        int getWidth(Object obj);

        int getHeight(Object obj);
    }

    public CameraBridgeViewBase(Context context, int cameraId) {
        super(context);
        mCameraIndex = cameraId;
    }

    public CameraBridgeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraIndex(int cameraIndex) {
        mCameraIndex = cameraIndex;
    }

    public void setCvCameraViewListener(CvCameraViewListener2 listener) {
        mListener = listener;
    }

    public void enableView() {
        mEnabled = true;
        checkCurrentState();
    }

    public void disableView() {
        mEnabled = false;
        checkCurrentState();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        checkCurrentState();
    }

    /** Starts the camera once the view is enabled and has a size; stops it when disabled. */
    private void checkCurrentState() {
        if (mEnabled && !mStarted && getWidth() > 0 && getHeight() > 0) {
            if (connectCamera(getWidth(), getHeight())) {
                mStarted = true;
                if (mListener != null) {
                    mListener.onCameraViewStarted(mFrameWidth, mFrameHeight);
                }
            }
        } else if (!mEnabled && mStarted) {
            mStarted = false;
            disconnectCamera();
            if (mListener != null) {
                mListener.onCameraViewStopped();
            }
        }
    }

    protected abstract boolean connectCamera(int width, int height);

    protected abstract void disconnectCamera();

    protected abstract void AllocateCache();

    protected abstract Size calculateCameraFrameSize(List<?> supportedSizes, ListItemAccessor accessor,
                                                     int surfaceWidth, int surfaceHeight);

    protected abstract void deliverAndDrawFrame(CvCameraViewFrame frame);
}
