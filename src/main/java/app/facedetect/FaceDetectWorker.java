/*
 * Runs face detection on a dedicated HandlerThread. submitFrame checks the size of a preview
 * frame, copies it into a reused buffer, sets busy and posts the single reusable DetectTask. The
 * task compresses the YUV bytes to JPEG, decodes them as an RGB_565 bitmap, applies the settings'
 * matrix and runs FaceDetector. It then drops faces whose eye distance is under 80 pixels and
 * posts the result to the callback handler. The busy flag keeps detection to one frame at a time:
 * it is set under the monitor before the post and cleared in the task's finally block.
 */
package app.facedetect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.FaceDetector;
import android.os.Handler;
import android.os.HandlerThread;

import com.elnoren.library.log.CLog;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;

/**
 * 自己用 FaceDetector 实现的人脸识别逻辑
 */
public class FaceDetectWorker {
    /**
     * volatile because the worker thread writes it while the preview callback reads it through
     * isBusy without a lock.
     */
    public volatile boolean busy;
    /**
     * Holds the worker's private copy of the frame and is reused while the frame length stays the
     * same. busy stops submitFrame from overwriting it during a detection.
     */
    public byte[] buffer;
    public HandlerThread workerThread;
    public Handler workerHandler;
    public Handler callbackHandler;
    /**
     * Sets both the detector's capacity and the length of the face array, so findFaces fills at
     * most this many slots.
     */
    public static final int MAX_FACES = 4;
    /**
     * A single task is reused for every frame. submitFrame overwrites its fields only while busy
     * is false.
     */
    public DetectTask detectTask = new DetectTask();
    public FaceDetectListener listener;

    public FaceDetectWorker(FaceDetectListener listener, Handler callbackHandler) {
        this.listener = listener;
        this.callbackHandler = callbackHandler;
        workerThread = new HandlerThread("FaceDetectorThread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    public boolean isBusy() {
        return busy;
    }

    @NBSInstrumented
    class DetectTask implements Runnable {
        public byte[] frameData;
        public PreviewConfig2 config;
        public ByteArrayOutputStream jpegBuffer = new ByteArrayOutputStream();
        public BitmapFactory.Options options = new BitmapFactory.Options();

        public DetectTask() {
            // RGB_565 is used because android.media.FaceDetector only accepts bitmaps in that
            // format.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }

        FaceDetectWorker getWorker() {
            return FaceDetectWorker.this;
        }

        @Override
        public void run() {
            try {
                CLog.log("detect runnable");
                Rect priviewRect = config.getPreviewRect();
                CLog.log("run priviewRect : " + priviewRect.toString());
                // The YUV image takes its size from the preview rectangle, which submitFrame has
                // already checked against the data length.
                YuvImage yuv = new YuvImage(frameData, config.getFormat(), priviewRect.width(), priviewRect.height(), null);
                // The whole preview rectangle is compressed at quality 100. If compression fails,
                // nothing is posted and only busy is cleared.
                if (yuv.compressToJpeg(config.getPreviewRect(), 100, jpegBuffer)) {
                    byte[] bytes = jpegBuffer.toByteArray();
                    // The stream is reset so that the reused buffer starts empty for the next
                    // frame.
                    jpegBuffer.reset();
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length, options);
                    CLog.log("raw w : " + bitmap.getWidth() + " h : " + bitmap.getHeight());
                    // 将预览图像的坐标转换到 display 图像的坐标
                    Bitmap original = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), config.getTransform(), false);
                    CLog.log("pre w : " + original.getWidth() + " h : " + original.getHeight());
                    bitmap.recycle();
                    // A new detector is built for each frame because its size is fixed at
                    // construction and must match the bitmap.
                    FaceDetector detector = new FaceDetector(original.getWidth(), original.getHeight(), MAX_FACES);
                    FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
                    int faceCount = detector.findFaces(original, faces);
                    CLog.log("faceCount 1 : " + faceCount);
                    for (int i = 0; i < faces.length; ++i) {
                        FaceDetector.Face face = faces[i];
                        if (face == null) {
                            continue;
                        }
                        // Eye distance is measured in pixels of the transformed bitmap. For
                        // example, if findFaces returns 2 faces with distances 95 and 60, the
                        // second slot is set to null and faceCount becomes 1.
                        if (face.eyesDistance() >= 80) {
                            // 左右眼间距足够大
                        } else {
                            faces[i] = null;
                            faceCount--;
                        }
                    }
                    CLog.log("faceCount 2 : " + faceCount);
                    // The bitmap is handed to the listener through the callback handler; if it is
                    // not handed on, it is recycled here.
                    if (callbackHandler != null && listener != null) {
                        callbackHandler.post(new DeliverFacesRunnable(this, original, faceCount, faces));
                    } else {
                        original.recycle();
                    }
                }
            } catch (Throwable e) {
                // Any error, including a failure to decode or detect, is only logged, and the
                // frame is dropped.
                CLog.log("detect runnable exception : " + e.getMessage());
                e.printStackTrace();
            } finally {
                // Clearing busy reopens submitFrame whatever the outcome. It happens before the
                // posted result is delivered, so the next frame may already be detecting while the
                // listener handles this one.
                busy = false;
            }
        }

        public void setFrameData(byte[] frameData) {
            this.frameData = frameData;
        }

        public void setConfig(PreviewConfig2 config) {
            this.config = config;
        }
    }

    /**
     * synchronized so that the busy check, the buffer copy and setting the task's fields happen
     * together for concurrent callers.
     */
    public synchronized void submitFrame(byte[] frameData, PreviewConfig2 config) {
        if (busy) {
            CLog.log("detect processing");
            return;
        }
        // 保证 yuv 数据的可靠性
        int bitsPerPixel = ImageFormat.getBitsPerPixel(config.getFormat());
        // The expected length comes from the format's bits per pixel. For example, NV21 at 12 bits
        // and 640x480 gives 640*480*12/8 = 460800 bytes; any other length is rejected before busy
        // is set.
        int bytesCount = config.getPreviewRect().width() * config.getPreviewRect().height() * bitsPerPixel / 8;
        if (frameData == null || frameData.length != bytesCount) {
            CLog.log("detect data buffer error");
            return;
        }
        busy = true;
        try {
            CLog.log("detect copy buffer");
            if (buffer == null || buffer.length != frameData.length) {
                buffer = new byte[frameData.length];
            }
            // The copy makes the task independent of the caller's array, which may be reused once
            // this method returns.
            for (int i = 0; i < buffer.length; ++i) {
                buffer[i] = frameData[i];
            }
            detectTask.setFrameData(buffer);
            detectTask.setConfig(config);
            // 取消之前的任务
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler.post(detectTask);
        } catch (Throwable e) {
            // If the copy or the post throws, busy is reset here so that later frames are not
            // blocked forever.
            busy = false;
            CLog.log("detect exception : " + e.getMessage());
            e.printStackTrace();
        }
    }
}
