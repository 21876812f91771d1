package com.elnoren.mobile.group.bean;

import java.io.Serializable;

/**
 * What the camera screen does: capture mode, what it hands back (optMode) and how it crops.
 */
public class JCameraConfig implements Serializable {
    private int optMode;
    private int captureMode;
    private CutImageConfig cutImageConfig;
    private String imageHome;
    private boolean videoNeedCompress;

    public int getOptMode() {
        return optMode;
    }

    public int getCaptureMode() {
        return captureMode;
    }

    public CutImageConfig getCutImageConfig() {
        return cutImageConfig;
    }

    /** The folder the captures are written to, ending with a separator. */
    public String getImageHome() {
        return imageHome;
    }

    public void setImageHome(String imageHome) {
        this.imageHome = imageHome;
    }

    public boolean isVideoNeedCompress() {
        return videoNeedCompress;
    }

    /** The crop: the aspect of the result and its longest side in pixels. */
    public static class CutImageConfig implements Serializable {
        public int aspectX;
        public int aspectY;
        public int maxPx;
    }

    public static class Builder {
        private final JCameraConfig config = new JCameraConfig();

        public Builder setCutImageConfig(CutImageConfig cutImageConfig) {
            config.cutImageConfig = cutImageConfig;
            return this;
        }

        public Builder setOptMode(int optMode) {
            config.optMode = optMode;
            return this;
        }

        public Builder setCaptureMode(int captureMode) {
            config.captureMode = captureMode;
            return this;
        }

        public JCameraConfig build() {
            return config;
        }
    }
}
