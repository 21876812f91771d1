/*
 * Before one image is inserted, reads the JSON list of images already in the page. The given
 * content is inserted only when fewer than 20 exist; otherwise a toast reports the limit.
 */
package app.editor.html;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import java.util.List;

import app.common.json.GsonHolder;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

public class ImageCountObserver implements Observer<String> {

    public final RichEditorFragment editor;
    public final String content;

    public ImageCountObserver(RichEditorFragment editor, String content) {
        this.editor = editor;
        this.content = content;
    }

    @Override
    public void onChanged(@Nullable String imageStr) {
        // A null or empty reply leaves the count unknown, so nothing is inserted and no toast is
        // shown.
        if (StringUtils.isEmpty(imageStr)) {
            return;
        }
        List existImageList =  GsonHolder.get().fromJson(imageStr, new ImageListTypeToken(ImageCountObserver.this).getType());
        int existImageCount = existImageList.size();
        if (existImageCount >= 20) {
            ToastUtils.show(RichEditorFragment.accessActivity(editor), "最多添加20张图片");
        }else {
            RichEditorFragment.insertImage(editor, content);
        }

    }
}
