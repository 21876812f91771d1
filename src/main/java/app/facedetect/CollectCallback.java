package app.facedetect;

import android.graphics.RectF;

/**
 * Callbacks from the collect controller: status text, timeout, and a collected frame.
 */
public interface CollectCallback {
    void onStatus(String status);

    void onTimeout();

    /**
     * 人脸图像帧收集成功
     *
     * @param frame 图片帧
     * @param face  人脸坐标位置
     */
    void onFrameCollected(PreviewFrame frame, RectF face);
}
