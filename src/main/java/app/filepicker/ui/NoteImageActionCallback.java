/*
 * Editor item callback for the forward fragment. It handles taps on text, images, add, delete and
 * more, and each of them clears the fragment's panel state where the code does so. Image taps
 * build a gallery preview list from every image in the editor and open AlbumGalleryActivity. The
 * fragment stores the same list, so it can read the preview later.
 */
package app.filepicker.ui;

import app.common.dialog.ConfirmDialog;
import app.main.feature.note.NoteImageCallback;

import android.content.Intent;
import android.text.TextUtils;

import com.elnoren.mobile.group.ui.AlbumGalleryActivity;
import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.NoteText;
import com.fanzhou.common.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NoteImageActionCallback extends NoteImageCallback {
    public final ForwardFragment fragment;

    public NoteImageActionCallback(ForwardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextClick(NoteText text, int position) {
        ForwardFragment.setPanelShown(this.fragment, false);
        ForwardFragment.setPanelType(this.fragment, 0);
        if (!ForwardFragment.isEditMode(this.fragment)) {
            ForwardFragment.setEditMode(this.fragment, true);
            ForwardFragment.getEditorView(this.fragment).focusItem(position, true);
            return;
        }
        this.fragment.handler.postDelayed(new TextClickRunnable(this, position), 100);
    }

    @Override
    public void onImageClick(NoteImage image, int position) {
        // The editor position is halved to get the preview index; for example, position 5 becomes
        // 2.
        showPreview(position / 2, image);
    }

    @Override
    public void onAddClick() {
        ForwardFragment.pickImages(this.fragment);
    }

    @Override
    public void onImageSelected(NoteImage image, int position) {
        ForwardFragment.setPanelShown(this.fragment, false);
        ForwardFragment.setPanelType(this.fragment, 0);
        if (!ForwardFragment.isEditMode(this.fragment)) {
            ForwardFragment.setEditMode(this.fragment, true);
        }
        // Focus moves to the item after the selected image, at position + 1, without the true flag
        // used for text taps.
        ForwardFragment.getEditorView(this.fragment).focusItem(position + 1, false);
    }

    @Override
    public void onDeleteClick(int position) {
        ForwardFragment.setPanelShown(this.fragment, false);
        ForwardFragment.setPanelType(this.fragment, 0);
        // The confirm dialog appears only in edit mode; outside edit mode, delete taps only reset
        // the panel.
        if (ForwardFragment.isEditMode(this.fragment)) {
            new ConfirmDialog(ForwardFragment.getDialogContext(this.fragment)).setMessage("删除图片后将无法恢复！\n确认删除？").setNegativeButton("取消", new CancelClickListener2(this)).setPositiveButton("删除", new ImageDeleteClickListener(this, position)).show();
        }
    }

    /**
     * Builds one ImageItem per editor image and opens the gallery at the given position. A
     * negative position falls back to the index of the matched image. A null imageInfo does
     * nothing.
     */
    public void showPreview(int position, NoteImage imageInfo) {
        if (imageInfo != null) {
            int matchedIndex;
            List<NoteImage> images = ForwardFragment.getEditorView(this.fragment).getContentItems().getNoteImages();
            List<ImageItem> selectedBmp = new ArrayList();
            int initPosition = 0;
            int index = 0;
            // Each image is numbered with its index in the list, which changes the editor's own
            // NoteImage objects.
            while (index < images.size()) {
                NoteImage image = images.get(index);
                image.setPosition(index);
                String more = imageInfo.getLocalPath();
                String singlePath = image.getLocalPath();
                // Find the clicked image by local path, or by URL when it has no local path.
                if (TextUtils.isEmpty(more)) {
                    String url = imageInfo.getImgUrl();
                    String ul = image.getImgUrl();
                    if (!(TextUtils.isEmpty(url) || TextUtils.isEmpty(ul) || !url.equals(ul))) {
                        matchedIndex = index;
                    } else {
                        matchedIndex = initPosition;
                    }
                } else if (TextUtils.isEmpty(singlePath) || !more.equals(singlePath)) {
                    matchedIndex = initPosition;
                } else {
                    matchedIndex = index;
                }
                ImageItem imageItem = new ImageItem();
                imageItem.setImgUrl(image.getImgUrl());
                File file;
                if (!TextUtils.isEmpty(singlePath)) {
                    file = new File(singlePath);
                } else {
                    file = null;
                }
                // Local files that no longer exist are loaded from the server instead.
                if (file == null || !file.exists()) {
                    // Clearing the local path changes the editor's image as well, so later code
                    // sees it as a server image.
                    image.setLocalPath(null);
                }
                imageItem.setImagePath(image.getLocalPath());
                if (TextUtils.isEmpty(image.getLocalPath())) {
                    imageItem.setFromServer(true);
                }
                imageItem.setUploadOriginal(image.isUploadOriginal());
                selectedBmp.add(imageItem);
                index++;
                // initPosition keeps the last matching index. For example, with paths a, b and c
                // and b clicked, the index goes 0, then 1, then stays 1. It is 0 when nothing
                // matches.
                initPosition = matchedIndex;
            }
            index = position;
            if (position < 0) {
                index = initPosition;
            }
            Intent intent = new Intent();
            intent.setClass(ForwardFragment.getHostActivity(this.fragment), AlbumGalleryActivity.class);
            // The list is stored on the fragment before it is put into the intent.
            ForwardFragment.setPreviewImages(this.fragment, selectedBmp);
            intent.putExtra("selectedBmp", (ArrayList) selectedBmp);
            intent.putExtra("position", index);
            intent.putExtra("previewMode", 1);
            // The outcome returns to the fragment's onActivityResult with this request code.
            this.fragment.startActivityForResult(intent, 65315);
        }
    }

    @Override
    public void onMoreClick() {
        this.fragment.showMoreMenu();
    }
}
