/*
 * Builds a UTF-8 multipart entity and hands it back to the upload fragment's handler. Files, the
 * single text field and images are added in that order through the fragment's static helpers. Any
 * exception posts an UploadErrorRunnable instead, and success posts an UploadLoaderStarter
 * carrying the entity.
 */
package app.filepicker.ui;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class MultipartUploadTask implements Runnable {
    public final UploadFragment owner;
    public final List files;
    public final String fieldName;
    public final String fieldValue;
    public final List imageList;
    /**
     * Videos are not written into the entity here; this list is passed on to the loader callback
     * along with imageList.
     */
    public final List videoList;

    public MultipartUploadTask(UploadFragment owner, List files,
                               String fieldName, String fieldValue, List imageList, List videoList) {
        this.owner = owner;
        this.files = files;
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
        this.imageList = imageList;
        this.videoList = videoList;
    }

    @Override
    public void run() {
        // Passing a null boundary lets the entity generate its own.
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, StandardCharsets.UTF_8);
        try {
            UploadFragment.addFiles(owner, entity, files);
            UploadFragment.addFields(owner, entity, fieldName, fieldValue);
            UploadFragment.addImages(owner, entity, imageList);
        } catch (Exception e) {
            e.printStackTrace();
            UploadFragment.getHandler(owner).post(new UploadErrorRunnable(this));
            // Returning here keeps a partly built entity from reaching the loader.
            return;
        }

        UploadFragment.getHandler(owner).post(new UploadLoaderStarter(this, entity));
    }
}
