package com.elnoren.mobile.group.bean;

import java.io.Serializable;

/**
 * What the camera screen does: capture mode, what it hands back (optMode) and how it crops.
 */
public class JCameraConfig implements Serializable {
    private int optMode;
    private int captureMode;
    private CutImageConfig cutImageConfig;

    public int getOptMode() {
        return optMode;
    }

    public int getCaptureMode() {
        return captureMode;
    }

    public CutImageConfig getCutImageConfig() {
        return cutImageConfig;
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
