package app.base.mobile.cloud;

import com.elnoren.mobile.attachment.Attachment;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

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

    /** The cloud files as attachments of type 18, each with its file and a new cid. */
    public static List<Attachment> toAttachments(List<DalneTiaFile1> files) {
        List<Attachment> attachments = new ArrayList<>();
        if (files == null) {
            return attachments;
        }
        for (DalneTiaFile1 file : files) {
            JsonObject dalnetia = new JsonObject();
            dalnetia.addProperty("resid", file.getResid());
            dalnetia.addProperty("fileId", file.getObjectId());
            JsonObject json = new JsonObject();
            json.addProperty("attachmentType", 18);
            json.addProperty("cid", UUID.randomUUID().toString());
            json.addProperty("name", file.getName());
            json.addProperty("url", file.getFilepath());
            json.add("att_dalnetia", dalnetia);
            attachments.add(Attachment.getAttachmentFromJson(json.toString()));
        }
        return attachments;
    }
}
