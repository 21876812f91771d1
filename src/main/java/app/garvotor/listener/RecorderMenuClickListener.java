/*
 * Handles the option menu for the selected note item in GarvoTorActivity, checking the menu id
 * against delete, view, upload, edit, draw and broadcast. Each action reads the item at the
 * activity's selected position from its note items list, so that position must be within the list.
 * Viewing a voice or video item pauses a running recording and sets the paused-for-preview flag
 * that RecorderVideoListener checks when deciding whether to resume. Results from edit, draw and
 * preview come back to the activity through the request codes used here.
 */
package app.garvotor.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.DrawNoteActivity;
import com.selnevio.garvotor.activity.FolderDetailActivity;
import com.selnevio.garvotor.activity.ImageEditActivity;
import com.selnevio.garvotor.activity.PlayVideoActivity;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.activity.ViewImageActivity;
import com.selnevio.garvotor.activity.ViewSourceWebActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.RecorderService;
import com.selnevio.garvotor.service.UploadService;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import app.base.json.JsonUtils;
import app.util.ClickUtils;
import menu.option.item.MenuItem2;
import me.kareluo.ui.OptionMenuView;

public class RecorderMenuClickListener implements OptionMenuView.OnOptionMenuClickListener {
    public final GarvoTorActivity activity;

