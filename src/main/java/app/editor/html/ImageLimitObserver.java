/*
 * Inserts a batch of picked images after reading the JSON list of images already in the page. The
 * batch is trimmed to the slots left under a limit of 20.
 */
package app.editor.html;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.common.json.GsonHolder;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

public class ImageLimitObserver implements Observer<String> {

    public final List images;
    public final RichEditorFragment editor;

    public ImageLimitObserver(RichEditorFragment editor, List images) {
        this.editor = editor;
        this.images = images;
    }

    @Override
    public void onChanged(@Nullable String imageStr) {
        if (StringUtils.isEmpty(imageStr)) {
            return;
        }
        List existImageList =  GsonHolder.get().fromJson(imageStr, new StringListLoader(this).getType());
        int existImageCount = existImageList.size();
        // With 15 existing and 8 new images, 23 > 20, so the toast shows, freeSlots is 5 and only
        // the first five picked images are inserted.
        if (images.size() + existImageCount > 20) {
            ToastUtils.show(RichEditorFragment.accessContext(editor), "最多添加20张图片");
            List tmpImages = new ArrayList();
            int freeSlots = 20 - existImageCount;
            for (int i = 0; i < freeSlots; i++) {
                tmpImages.add(images.get(i));
            }
            // The trimmed batch goes through the same non-single insertion path as a full batch.
            RichEditorFragment.insertImages(editor, tmpImages, false);
        }else {
            RichEditorFragment.insertImages(editor, images, false);
        }
    }
}
