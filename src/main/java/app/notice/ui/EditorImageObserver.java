package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.base.util.ToastUtils;
import app.common.json.GsonHolder;

import java.util.List;

/**
 * The ids of the pictures already in the notice: under 20 the album opens for another, else the
 * user is told the notice is full.
 */
public class EditorImageObserver implements Observer<String> {
    public final NoticeEditorFragment fragment;

    public EditorImageObserver(NoticeEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable String imageIds) {
        List<?> images = imageIds == null || imageIds.isEmpty() ? null : GsonHolder.get().fromJson(imageIds, List.class);
        if (images != null && images.size() >= 20) {
            ToastUtils.show(NoticeEditorFragment.getHostActivity(fragment), "最多添加20张图片");
        } else {
            NoticeEditorFragment.triggerPickImage(fragment);
        }
    }
}
