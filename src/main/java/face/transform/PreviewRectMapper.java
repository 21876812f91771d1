/*
 * Maps a face rectangle found in a camera frame onto the preview view. mapRect scales the
 * rectangle from frame size to view size, then rotates it by the display rotation using a rule
 * that depends on camera facing, and finally mirrors it across the view's vertical or horizontal
 * center line. Every input is a public field with a setter. Callers update sizes, rotation or
 * facing when the preview changes, and each mapRect call reads the current values.
 */
package face.transform;

import android.graphics.Rect;
import android.hardware.Camera;

/**
 * 计算映射到预览图上的位置
 * Rect类
 */
public class PreviewRectMapper {

    /**
     * Expected to be 0, 90, 180 or 270; any other value makes mapRect return an all-zero Rect.
     */
    public int rotation;
    public int facing;

    public boolean flipHorizontal = false;
    public boolean flipVertical = false;

    public int sourceWidth;
    public int sourceHeight;
    public int displayWidth;
    public int displayHeight;
    public boolean mirrorHorizontal;

    public PreviewRectMapper(int sourceWidth, int sourceHeight, int displayWidth, int displayHeight, int rotation, int facing, boolean mirrorHorizontal, boolean flipHorizontal, boolean flipVertical) {
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.rotation = rotation;
        this.facing = facing;
        this.mirrorHorizontal = mirrorHorizontal;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }


    /**
     * 计算原图中检测到的人脸在当前预览图中的位置
     */
    public Rect mapRect(Rect sourceRect) {
        if (sourceRect == null) {
            return null;
        }
        // Working on a copy leaves the caller's Rect unchanged.
        Rect rect = new Rect(sourceRect);
        //将原图区域，缩放为预览试图区域
        float horizontalFactor;
        float verticalFactor;
        // At 90 or 270 the frame is turned sideways, so frame width maps to view height and frame
        // height maps to view width.
        if ((rotation % 180) == 0) {//横屏（不考虑旋转180度的情况，如果旋转180度，那么（0,0）点在底部）
            horizontalFactor = (float) displayWidth / sourceWidth;
            verticalFactor = (float) displayHeight / sourceHeight;
        } else {//竖屏
            horizontalFactor = (float) displayHeight / sourceWidth;
            verticalFactor = (float) displayWidth / sourceHeight;
        }
        // The compound assignments truncate to int. Example: a 640x480 frame, a 1080x1920 view and
        // rotation 90 give factors 3 and 2.25, so (100,100,200,200) becomes (300,225,600,450).
        rect.left *= horizontalFactor;
        rect.right *= horizontalFactor;
        rect.top *= verticalFactor;
        rect.bottom *= verticalFactor;

        Rect target = new Rect();
        //然后根据旋转角度，映射到目标上
        switch (rotation) {
            case 0://横屏
                if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {//前置摄像头
                    target.left = displayWidth - rect.right;
                    target.right = displayWidth - rect.left;
                } else {//后置摄像头
                    target.left = rect.left;
                    target.right = rect.right;
                }

                target.top = rect.top;
                target.bottom = rect.bottom;
                break;
            case 90://竖屏
                // Here frame y runs right to left across the view. Continuing the example, left is
                // 630 and right is 855. A back camera gives top 300 and bottom 600; a front camera
                // gives 1320 and 1620.
                target.right = displayWidth - rect.top;
                target.left = displayWidth - rect.bottom;
                if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {//前置摄像头
                    target.top = displayHeight - rect.right;
                    target.bottom = displayHeight - rect.left;
                } else {//后置摄像头
                    target.top = rect.left;
                    target.bottom = rect.right;
                }
                break;
            case 180://横屏
                // At 180, top and bottom are reflected; unlike rotation 0, it is the back camera
                // that gets reflected left to right.
                target.top = displayHeight - rect.bottom;
                target.bottom = displayHeight - rect.top;
                if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {//前置摄像头
                    target.left = rect.left;
                    target.right = rect.right;
                } else {//后置摄像头
                    target.left = displayWidth - rect.right;
                    target.right = displayWidth - rect.left;
                }
                break;
            case 270://竖屏
                // At 270, frame y becomes view x directly, and the back camera, not the front, is
                // reflected top to bottom.
                target.left = rect.top;
                target.right = rect.bottom;
                if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {//前置摄像头
                    target.top = rect.left;
                    target.bottom = rect.right;
                } else {//后置摄像头
                    target.top = displayHeight - rect.right;
                    target.bottom = displayHeight - rect.left;
                }
                break;
        }

        ///然后根据是否需要翻转，进行翻转
        //按左右中线翻转
        if (mirrorHorizontal ^ this.flipHorizontal) {
            int temp = target.left;
            target.left = displayWidth - target.right;
            target.right = displayWidth - temp;
        }
        //按上下中线翻转
        if (flipVertical) {
            int temp = target.top;
            target.top = displayHeight - target.bottom;
            target.bottom = displayHeight - temp;
        }

        return target;
    }


    public boolean isMirrorHorizontal() {
        return mirrorHorizontal;
    }

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public void setSourceHeight(int sourceHeight) {
        this.sourceHeight = sourceHeight;
    }

    public void setSourceWidth(int sourceWidth) {
        this.sourceWidth = sourceWidth;
    }

    public int getFacing() {
        return facing;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getSourceHeight() {
        return sourceHeight;
    }

    public int getSourceWidth() {
        return sourceWidth;
    }

    public void setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
    }

    public void setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setMirrorHorizontal(boolean mirrorHorizontal) {
        this.mirrorHorizontal = mirrorHorizontal;
    }

    public int getRotation() {
        return rotation;
    }
}
