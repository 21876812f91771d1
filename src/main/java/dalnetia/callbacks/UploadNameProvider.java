/*
 * Supplies the speed, percentage and size text for an upload row. Percentage and size come from
 * the activity's uploaded and total byte counts, not from the ImportFileInfo passed in. That info
 * is read only for the file length when the total is zero.
 */
package dalnetia.callbacks;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.clouddisk.ui.UploadListActivity;

import app.core.mobile.clouddisk.CloudUploader.ImportProgressListener;
import app.core.mobile.clouddisk.FileSizeFormatter;

public class UploadNameProvider implements ImportProgressListener {

    public final UploadListActivity activity;

    public UploadNameProvider(UploadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getSpeedText(ImportFileInfo info) {
        // A null speed gives an empty string; otherwise the speed is suffixed with /s.
        if (UploadListActivity.getSpeed(activity) == null) {
            return "";
        }
        return UploadListActivity.getSpeed(activity) + "/s";
    }

    @Override
    public int getProgress(ImportFileInfo info) {
        long progress = UploadListActivity.getUploadedSize(activity);
        long length = UploadListActivity.getTotalSize(activity);
        // A zero total returns 0 instead of dividing. For example, 512 of 2048 bytes gives 0.25
        // and then 25. The int cast truncates, so 999 of 1000 gives 99.
        if (length == 0) {
            return 0;
        }
        double percent = progress * 1.0 / length;
        return (int) (percent * 100.0);
    }

    @Override
    public String getSizeText(ImportFileInfo info) {
        long progress = UploadListActivity.getUploadedSize(activity);
        long length = UploadListActivity.getTotalSize(activity);
        String progStr;
        String lenStr;
        // With a total of zero the text is 0 followed by the file's own formatted length, for
        // example 0/ and that length.
        if (UploadListActivity.getTotalSize(activity) == 0) {
            progStr = "0";
            lenStr = FileSizeFormatter.format(info.length());
        } else {
            progStr = FileSizeFormatter.format(progress);
            lenStr = FileSizeFormatter.format(length);
        }
        return progStr  + "/" + lenStr;
    }
}
