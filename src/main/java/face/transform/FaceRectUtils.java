package face.transform;

import android.graphics.PointF;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.elnoren.library.log.CLog;

/**
 * 人脸位置计算
 */
public class FaceRectUtils {

    /**
     * 获取人脸区域
     *
     * @param originWidth  原始图片宽度
     * @param originHeight 原始图片高度
     * @param surfaceWidth view的宽度
     * @param surfaceHeigh view的高度
     */
    public static RectF getFaceRect(FaceDetector.Face face, int originWidth, int originHeight, int surfaceWidth, int surfaceHeigh) {
        RectF rectF=new RectF();
        if (face != null) {
            float horizontalFactor = surfaceWidth * 1.0f / originWidth;
            float verticalFactor = surfaceHeigh * 1.0f / originHeight;
            try {
                // Uses the larger factor so the scaled image covers the whole view, matching a
                // preview that fills and crops.
                float factor = Math.max(horizontalFactor, verticalFactor);
                PointF p = new PointF();
                face.getMidPoint(p);
                float distance = face.eyesDistance() * factor;
                // The box is a square reaching the scaled eyesDistance on each side of the scaled
                // midpoint. Example: midpoint (100,80), factor 2 and distance 30 give
                // (140,100,260,220).
                rectF.left=(p.x * factor - distance);
                rectF.top=(p.y * factor - distance);
                rectF.right=(p.x * factor + distance);
                rectF.bottom=(p.y * factor + distance);
                CLog.log("confidence : " + face.confidence()+" "+rectF.toString()+" "+p.toString()+" "+distance);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return rectF;
    }
}
