package com.elnoren.mobile.forward;

import java.io.Serializable;

/**
 * A picture to forward: the file and, when it has one, its address.
 */
public class ForwardPictureInfo implements Serializable {
    private String localPath;
    private String imgUrl;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
