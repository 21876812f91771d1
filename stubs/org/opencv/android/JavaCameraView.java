/*
 * Stand-in for OpenCV's Android JavaCameraView (org.opencv.android, not served). The camera is a
 * device and is not rebuilt: connecting picks the frame size from the sizes a front camera offers,
 * through calculateCameraFrameSize, and allocates the frame cache; frames are fed through
 * deliverAndDrawFrame.
 */
package org.opencv.android;

import android.content.Context;
import android.util.AttributeSet;

import org.opencv.core.Size;

import java.util.Arrays;
import java.util.List;

public abstract class JavaCameraView extends CameraBridgeViewBase {
    /** The preview sizes the stand-in camera offers, largest first, as width and height. */
    private static final List<int[]> PREVIEW_SIZES = Arrays.asList(
            new int[]{1280, 720}, new int[]{640, 480}, new int[]{320, 240});

    public JavaCameraView(Context context, int cameraId) {
        super(context, cameraId);
    }

    public JavaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean connectCamera(int width, int height) {
        Size frameSize = calculateCameraFrameSize(PREVIEW_SIZES, new ListItemAccessor() {
            @Override
            public int getWidth(Object obj) {
                return ((int[]) obj)[0];
            }

            @Override
            public int getHeight(Object obj) {
                return ((int[]) obj)[1];
            }
        }, width, height);
        mFrameWidth = (int) frameSize.width;
        mFrameHeight = (int) frameSize.height;
        AllocateCache();
        return true;
    }

    @Override
    protected void disconnectCamera() {
        if (mCacheBitmap != null) {
            mCacheBitmap.recycle();
            mCacheBitmap = null;
        }
    }
}
