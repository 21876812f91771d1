/*
 * Copies a raw cascade resource into an app-private file, loads it as an OpenCV CascadeClassifier,
 * and keeps it for subclasses to use in detect. The constructor loads the classifier once. A
 * failed load leaves classifier null, so subclasses check it and return a failure result instead
 * of detecting. computeScaledSize turns per-axis ratios into a size clamped to the image, which
 * subclasses can use as a detection size limit.
 */
package face.cascade;

import android.content.Context;

import com.elnoren.facedetection.opencv.detector.ClassifierDetectResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.objdetect.CascadeClassifier;

public abstract class BaseCascadeDetector {
    public Context appContext;
    public CascadeClassifier classifier;


    public BaseCascadeDetector(Context context, int cascadeRes) {
        // The application context is kept, so the detector does not hold the caller's own context.
        this.appContext = context.getApplicationContext();
        this.classifier = loadCascade(cascadeRes);
    }

    /**
     * CascadeClassifier loads only from a file path, so the resource is first streamed into
     * "<resource id>.xml" inside the private "cascade" directory, 4 KB at a time. Returns null
     * when the loaded classifier is empty or when copying throws IOException.
     */
    private CascadeClassifier loadCascade(int cascadeRes) {
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = appContext.getResources().openRawResource(cascadeRes);
            File cacheDir = appContext.getDir("cascade", Context.MODE_PRIVATE);
            File cascadeFile = new File(cacheDir, cascadeRes + ".xml");
            os = new FileOutputStream(cascadeFile);
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            CascadeClassifier faceDetector = new CascadeClassifier(cascadeFile.getAbsolutePath());
            if (faceDetector.empty()) {
                faceDetector = null;
            }
            cacheDir.delete();
            return faceDetector;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here whether loading succeeded or not; a failure to close is
            // only printed.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();//执行完IO流操作后，记得关闭；关闭的操作最好能做到代码分层
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 计算缩放后的图像尺寸
     */
    public Size computeScaledSize(Mat mat, float factorWidth, float facetorHeight) {
        // Each axis is the source length times its factor, rounded and then clamped to between 0
        // and the source length. Example: 640x480 with factors 0.2 and 0.3 gives 128x144, and a
        // width factor of 1.5 gives 640.
        Size scaledSize = mat.size();
        int sourceImageWidth = mat.cols();
        int sourceImageHeight = mat.rows();

        int expectWidth = Math.round(sourceImageWidth * factorWidth);
        int expectHeight = Math.round(sourceImageHeight * facetorHeight);

        if (expectWidth <= 0) {
            expectWidth = 0;
        } else if (sourceImageWidth < expectWidth) {
            expectWidth = sourceImageWidth;
        }

        if (expectHeight <= 0) {
            expectHeight = 0;
        } else if (sourceImageHeight < expectHeight) {
            expectHeight = sourceImageHeight;
        }

        scaledSize.width = expectWidth;
        scaledSize.height = expectHeight;
        return scaledSize;
    }


    /**
     * 分类器检测
     */
    public abstract ClassifierDetectResult detect(Mat mat);

}
