package app.filepicker.ui;

import app.base.util.ToastUtils;
import app.image.select.ImageSelector;

/**
 * Image selection callback for ForwardFragment. When getImageCount reports zero or less, it shows
 * the limit toast instead of adding the selected path.
 */
public class ImagePathCallback implements ImageSelector.OnImageSelectedListener {
    public final ForwardFragment owner;

    public ImagePathCallback(ForwardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onImageSelected(String path) {
        if (ForwardFragment.getImageCount(owner) <= 0) {
            ToastUtils.show(ForwardFragment.getHostContext(owner), "一篇笔记最多包含99999张图片哦");
        } else {
            ForwardFragment.addImage(owner, path);
        }
    }
}
