/*
 * Checks two geometry helpers under Robolectric. PreviewRectMapper maps a camera-preview rect onto
 * a view of a given size, by display rotation, camera facing and flip flags. RectConverter scales
 * OpenCV rects into RectF and back, and tests whether any rect lies in a face's upper half.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import face.geometry.RectConverter;
import face.transform.PreviewRectMapper;

/**
 * The geometry the capture screens rest on: preview rects mapped onto the screen, and OpenCV rects
 * turned into view rects and back.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceGeometryTest {

    @Test
    public void previewRectsMapOntoTheDisplayByRotationAndCamera() {
        Rect source = new Rect(100, 50, 200, 150);
        // The 640x480 preview turned by 90 fills 1080x1440 at a scale of 2.25. The expected x
        // comes from 480−y and the expected y from 640−x, each times 2.25, so 742.5 and 967.5
        // round to 743 and 968.
        PreviewRectMapper portraitFront = new PreviewRectMapper(640, 480, 1080, 1440, 90,
                Camera.CameraInfo.CAMERA_FACING_FRONT, false, false, false);
        assertEquals(new Rect(743, 990, 968, 1215), portraitFront.mapRect(source));
        portraitFront.setMirrorHorizontal(true);
        // Mirroring reflects x across the 1080 width: 1080−968 = 112 and 1080−743 = 337.
        assertEquals(new Rect(112, 990, 337, 1215), portraitFront.mapRect(source));
        PreviewRectMapper landscapeBack = new PreviewRectMapper(640, 480, 1280, 960, 0,
                Camera.CameraInfo.CAMERA_FACING_BACK, false, false, true);
        // Unrotated at scale 2, x doubles to 200..400 while y is reflected across the 960 height:
        // 960−300 = 660 and 960−100 = 860.
        assertEquals(new Rect(200, 660, 400, 860), landscapeBack.mapRect(source));
    }

    @Test
    public void openCvRectsScaleToViewRectsAndBack() {
        org.opencv.core.Rect face = new org.opencv.core.Rect(10, 20, 30, 40);
        RectF view = RectConverter.toRectF(face, 2f);
        assertEquals(new RectF(20, 40, 80, 120), view);
        assertEquals(face, RectConverter.toRect(view, 2f));
        RectF[] eyes = RectConverter.toRectFArray(new org.opencv.core.Rect[]{new org.opencv.core.Rect(15, 25, 5, 5)}, 2f);
        // The eye maps to (30, 50, 40, 60), above y 80, the middle of the face's 40..120 span; the
        // rect checked next starts at 90, below that middle.
        assertTrue(RectConverter.containsAny(view, eyes));
        // Only the upper half of the face counts.
        assertFalse(RectConverter.containsAny(view, new RectF[]{new RectF(30, 90, 40, 100)}));
    }
}
