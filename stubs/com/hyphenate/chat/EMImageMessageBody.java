// Stand-in for the Hyphenate IM SDK (not served): called members only. An image body: the local
// file it was sent from, if any, and the address the IM server keeps it under.
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMMessageBody {
    private final String localUrl;
    private String remoteUrl;

    public EMImageMessageBody(File localFile) {
        this.localUrl = localFile == null ? null : localFile.getPath();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
