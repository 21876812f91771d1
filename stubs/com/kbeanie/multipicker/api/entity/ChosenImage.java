package com.kbeanie.multipicker.api.entity;

/**
 * Stand-in for the media picker library (not served): an image the user chose, by its file.
 */
public class ChosenImage {
    private final String originalPath;

    public ChosenImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getDisplayName() {
        return originalPath.substring(originalPath.lastIndexOf('/') + 1);
    }
}
