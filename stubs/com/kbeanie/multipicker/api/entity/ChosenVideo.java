package com.kbeanie.multipicker.api.entity;

/**
 * Stand-in for the media picker library (not served): a video the user chose, by its file.
 */
public class ChosenVideo {
    private final String originalPath;

    public ChosenVideo(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
