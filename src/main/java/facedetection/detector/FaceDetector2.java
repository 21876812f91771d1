/*
 * Finds faces in an OpenCV frame and then eyes within each face, returning both as scaled RectF
 * values in a DetectionResult. init() must run before detect(), because it loads the face and eye
 * cascades from raw resources and hands them the shared options. detect() runs the face cascade on
 * the whole frame. Then, for each face, it narrows the single eye classifier to that face's region
 * and runs it on the same frame.
 */
package facedetection.detector;

import android.content.Context;

import com.elnoren.facedetection.R;
import com.elnoren.facedetection.opencv.detector.ClassifierDetectResult;

import face.cascade.EyeCascadeDetector;
import face.cascade.FaceCascadeDetector;
import face.geometry.RectConverter;

import org.opencv.core.Mat;
import org.opencv.core.Rect;

/**
 * 人脸检测器
 */
public class FaceDetector2 {
    public Context appContext;
    public DetectorOptions options;

    public FaceCascadeDetector faceClassifier;
    public EyeCascadeDetector eyeClassifier;



    public boolean initialized;

    public FaceDetector2(Context context, DetectorOptions options) {
        // Keeps the application context rather than the caller's, so a detector that is held does
        // not keep an Activity alive.
        appContext = context.getApplicationContext();
        this.options = options;
    }

    /**
     * scale is passed through to RectConverter for every face and eye rectangle. If the face
     * search fails or finds nothing, the result keeps faceCount 0 and faces null, and the image is
     * never set here.
     */
    public DetectionResult detect(Mat src, float scale) {
        DetectionResult result = new DetectionResult();

        // 人脸检测
        final ClassifierDetectResult faceDetect = faceClassifier.detect(src);

        if (faceDetect.isSuccess()) {
            Rect[] faces = faceDetect.getFaces();
            if (faces != null && faces.length > 0) {
                result.setFaceCount(faces.length);

                DetectionResult.FaceResult[] faceResults = new DetectionResult.FaceResult[faces.length];
                for (int i = 0; i < faces.length; i++) {
                    faceResults[i] = detectFace(src, faces[i], scale);
                }
                result.setFaces(faceResults);
            }
        }
        return result;
    }

    public void init() {
        if (!initialized) {
            // Guarded by initialized, so repeated calls reuse the classifiers already loaded.
            faceClassifier = new FaceCascadeDetector(appContext, R.raw.haarcascade_frontalface_alt2, options);
            eyeClassifier = new EyeCascadeDetector(appContext, R.raw.haarcascade_eye, options);
            initialized = true;
        }
    }

    /**
     * If eye detection fails, the face rectangle is still returned, with eyeCount 0 and eyes null.
     */
    private DetectionResult.FaceResult detectFace(Mat frame, Rect face, float scale) {
        final DetectionResult.FaceResult result = new DetectionResult.FaceResult();
        result.setFaceRect(RectConverter.toRectF(face, scale));

        // The eye classifier is one shared instance, so its region must be set right before each
        // detect; faces are handled one at a time in order.
        eyeClassifier.setRegion(face);
        final ClassifierDetectResult detect = eyeClassifier.detect(frame);
        if (detect.isSuccess()) {
            // The eye detector reports its hits through face-named accessors, and that count
            // becomes eyeCount.
            result.setEyeCount(detect.getFaceCount());
            result.setEyes(RectConverter.toRectFArray(detect.getFaces(), scale));
        }
        return result;
    }

    public DetectorOptions getOptions() {
        return options;
    }
}
