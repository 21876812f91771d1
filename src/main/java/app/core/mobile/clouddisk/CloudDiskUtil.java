package app.core.mobile.clouddisk;

import app.base.mobile.cloud.AttachmentUtil;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

/**
 * Rules of the cloud disk: a folder that someone else shares with the user can only be read.
 */
public class CloudDiskUtil {
    public static boolean isReadOnly(DalneTiaFile1 folder) {
        return AttachmentUtil.isShareFolder(folder) && !AttachmentUtil.isOwnShareFolder(folder);
    }
}
