/*
 * Exercises the two face-capture screens FaceCollector can launch: FaceDetectionActivity, driven
 * by the platform's FaceDetector on camera preview frames, and FaceDetectorActivity2, driven by
 * OpenCV frames where a blink must be seen before capture. Each test starts the collector from a
 * MainTabActivity host with results::add as the callback, so whatever the collector hands back
 * lands in the results list. The Robolectric camera delivers no frames of its own, so detect() and
 * feed() push frames in the shape each screen expects, and idle() is relied on to let delayed work
 * such as the capture timeouts run.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.elnoren.facedetection.CollectResult;
import com.elnoren.facedetection.FaceDetectionActivity;
import com.elnoren.facedetection.R;
import com.elnoren.facedetection.opencv.activity.FaceDetectorActivity2;

import org.junit.Before;
import org.junit.Test;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.facedetect.FaceCollector;
import facedetection.detector.DetectionResult;

/**
 * Face capture: FaceCollector opens a capture screen and hands the saved photo back. The camera
 * is a device: frames are fed as its callback would feed them.
 */
public class FaceCaptureTest extends AppTestBase {
    /**
     * JUnit builds a new test instance for every test method, so each test starts with an empty
     * list.
     */
    private final List<CollectResult> results = new ArrayList<>();
    /**
     * Kept so collectorHandsResultsOnlyToALiveOwner can destroy the host and check the collector
     * ignores it afterwards.
     */
    private org.robolectric.android.controller.ActivityController<MainTabActivity> hostController;
    private MainTabActivity host;

