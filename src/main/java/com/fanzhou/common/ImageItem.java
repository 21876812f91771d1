package com.fanzhou.common;

import java.io.Serializable;

/**
 * A picture picked from the album, by its path.
 */
public class ImageItem implements Serializable {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