    public RecorderMenuClickListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onOptionMenuClick(int position, MenuItem2 menuItem) {
        // Each id is tested in its own if rather than an else chain, and the method returns true
        // for every id.
        if (menuItem.getId() == R.id.menu_delete) {
            // Delete only opens a confirmation dialog, and its DeleteItemClickListener is given
            // this listener.
            GarvoTorActivity.showDeleteDialog(activity, new DeleteItemClickListener(this));
        }

        if (menuItem.getId() == R.id.menu_view) {
            // Only the view action checks isFastClick; when it returns true, nothing is opened.
            if (!ClickUtils.isFastClick()) {
                VoiceNoteItem voiceNoteItem = GarvoTorActivity.getNoteItems(activity).get(GarvoTorActivity.getSelectedPosition(activity));
                // This is the selected item's index among image items only, not among all note
                // items.
                int currentImagePosition = 0;
                if (voiceNoteItem.getFileType() == VoiceNoteItem.Type.IMAGE) {
                    ArrayList<String> images = new ArrayList<>();
                    // Scanning starts at index 0, so every image item enters the image
                    // list.
                    for (int i = 0; i < GarvoTorActivity.getNoteItems(activity).size(); i++) {
                        VoiceNoteItem item = GarvoTorActivity.getNoteItems(activity).get(i);
                        if (item.getFileType() == VoiceNoteItem.Type.IMAGE) {
                            // Each image uses its local path when that path is non-empty and the
                            // file exists, otherwise its remote file URL.
                            if (!TextUtils.isEmpty(item.getLocalFileUrl())) {
                                File file = new File(item.getLocalFileUrl());
                                if (file.exists()) {
                                    images.add(item.getLocalFileUrl());
                                } else {
                                    images.add(item.getFileUrl());
                                }
                            } else {
                                images.add(item.getFileUrl());
                            }
                            // Example: for items VOICE, IMAGE, IMAGE with position 2 selected,
                            // images has size 2 when i is 2, so currentImagePosition becomes 1.
                            if (GarvoTorActivity.getSelectedPosition(activity) == i) {
                                currentImagePosition = images.size() - 1;
                            }
                        }
                    }
                    Intent intent = new Intent(activity, ViewImageActivity.class);
                    intent.putStringArrayListExtra("images", images);
                    intent.putExtra("current", currentImagePosition);
                    activity.startActivity(intent);
                } else if (voiceNoteItem.getFileType() == VoiceNoteItem.Type.DOCUMENT
                        || voiceNoteItem.getFileType() == VoiceNoteItem.Type.OTHER || voiceNoteItem.getFileType() == VoiceNoteItem.Type.VOICE) {
                    // For a voice item with a bound recorder, a recording in STATUS_START is
                    // paused and the flag is set to true; RecorderVideoListener later checks
                    // isPausedForPreview to resume it.
                    if (voiceNoteItem.getFileType() == VoiceNoteItem.Type.VOICE && activity.recorderBinder != null) {
                        if (activity.recorderBinder.getService().getStatus() == RecorderService.Status.STATUS_START) {
                            GarvoTorActivity.setPausedForPreview(activity, true);
                            activity.recorderBinder.getService().pause();
                            // Hiding pause and showing resume keeps the buttons in line with the
                            // service that was just paused.
                            GarvoTorActivity.getPauseButton(activity).setVisibility(View.GONE);
                            GarvoTorActivity.getResumeButton(activity).setVisibility(View.VISIBLE);
                        } else {
                            // A recorder that was not running leaves the flag false, so this
                            // preview causes no resume later.
                            GarvoTorActivity.setPausedForPreview(activity, false);
                        }
                    }
                    Intent intent = new Intent(activity, ViewSourceWebActivity.class);
                    intent.putExtra("url", voiceNoteItem.getFileUrl());
                    intent.putExtra("title", voiceNoteItem.getFileName());
                    intent.putExtra("resId", voiceNoteItem.getResId());
                    // Documents, other files and voice items open in ViewSourceWebActivity by
                    // remote URL, name and resId, started for a result with the preview request
                    // code.
                    activity.startActivityForResult(intent, GarvoTorActivity.getPreviewRequestCode());
                } else if (voiceNoteItem.getFileType() == VoiceNoteItem.Type.FOLDER) {
                    Intent intent = new Intent(activity, FolderDetailActivity.class);
                    intent.putExtra("item", (Serializable) voiceNoteItem);
                    activity.startActivity(intent);
                } else if (voiceNoteItem.getFileType() == VoiceNoteItem.Type.VIDEO) {
                    // Video applies the same pause-and-flag step as voice, needing only a bound
                    // recorder because this branch is already video-only.
                    if (activity.recorderBinder != null) {
                        if (activity.recorderBinder.getService().getStatus() == RecorderService.Status.STATUS_START) {
                            GarvoTorActivity.setPausedForPreview(activity, true);
                            activity.recorderBinder.getService().pause();
                            GarvoTorActivity.getPauseButton(activity).setVisibility(View.GONE);
                            GarvoTorActivity.getResumeButton(activity).setVisibility(View.VISIBLE);
                        } else {
                            GarvoTorActivity.setPausedForPreview(activity, false);
                        }
                    }
                    Intent intent = new Intent(activity, PlayVideoActivity.class);
                    // The intent is built first, but with an empty remote URL only the loading
                    // toast appears and no activity starts.
                    if (TextUtils.isEmpty(voiceNoteItem.getFileUrl())) {
                        Toast.makeText(activity, activity.getString(R.string.note_detail_data_loading), Toast.LENGTH_SHORT).show();
                    } else {
                        intent.putExtra("url", voiceNoteItem.getFileUrl());
                        intent.putExtra("title", voiceNoteItem.getFileName());
                        intent.putExtra("resId", voiceNoteItem.getResId());
                        activity.startActivityForResult(intent, GarvoTorActivity.getPreviewRequestCode());
                    }
                }
            }
        }

        if (menuItem.getId() == R.id.menu_upload) {
            // Upload passes the note id, the item id and the item's local file path, not its
            // remote URL.
            VoiceNoteItem voiceNoteItem = GarvoTorActivity.getNoteItems(activity).get(GarvoTorActivity.getSelectedPosition(activity));
            UploadService.startUpload(activity, GarvoTorActivity.getNoteId(activity), voiceNoteItem.getId(), voiceNoteItem.getLocalFileUrl());
        }

        if (menuItem.getId() == R.id.menu_edit) {
            VoiceNoteItem item = GarvoTorActivity.getNoteItems(activity).get(GarvoTorActivity.getSelectedPosition(activity));
            // Only image items can be edited; any other type does nothing.
            if (item.getFileType() == VoiceNoteItem.Type.IMAGE) {
                String path;
                if (!TextUtils.isEmpty(item.getLocalFileUrl())) {
                    File file = new File(item.getLocalFileUrl());
                    if (file.exists()) {
                        path = item.getLocalFileUrl();
                    } else {
                        path = item.getFileUrl();
                    }
                } else {
                    path = item.getFileUrl();
                }
                // An empty path means the local file was unusable and the remote URL is also
                // empty, so a long toast is shown instead of opening the editor.
                if (TextUtils.isEmpty(path)) {
                    Toast.makeText(activity, activity.getString(R.string.note_edit_error_path), Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(activity, ImageEditActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("itemId", item.getId());
                    // The edited image comes back to the activity under REQUEST_IMAGE_EDIT.
                    activity.startActivityForResult(intent, GarvoTorActivity.REQUEST_IMAGE_EDIT);
                }
            }
        }

        if (menuItem.getId() == R.id.menu_draw) {
            // The background path uses the same local-then-remote rule as edit, but this branch
            // starts for REQUEST_DRAW whatever the item type.
            VoiceNoteItem item = GarvoTorActivity.getNoteItems(activity).get(GarvoTorActivity.getSelectedPosition(activity));
            Intent intent = new Intent(activity, DrawNoteActivity.class);
            String path;
            if (!TextUtils.isEmpty(item.getLocalFileUrl())) {
                File file = new File(item.getLocalFileUrl());
                if (file.exists()) {
                    path = item.getLocalFileUrl();
                } else {
                    path = item.getFileUrl();
                }
            } else {
                path = item.getFileUrl();
            }
            intent.putExtra("Image_Bg", path);
            intent.putExtra("itemId", item.getId());
            activity.startActivityForResult(intent, GarvoTorActivity.REQUEST_DRAW);
        }

        if (menuItem.getId() == R.id.menu_broadcast) {
            // Broadcast needs a non-null target and a role other than 1; the item is turned into
            // JSON and queued on the sync manager, with a BroadcastSuccessCallback built around
            // this listener.
            if (GarvoTorActivity.getBroadcastTarget(activity) != null && GarvoTorActivity.getBroadcastRole(activity) != 1) {
                VoiceNoteItem item = GarvoTorActivity.getNoteItems(activity).get(GarvoTorActivity.getSelectedPosition(activity));
                GarvoTorActivity.getNoteSyncManager(activity).addPendingData(GarvoTorActivity.getBroadcastTarget(activity), JsonUtils.toJSONString(item), new BroadcastSuccessCallback(this));
            }
        }
        return true;
    }
}
