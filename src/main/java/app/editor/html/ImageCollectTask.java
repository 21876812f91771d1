/*
 * Turns picked images into cached NoteImage records off the main thread and then inserts them into
 * the editor page. In the background, each item is compressed or prepared at full size. It is then
 * matched against the image cache by local path or by URL, and gets a new random code and cache
 * entry when nothing matches. On the main thread the results become parallel thumbnail, code,
 * width and height lists for the editor bridge. The editor is then notified after a delay that
 * grows with the image count.
 */
package app.editor.html;

import android.net.Uri;
import android.os.AsyncTask;

import com.elnoren.mobile.note.NoteImage;
import com.fanzhou.common.ImageItem;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;

import app.core.feature.image.ImageCache;
import app.core.util.ImageUtils;
import app.common.util.StringUtils;

public class ImageCollectTask extends AsyncTask<Void, NoteImage, List<NoteImage>> {

    /**
     * When true, only the first collected image is inserted, through the single-image bridge call.
     */
    public final boolean singleImage;
    public final RichEditorFragment editor;
    public final List images;

    public ImageCollectTask(RichEditorFragment editor, List images, boolean singleImage) {
        this.editor = editor;
        this.images = images;
        this.singleImage = singleImage;
    }

    @Override
    public List<NoteImage> doInBackground(Void... voids) {
        List<NoteImage> result = new ArrayList<>();
        List<ImageItem> imageItems = images;
        for (ImageItem item : imageItems) {
            String localPath = item.getImagePath();
            if (!StringUtils.isEmpty(localPath)) {
                // Items marked for original upload are prepared at full size and the rest are
                // compressed. The result is checked again below, and an empty result sends the
                // item to the URL branch.
                if (!item.isUploadOriginal()) {
                    localPath = ImageUtils.compress(item.getImagePath());
                } else {
                    localPath = ImageUtils.prepareOriginal(item.getImagePath());
                }
            }
            if (!StringUtils.isEmpty(localPath)) {
                NoteImage note = ImageCache.getInstance(editor.getContext()).findByLocalPath(localPath);
                File imageFile = new File(localPath);
                if (note == null) {
                    note = new NoteImage();
                    note.setCode(UUID.randomUUID().toString());
                    note.setLocalPath(localPath);
                    ImageCache.getInstance(editor.getContext()).save(note);
                }
                // The size is read from the file only when the cached record lacks a width or
                // height and the path is an actual file.
                if ((note.getWidth() == 0 || note.getHeight() == 0) && imageFile.isFile()) {
                    int[] size = ImageUtils.getSize(localPath);
                    note.setWidth(size[0]);
                    note.setHeight(size[1]);
                }
                result.add(note);
                // A local hit skips the URL branch, so an item with both a usable local path and a
                // URL is keyed by its local path.
                continue;
            }
            // An item with neither a local path nor a URL adds nothing, so the result can be
            // shorter than the input.
            if (!StringUtils.isEmpty(item.getImgUrl())) {
                NoteImage note = ImageCache.getInstance(editor.getContext()).findByUrl(item.getImgUrl());
                if (note == null) {
                    note = new NoteImage();
                    note.setCode(UUID.randomUUID().toString());
                    note.setImgUrl(item.getImgUrl());
                    note.setWidth(item.getWidth());
                    note.setHeight(item.getHeight());
                    ImageCache.getInstance(editor.getContext()).save(note);
                }
                result.add(note);
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(List<NoteImage> images) {
        super.onPostExecute(images);
        // When no image could be collected, nothing is inserted and the editor is not notified.
        if (images == null || images.isEmpty()) {
            return;
        }
        JSONArray thumbnailArray = new JSONArray();
        JSONArray codeArray = new JSONArray();
        JSONArray widthArray = new JSONArray();
        JSONArray heightArray = new JSONArray();
        for (NoteImage topicImage : images) {
            // Every branch puts exactly one thumbnail, which keeps all four arrays aligned by
            // index. A record without a local path uses its URL and an existing file uses its file
            // URI. A missing file falls back to the URL or, if there is none, to the file URI
            // anyway.
            if (StringUtils.isEmpty(topicImage.getLocalPath())) {
                thumbnailArray.put(topicImage.getImgUrl());
            }else {
                File imageFile = new File(topicImage.getLocalPath());
                if (imageFile.isFile()) {
                    thumbnailArray.put(Uri.fromFile(new File(topicImage.getLocalPath())).toString());
                }else {
                    if (!StringUtils.isEmpty(topicImage.getImgUrl())) {
                        thumbnailArray.put(topicImage.getImgUrl());
                    }else {
                        thumbnailArray.put(Uri.fromFile(new File(topicImage.getLocalPath())).toString());
                    }
                }
            }

            codeArray.put(topicImage.getCode());
            widthArray.put(topicImage.getWidth());
            heightArray.put(topicImage.getHeight());
        }
        // The delay grows by 50 ms per image. For 4 images the bridge gets 200, and the editor is
        // notified at 400 ms, 200 ms after that window.
        int delay = images.size() * 50;
        if (this.singleImage) {
            NoteImage topicImage = images.get(0);
            editor.editorBridge.insertImage(thumbnailArray.optString(0), topicImage.getCode(), "" + topicImage.getWidth(), "" + topicImage.getHeight());
        } else {
            editor.editorBridge.insertImages(NBSJSONArrayInstrumentation.toString(thumbnailArray), NBSJSONArrayInstrumentation.toString(codeArray), NBSJSONArrayInstrumentation.toString(widthArray), NBSJSONArrayInstrumentation.toString(heightArray), delay);
        }
        editor.uiHandler.postDelayed(new DelayedCallRunnable(this), (long) (delay + 200));
    }
}