    @Before
    public void openHost() {
        // setup() brings the host to resumed, so it can act as a live owner for the collector.
        hostController = Robolectric.buildActivity(MainTabActivity.class).setup();
        host = hostController.get();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // ShadowCamera keeps its camera info in static state, so it is cleared before a front
        // camera with orientation 270 is added as camera 0.
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, front);
    }

    private <T extends android.app.Activity> T startCollector(Class<? extends android.support.v7.app.AppCompatActivity> screen) throws Exception {
        // The host is passed both as the starting context and as the owner; a null screen leaves
        // the choice to the collector, which must then start FaceDetectionActivity.
        FaceCollector.getInstance().start(host, host, screen, results::add);
        Intent started = nextStarted(host);
        assertEquals(screen == null ? FaceDetectionActivity.class.getName() : screen.getName(),
                started.getComponent().getClassName());
        // The started intent is opened as a real activity and returned under the type the caller
        // expects.
        return open(started);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        // The timeout prompt is checked through the message view of the most recent dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void tapDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // A short idle lets work queued by the button click run before the caller checks state.
        idle(10);
    }

    // ---- flow A: the platform's face detector ----

    /** A face the detector found, midpoint and eye distance in the frame's pixels. */
    private static FaceDetector.Face face(float x, float y, float eyes) {
        // FaceDetector.Face has no public constructor, so one is built by reflection around a
        // throwaway 10x10 detector and its private midpoint and eye-distance fields are set
        // directly.
        FaceDetector detector = new FaceDetector(10, 10, 1);
        FaceDetector.Face face = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
                ClassParameter.from(FaceDetector.class, detector));
        ReflectionHelpers.setField(face, "mMidPointX", x);
        ReflectionHelpers.setField(face, "mMidPointY", y);
        ReflectionHelpers.setField(face, "mEyesDist", eyes);
        return face;
    }

    /** Feeds one camera frame, then hands the worker's detection of it on as the worker's runnable does. */
    private static void detect(FaceDetectionActivity a, int count, FaceDetector.Face... faces) throws Exception {
        Camera camera = a.cameraView.getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        idle(300);
        // The buffer is sized as a YUV 4:2:0 preview frame, width * height * 3 / 2 bytes; a
        // 640x480 preview gives 460800. The wait then makes sure the worker is done with it.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertTrue(waitFor(() -> !a.faceDetectWorker.isBusy()));
        // The frame turned to portrait, as the worker's transform turns it.
        Bitmap frame = Bitmap.createBitmap(size.height, size.width, Bitmap.Config.RGB_565);
        // The worker's own detection is not used: the listener is called directly with a portrait
        // bitmap, width and height swapped, plus the chosen count and faces.
        a.faceDetectWorker.listener.onFacesDetected(frame, FaceDetectionActivity.getDisplayRect(a), count, faces);
    }

    @Test
    public void builtInDetectorCapturesOneFaceInTheCircleAndHandsBackItsPhoto() throws Exception {
        FaceDetectionActivity a = startCollector(null);
        a.findViewById(R.id.face_start).performClick();
        // Start must ask for the camera with request code 51714 first; Robolectric does not answer
        // permission requests, so the grant and the result callback are replayed by hand.
        assertEquals(51714, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(51714, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(shadowOf(a.cameraView.getCamera()).isPreviewing());

        // A frame of the wrong length is dropped.
        shadowOf(a.cameraView.getCamera()).invokePreviewCallback(new byte[10]);
        // A frame whose length does not match the preview size leaves the worker with no buffer.
        assertNull(a.faceDetectWorker.buffer);

        // The array holds four null slots, so the status has to follow the count of 0 rather than
        // the array length.
        detect(a, 0, new FaceDetector.Face[4]);
        assertEquals("未检测到人脸", text(a, R.id.face_status));
        detect(a, 2, face(240, 300, 80), face(100, 100, 80));
        assertEquals("请只保留一个人", text(a, R.id.face_status));
        // A face centred at 20,20 lies far from the circle.
        detect(a, 1, face(20, 20, 80));
        assertEquals("请将脸部移入圆框内", text(a, R.id.face_status));
        // A face at 240,300 with an 80 px eye distance falls inside the circle, so the preview
        // stops and the photo is saved.
        detect(a, 1, face(240, 300, 80));
        assertFalse(shadowOf(a.cameraView.getCamera()).isPreviewing());
        assertTrue(waitFor(() -> !results.isEmpty()));

        File photo = new File(results.get(0).getImagePath());
        assertEquals(new File(a.getExternalCacheDir(), "face_detect"), photo.getParentFile());
        assertTrue(photo.length() > 0);
        // Scaled from the 480x640 frame to the view: the face rect is the view's, 2 x 80 px * 2/3 wide.
        RectF rect = results.get(0).getFaceRect();
        // The 0.1 delta allows for the float rounding of 320 / 3.
        assertEquals(106.7f, rect.width(), 0.1f);
        // The rect and the collect controller's circle are both in view pixels, so containment can
        // be checked directly.
        assertTrue(a.collectController.circle.contains(rect));
        assertTrue(a.isFinishing());
    }

    @Test
    public void builtInDetectorTimesOutAndOffersRetryOrCancel() throws Exception {
        // The camera is granted before the screen opens, so start goes on to the preview without
        // the permission round trip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FaceDetectionActivity a = startCollector(null);
        a.findViewById(R.id.face_start).performClick();
        // Twenty seconds of idling runs past the capture limit, which must stop the preview and
        // raise the timeout dialog.
        idle(20000);
        assertEquals("未能及时采集到人脸。", dialogMessage());
        assertFalse(shadowOf(a.cameraView.getCamera()).isPreviewing());

        // The positive button retries: the preview restarts and one face in the circle then
        // completes a capture.
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(a.cameraView.getCamera()).isPreviewing());
        detect(a, 1, face(240, 300, 80));
        assertTrue(waitFor(() -> !results.isEmpty()));

        // A second screen from the same collector; cancelling it must finish the screen without
        // adding a result, so the list keeps only the first.
        a = startCollector(null);
        a.findViewById(R.id.face_start).performClick();
        idle(20000);
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
        assertEquals(1, results.size());
    }

    /** The screen left and come back while the timeout asks: 重试 shows the preview again. */
    @Test
    public void builtInDetectorPreviewsAgainAfterTheScreenComesBackToATimeout() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FaceCollector.getInstance().start(host, host, null, results::add);
        org.robolectric.android.controller.ActivityController<FaceDetectionActivity> screen =
                Robolectric.buildActivity(FaceDetectionActivity.class, nextStarted(host)).setup();
        screen.get().findViewById(R.id.face_start).performClick();
        idle(20000);
        // Pausing and resuming while the dialog is up must not stop the positive button from
        // restarting the preview.
        screen.pause().resume();
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(screen.get().cameraView.getCamera()).isPreviewing());
    }

    @Test
    public void collectorHandsResultsOnlyToALiveOwner() throws Exception {
        startCollector(null);
        // While the host is alive, a dispatched result reaches the callback.
        FaceCollector.getInstance().dispatchResult(new CollectResult("a.jpg", null));
        assertEquals(1, results.size());

        // Once the host is destroyed the collector must drop results and refuse to start a screen.
        hostController.destroy();
        FaceCollector.getInstance().dispatchResult(new CollectResult("b.jpg", null));
        assertEquals(1, results.size());
        // A destroyed owner starts nothing.
        FaceCollector.getInstance().start(host, results::add);
        assertNull(nextStarted(host));
    }

    // ---- flow B: OpenCV cascades with a blink ----

    /** The test photo (240x320, BGR), its eyes painted shut when open is false. */
    private static Mat photo(boolean open) {
        // imread loads the image in BGR order, which the skin colour and the line colour follow.
        Mat image = Imgcodecs.imread(new File("src/test/resources/face/face.jpg").getAbsolutePath());
        if (!open) {
            // The mean colour of a 40x10 patch at rows 125 to 134 serves as the skin tone for
            // painting over the eyes.
            Scalar skin = Core.mean(new Mat(image, new Rect(100, 125, 40, 10)));
            // For each x, a filled rectangle (thickness -1) covers columns x+3 to x+19 and rows 95
            // to 108, then a 2 px dark line across row 102 draws the shut lid.
            for (int x : new int[]{86, 130}) {
                Imgproc.rectangle(image, new Point(x + 3, 95), new Point(x + 19, 108), skin, -1);
                Imgproc.line(image, new Point(x + 3, 102), new Point(x + 19, 102), new Scalar(60, 60, 90), 2);
            }
        }
        return image;
    }

    /** Feeds the image as the front camera delivers it: landscape and mirrored. */
    private static void feed(FaceDetectorActivity2 a, Mat portrait) throws InterruptedException {
        // The screen takes at most one frame in 100 ms of wall time.
        Thread.sleep(110);
        // The portrait BGR image is turned to RGBA, mirrored left to right (flip code 1) and
        // rotated clockwise, so a 240x320 image becomes a 320x240 landscape frame.
        Mat rgba = new Mat();
        Imgproc.cvtColor(portrait, rgba, Imgproc.COLOR_BGR2RGBA);
        Core.flip(rgba, rgba, 1);
        Core.rotate(rgba, rgba, Core.ROTATE_90_CLOCKWISE);
        // deliverAndDrawFrame hands the frame to the screen's frame listener and draws the result;
        // gray() is derived from the same RGBA so both views of the frame agree.
        a.cameraView.deliverAndDrawFrame(new CameraBridgeViewBase.CvCameraViewFrame() {
            @Override
            public Mat rgba() {
                return rgba;
            }

            @Override
            public Mat gray() {
                Mat gray = new Mat();
                Imgproc.cvtColor(rgba, gray, Imgproc.COLOR_RGBA2GRAY);
                return gray;
            }
        });
        // The idle lets results the screen posts back to the main thread reach the status view
        // before the caller reads it.
        idle(150);
    }

    private FaceDetectorActivity2 openLiveness() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FaceDetectorActivity2 a = startCollector(FaceDetectorActivity2.class);
        android.view.View decor = a.getWindow().getDecorView();
        // Drawing the decor view once into a bitmap of the window's size sends the screen's views
        // through a draw pass before any frame arrives.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        return a;
    }

    @Test
    public void livenessScreenCapturesAfterABlinkAndHandsBackThePhoto() throws Exception {
        FaceDetectorActivity2 a = openLiveness();
        // A flat grey Mat, 320 rows by 240 columns, holds no face.
        feed(a, new Mat(320, 240, org.opencv.core.CvType.CV_8UC3, new Scalar(200, 200, 200)));
        assertEquals("未检测到人脸", text(a, R.id.face_status));
        feed(a, photo(true));
        assertEquals("请保持不动…", text(a, R.id.face_status));
        // The closed frame in the middle supplies the blink, yet through these six frames the
        // status stays on the blink prompt and nothing is saved; the capture comes only with the
        // open frame after them.
        for (boolean open : new boolean[]{true, true, false, true, true, true}) {
            feed(a, photo(open));
            assertEquals("眨眨眼", text(a, R.id.face_status));
        }
        assertTrue(results.isEmpty());
        feed(a, photo(true));
        assertTrue(waitFor(() -> !results.isEmpty()));

        // The saved photo keeps the portrait size, 240 wide and 320 tall.
        Mat saved = Imgcodecs.imread(results.get(0).getImagePath());
        assertEquals(240, saved.cols());
        assertEquals(320, saved.rows());
        assertTrue(a.isFinishing());
    }

    @Test
    public void livenessScreenHandsBackAPhotoPickedFromTheGallery() throws Exception {
        FaceDetectorActivity2 a = openLiveness();
        a.findViewById(R.id.face_pick_image).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick is answered with a file Uri to the test photo, as if the photo had been chosen
        // in the gallery.
        shadowOf(a).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(new File("src/test/resources/face/face.jpg"))));
        assertTrue(waitFor(() -> !results.isEmpty()));
        assertEquals(240, Imgcodecs.imread(results.get(0).getImagePath()).cols());
        assertTrue(a.isFinishing());
    }

    @Test
    public void livenessScreenAsksForOneFaceInsideTheCircle() throws Exception {
        FaceDetectorActivity2 a = openLiveness();
        // Detection results go straight to the collector, skipping the camera, so only the prompts
        // are under test.
        DetectionResult two = new DetectionResult();
        two.setFaceCount(2);
        a.faceCollector.onFaceDetected(two);
        assertEquals("请只保留一个人", text(a, R.id.face_status));
        DetectionResult outside = new DetectionResult();
        outside.setFaceCount(1);
        DetectionResult.FaceResult face = new DetectionResult.FaceResult();
        // A 60x60 rect in the top-left corner lies outside the circle.
        face.setFaceRect(new RectF(0, 0, 60, 60));
        outside.setFaces(new DetectionResult.FaceResult[]{face});
        a.faceCollector.onFaceDetected(outside);
        assertEquals("请将脸部移入圆框内", text(a, R.id.face_status));
    }

    @Test
    public void livenessScreenTimesOutAndOffersRetryOrCancel() throws Exception {
        FaceDetectorActivity2 a = openLiveness();
        // 300 * 56 + 100 = 16900 ms of idling runs out the capture time and raises the timeout
        // dialog.
        idle(300 * 56 + 100);
        assertEquals("未能及时采集到人脸。", dialogMessage());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Retry resets progress to 0; a second of idling must show it counting again, and a face
        // frame then brings the hold-still prompt back.
        assertEquals(0, a.faceCollector.progress);
        idle(1000);
        assertTrue(a.faceCollector.progress > 0);
        feed(a, photo(true));
        assertEquals("请保持不动…", text(a, R.id.face_status));

        idle(300 * 56 + 100);
        // A second timeout cancelled with the negative button finishes the screen, and no result
        // was ever handed back.
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
        assertTrue(results.isEmpty());
    }
}
