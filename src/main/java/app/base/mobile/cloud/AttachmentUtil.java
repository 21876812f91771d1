package app.base.mobile.cloud;

import app.common.util.StringUtils;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.study.account.AccountManager;

/**
 * What kind of share a cloud folder is: any share, an invite share (with an invite code), or a
 * share of the signed-in user's own.
 */
public class AttachmentUtil {

    public static boolean isShareFolder(DalneTiaFile1 file) {
        return file != null && file.getShareInfo() != null;
    }

    public static boolean isInviteShareFolder(DalneTiaFile1 file) {
        return isShareFolder(file) && file.getShareInfo().getRw() != null
                && !StringUtils.isEmpty(file.getShareInfo().getRw().getInviteCode());
    }

    public static boolean isOwnShareFolder(DalneTiaFile1 file) {
        return isShareFolder(file)
                && StringUtils.isEqual(file.getShareInfo().getOwner(), AccountManager.getInstance().getAccount().getPuid());
    }
}
