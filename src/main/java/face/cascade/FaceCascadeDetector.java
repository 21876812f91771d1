/*
 * Runs the face cascade over a whole frame, using limits from DetectorOptions, and wraps the hits
 * in a ClassifierDetectResult. Returns a failure result instead when the cascade did not load.
 */
package face.cascade;

import android.content.Context;

import com.elnoren.facedetection.opencv.detector.ClassifierDetectResult;

import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;

import java.util.Arrays;

import facedetection.detector.DetectorOptions;

public class FaceCascadeDetector extends BaseCascadeDetector {
    public DetectorOptions config;

    public FaceCascadeDetector(Context context, int cascadeRes, DetectorOptions config) {
        super(context, cascadeRes);
        this.config = config;
    }

    @Override
    public ClassifierDetectResult detect(Mat mat) {
        MatOfRect faces = new MatOfRect();
        if (this.classifier != null) {//人脸检测
            // The minimum size comes from computeScaledSize with the two configured face ratios;
            // the maximum is the full frame.
            this.classifier.detectMultiScale(mat, faces,
                    config.getScaleFactor(),
                    config.getMinNeighbors(),
                    0,
                    computeScaledSize(mat, config.getFaceMinRatio(), config.getFaceMaxRatio()),
                    mat.size()
            );
            Rect[] found = faces.toArray();
            int maxFaces = config.getMaxFaces();
            // A positive maxFaces keeps only the first hits in detector order, so 5 hits with
            // maxFaces 3 keep 3; zero or less keeps all of them.
            if (maxFaces > 0 && found.length > maxFaces) {
                found = Arrays.copyOf(found, maxFaces);
            }
            ClassifierDetectResult output = ClassifierDetectResult.ofSuccess(ClassifierDetectResult.DetectType.DETECT_FACE);
            output.setFaceCount(found.length);
            output.setFaces(found);
            faces.release();
            return output;
        } else {
            return ClassifierDetectResult.ofFailure(ClassifierDetectResult.DetectType.DETECT_FACE, "人脸分类检测器加载失败");
        }
    }


}
