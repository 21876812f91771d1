package app.core.main.cloud;

import android.app.Activity;
import android.content.Context;

import app.base.util.ToastUtils;
import app.cloud.CloudSaveDialog;
import com.elnoren.mobile.attachment.Attachment;

/**
 * Saving a topic's attachment to the cloud disk: the user confirms first (CloudSaveDialog). The
 * cloud disk takes files of this device only (app.cloud.CloudUploader); an attachment that lies on
 * the group service is not copied over yet, and the user is told so.
 */
public final class CloudSaver {
    private CloudSaver() {
    }

    public static void checkBeforeSave(Context context, Runnable save) {
        CloudSaveDialog.show(context, (toFolder, tryToFolder) -> save.run());
    }

    public static void saveAttachment(Activity activity, Attachment attachment) {
        ToastUtils.show(activity, "暂时无法把“" + attachment.getName() + "”存到云盘");
    }
}
