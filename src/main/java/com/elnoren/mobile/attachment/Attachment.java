package com.elnoren.mobile.attachment;

import com.elnoren.mobile.clouddisk.AttDalneTiaFile;
import com.elnoren.mobile.note.bean.AttVideo;

/**
 * An attachment of a message or post: a video, or a file of the cloud disk.
 */
public class Attachment {
    private AttVideo att_video;
    private AttDalneTiaFile att_dalnetia;

    public AttVideo getAtt_video() {
        return att_video;
    }

    public AttDalneTiaFile getAtt_dalnetia() {
        return att_dalnetia;
    }
}
