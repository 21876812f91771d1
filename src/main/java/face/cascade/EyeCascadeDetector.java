/*
 * Finds eyes inside a face rectangle given through setRegion, searching only a band of that
 * rectangle and returning the hits in full-image coordinates. setRegion must be called before
 * detect, because detect reads region without a null check.
 */
package face.cascade;

import android.content.Context;

import com.elnoren.facedetection.opencv.detector.ClassifierDetectResult;

import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Size;

import facedetection.detector.DetectorOptions;

public class EyeCascadeDetector extends BaseCascadeDetector {
    public DetectorOptions config;
    public Rect region;

    public EyeCascadeDetector(Context context, int cascadeRes, DetectorOptions config) {
        super(context, cascadeRes);
        this.config = config;
    }

    public void setRegion(Rect region){
        this.region=region;
    }

    @Override
    public ClassifierDetectResult detect(Mat mat) {
        if (this.classifier != null) {//眼睛检测
            ///根据人脸的比例，截取进行眼睛检测的图片区域
            Point pt = new Point(region.x + region.width * 0.12f, region.y + region.height * 0.17f);
            Size size = new Size(region.width * 0.76f, region.height * 0.4f);
            Rect roi = new Rect(pt, size);
            MatOfRect eyes = new MatOfRect();
            ///设置bitmapROI裁剪，然后进行眼睛检测
            Mat roiMat = new Mat(mat, roi);
            // The minimum eye size comes from the configured ratios applied to the band; the
            // maximum is half the band's width and 70% of its height.
            this.classifier.detectMultiScale(roiMat, eyes, config.getScaleFactor(),
                    config.getMinNeighbors(),
                    0,
                    new Size(roi.width * config.getEyeMinRatio(), roi.height * config.getEyeMaxRatio()),
                    new Size(roi.width * 0.5f, roi.height * 0.7f)
            );

            ClassifierDetectResult output = ClassifierDetectResult.ofSuccess(ClassifierDetectResult.DetectType.DETECT_EYE);
            output.setFaceCount((int) eyes.total());
            // Hits are relative to the band, so offsetRects moves each one by the band's origin.
            output.setFaces(offsetRects(eyes.toArray(), pt));
            roiMat.release();
            eyes.release();
            return output;
        } else {
            return ClassifierDetectResult.ofFailure(ClassifierDetectResult.DetectType.DETECT_EYE, "眨眼分类检测器加载失败");
        }
    }


    /**
     * Returns new Rects of the same size, moved by point; an empty input gives an empty array.
     */
    private Rect[] offsetRects(Rect[] ds, Point point) {
        Rect[] rects = new Rect[ds.length];
        for (int i = 0; i < ds.length; i++) {
            Point pt = new Point(ds[i].x + point.x, ds[i].y + point.y);
            rects[i] = new Rect(pt, ds[i].size());
        }
        return rects;
    }


}
