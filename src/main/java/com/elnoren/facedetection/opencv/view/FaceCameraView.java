/*
 * Shows a camera preview turned to portrait and runs a face detector on each frame. For each frame
 * the OpenCV camera base calls deliverAndDrawFrame, which calls onCameraFrame. That method rotates
 * (and for the front camera mirrors) the colour and gray Mats, passes the gray one with mScale to
 * the detector, gives the result and a copy of the colour frame to the frame listener, and may
 * draw face and eye boxes. The returned colour Mat is converted into mCacheBitmap, scaled by
 * mScale and drawn on the surface. onCameraViewStarted and onCameraViewStopped allocate and
 * release the Mats and forward start and stop to the control callback.
 */
package com.elnoren.facedetection.opencv.view;

import facedetection.detector.DetectionResult;
import facedetection.detector.DetectionResult.FaceResult;
import facedetection.detector.FaceDetector2;
import facedetection.detector.callback.DetectorControlCallback;
import facedetection.detector.callback.FrameListener;
import face.geometry.RectConverter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import java.util.List;

import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.JavaCameraView;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class FaceCameraView extends JavaCameraView implements CameraBridgeViewBase.CvCameraViewListener2 {
    public static final String TAG = "FaceCameraView";

    // Cache

    public Mat rgbaMat;
    public Mat grayMat;

    /**
     * 人脸检测器
     */
    public FaceDetector2 detector;
    /**
     * 相机启停通知
     */
    public DetectorControlCallback faceCameraCallback;



    public FrameListener faceDetectCallback;


    public FaceCameraView(Context context, int cameraId) {
        super(context, cameraId);
        setCvCameraViewListener(this);

    }

    public FaceCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCvCameraViewListener(this);
    }

    @Override
    public void AllocateCache() {
        // The bitmap is height by width because frames are rotated 90 degrees before conversion,
        // so a 1280x720 frame fills a 720x1280 bitmap.
        mCacheBitmap = Bitmap.createBitmap(mFrameHeight, mFrameWidth, Bitmap.Config.ARGB_8888);
        float s1= 1.0f*getWidth()/mFrameHeight;
        float s2= 1.0f*getHeight()/mFrameWidth;

        // Taking the larger ratio makes the scaled bitmap cover the view on both axes. For a
        // 1080x1920 view and a 1280x720 frame, s1 = 1080/720 = 1.5 and s2 = 1920/1280 = 1.5. For a
        // 1080x2160 view, s2 = 1.6875 wins and the bitmap is 1215 px wide, overflowing the view.
        mScale = s1>s2 ? s1 : s2;
    }


    public void setDetector(FaceDetector2 detector) {
        this.detector = detector;
    }

    @Override
    public Size calculateCameraFrameSize(List<?> supportedSizes, ListItemAccessor accessor, int surfaceWidth, int surfaceHeight) {
        // Starts at 0x0, which is what comes back when supportedSizes is empty.
        int calculatedWidth = 0;
        int calculatedHeight = 0;

        // A max of -1 means no limit; otherwise the smaller of the configured max and the surface
        // size applies.
        int maxAllowedWidth = (mMaxWidth != -1 && mMaxWidth < surfaceWidth)? mMaxWidth : surfaceWidth;
        int maxAllowedHeight = (mMaxHeight != -1 && mMaxHeight < surfaceHeight)? mMaxHeight : surfaceHeight;

        // 没有合适尺寸时返回最后一个尺寸
        for (Object size : supportedSizes) {
            int width = accessor.getWidth(size);
            int height = accessor.getHeight(size);
            // Each size is recorded before the fit test, so the first size that fits wins and the
            // result depends on the order of supportedSizes. For example, on a 1080x1920 surface,
            // 1920x1080 fits because 1080 <= 1080 and 1920 <= 1920.
            calculatedWidth = width;
            calculatedHeight = height;
           if (height <= maxAllowedWidth && width <= maxAllowedHeight) {// 画面会旋转90°，宽高交叉比较
                break;
            }

        }

        return new Size(calculatedWidth, calculatedHeight);
    }

    @Override
    public void deliverAndDrawFrame(CvCameraViewFrame frame) {
        //提供图片数据给CvCameraViewListener2的实现类
        Mat modified = onCameraFrame(frame);
        // bmpValid stays true when onCameraFrame returns null, so the old contents of mCacheBitmap
        // are drawn again.
        boolean bmpValid = true;
        // modified 就是rgbaMat
        if (modified != null) {
            try {
                // 这里bitmap是mCacheBitmap
                Utils.matToBitmap(modified, mCacheBitmap);
            } catch (Exception e) {
                Log.e(TAG, "Mat type: " + modified);
                Log.e(TAG, "Bitmap type: " + mCacheBitmap.getWidth() + "*" + mCacheBitmap.getHeight());
                Log.e(TAG, "Utils.matToBitmap() throws an exception: " + e.getMessage());
                bmpValid = false;
            }
            // The returned Mat is rgbaMat itself, so it is released after each frame even when
            // conversion failed; onCameraFrame reassigns the field from the next frame.
            modified.release();
        }

        if (bmpValid && mCacheBitmap != null) {
            Canvas canvas = getHolder().lockCanvas();
            if (canvas != null) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                // 把mCacheBitmap按mScale缩放后绘制
                Matrix matrix = new Matrix();
                // Scaling from the origin with no translation anchors the bitmap at the top-left,
                // so any overflow from the larger ratio in AllocateCache is cut off at the right
                // or bottom edge.
                matrix.postScale(mScale,mScale);
                canvas.drawBitmap(mCacheBitmap,matrix,null);
                if (mFpsMeter != null) {
                    mFpsMeter.measure();
                    mFpsMeter.draw(canvas, 20, 30);
                }
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * 在这里拿到了相机每一帧的Mat数据，在这里进行人脸检测，返回的Mat交给
     * deliverAndDrawFrame方法绘制
     * @param inputFrame 相机帧
     * @return rgba 帧,用于展示
     */
    @Override
    public Mat onCameraFrame(CvCameraViewFrame inputFrame) {
        // inputFrame.rgba()和inputFrame.gray()都是相机得到的数据，原来是横屏格式
        // 我这里是拍摄的竖屏，所以还需要进行rotate
        rgbaMat = inputFrame.rgba();
        grayMat = inputFrame.gray();

        // Both Mats get the same transform so the gray frame given to the detector and the colour
        // frame that is drawn share coordinates; the front camera is also flipped around the
        // vertical axis (flip code 1) to mirror the preview.
        if (mCameraIndex == CameraBridgeViewBase.CAMERA_ID_FRONT) {
            Core.rotate(rgbaMat, rgbaMat, Core.ROTATE_90_COUNTERCLOCKWISE);
            Core.rotate(grayMat, grayMat, Core.ROTATE_90_COUNTERCLOCKWISE);
            Core.flip(rgbaMat, rgbaMat, 1);
            Core.flip(grayMat, grayMat, 1);
        }else {
            Core.rotate(rgbaMat, rgbaMat, Core.ROTATE_90_CLOCKWISE);
            Core.rotate(grayMat, grayMat, Core.ROTATE_90_CLOCKWISE);
        }

        // 开始检测
        if (detector != null) {
            // The same mScale later goes to RectConverter in drawFaces, so detection and drawing
            // use one scale factor.
            final DetectionResult result = detector.detect(grayMat, mScale);


            if (faceDetectCallback != null) {
                // A clone is needed because rgbaMat is released in deliverAndDrawFrame once drawn;
                // cloning before drawFaces also keeps the detection boxes out of the listener's
                // image.
                result.setImage(rgbaMat.clone());
                faceDetectCallback.onFrameDetected(result);
            }
            //如果要显示人脸及人眼的识别框
            if (detector.getOptions().isShowDetectRect()) {
                drawFaces(result);
            }
        }
        // Only the gray Mat is released here; rgbaMat is returned and released by
        // deliverAndDrawFrame.
        grayMat.release();
        return rgbaMat;

    }


    @Override
    public void onCameraViewStarted(int width, int height) {

        // 这里初始化一些渲染用的Mat
        rgbaMat = new Mat(height, width, CvType.CV_8UC4);
        grayMat = new Mat(height, width,CvType.CV_8UC4);

        // The control callback is told to start only after both Mats exist.
        if (faceCameraCallback != null) {
            faceCameraCallback.startDetection();
        }
    }

    @Override
    public void onCameraViewStopped() {
        if (faceCameraCallback != null) {
            faceCameraCallback.stopDetection();
        }
        // 禁止渲染后，释放对象Mat
        rgbaMat.release();
        grayMat.release();
    }




    /**
     * 设置相机启停通知接口
     * @param callback 相机启停通知
     */
    public void setFaceCameraCallback(DetectorControlCallback callback) {
        this.faceCameraCallback = callback;
    }


    public void setFaceDetectCallback(FrameListener faceDetectCallback) {
        this.faceDetectCallback = faceDetectCallback;
    }

    private void drawFaces(DetectionResult result) {
        //画人脸框要额外缩放一下
        FaceResult[] faces = result.getFaces();
        if (faces != null) {
            for (FaceResult face : faces) {
                // RectConverter maps each float rect through mScale into an integer Rect, and a
                // null result skips that box; faces and eyes are both drawn opaque green (RGBA
                // 0,255,0,255), 3 px thick, onto rgbaMat.
                final Rect faceRect = RectConverter.toRect(face.getFaceRect(), mScale);
                if (faceRect != null) {
                    Imgproc.rectangle(rgbaMat, faceRect.tl(), faceRect.br(), new Scalar(0, 255, 0, 255), 3);
                }
                //画人眼框
                if (face.getEyeCount() > 0) {
                    for (RectF eye : face.getEyes()) {
                        final Rect eyeRect = RectConverter.toRect(eye, mScale);
                        if (eyeRect != null) {
                            Imgproc.rectangle(rgbaMat, eyeRect.tl(), eyeRect.br(), new Scalar(0, 255, 0, 255), 3);
                        }
                    }
                }
            }
        }
    }

}
