/*
 * Offers a popup to take a photo, pick one from the album or preview the current avatar, then
 * turns the chosen image into a local file path for upload. Camera and album are started for a
 * result with their own request codes. onActivityResult reads the camera's image URIs or the
 * album's cropped path and passes it to handleImagePath, which resolves content and file URIs
 * before calling uploadAvatar. The fragment keeps the attached activity for context and needs its
 * view created before the popup is shown.
 */
package app.group.listener;

import app.base.storage.DirectoryManager;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;
import app.core.common.popup.PopupManager;
import app.base.BaseFragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.group.bean.JCameraConfig;
import com.elnoren.mobile.group.bean.JCameraResult;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.group.ui.JCameraActivity;
import com.elnoren.mobile.group.ui.UserAvatarViewerActivity;
import com.fanzhou.R;

import java.io.File;
import java.util.List;

public class GroupAvatarFragment extends BaseFragment {
    public static final int CROP_SIZE = 180;
    public static final int MAX_IMAGE_PX = 1024;
    public static final int REQUEST_AVATAR_EXTRA = 61414;
    public static final int REQUEST_CAMERA = 61412;
    public static final int REQUEST_PICK_PHOTO = 61413;
    /**
     * Width and height ratio of the crop, passed to both the camera crop config and the album
     * screen; 1 and 1 give a square.
     */
    public int aspectX = 1;
    public int aspectY = 1;
    public Activity activity;
    public File cropFile;
    /**
     * Sent to the album screen under the key setOutputSixe.
     */
    public boolean outputEnabled = true;
    public File photoFile;

    private String getImageDir() {
        // An empty return means external storage is not mounted; openCamera treats that as having
        // no SD card.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return "";
        }
        File dir = DirectoryManager.getInstance().getDir("images");
        // The images directory is created on demand, so the returned path exists whenever storage
        // is mounted.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.toString();
    }

    private void openCamera() {
        if (StringUtils.isEmpty(getImageDir())) {
            ToastUtils.show(this.activity, R.string.msg_no_sdcard);
            return;
        }
        JCameraConfig.Builder configBuilder = new JCameraConfig.Builder();
        JCameraConfig.CutImageConfig cutImageConfig = new JCameraConfig.CutImageConfig();
        cutImageConfig.aspectX = this.aspectX;
        cutImageConfig.aspectY = this.aspectY;
        cutImageConfig.maxPx = MAX_IMAGE_PX;
        configBuilder.setCutImageConfig(cutImageConfig);
        // Option mode 1 here is the same value onActivityResult requires before it reads any
        // images.
        configBuilder.setOptMode(1);
        configBuilder.setCaptureMode(257);
        JCameraActivity.start(getActivity(), configBuilder.build(), REQUEST_CAMERA);
    }

    private void openAlbum() {
        Intent intent = new Intent();
        intent.setClass(this.activity, AlbumActivity.class);
        // Extra keys are passed exactly as written; the cropped result comes back under
        // cutImagePath with REQUEST_PICK_PHOTO.
        intent.putExtra("imgMaxSize", 1);
        intent.putExtra("albumChooseModle", 0);
        intent.putExtra("crop", true);
        intent.putExtra("setOutputSixe", this.outputEnabled);
        intent.putExtra("aspectX", this.aspectX);
        intent.putExtra("aspectY", this.aspectY);
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    // Entry points for the option popup's click listeners.
    public static void launchCamera(GroupAvatarFragment fragment) {
        fragment.openCamera();
    }

    public static void launchAlbum(GroupAvatarFragment fragment) {
        fragment.openAlbum();
    }

    /**
     * Both branches end in handleImagePath; other request codes and any album result that is not
     * OK or has no data are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            // A cancelled capture or missing data is ignored.
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            // Results with a different option mode are ignored, matching the mode set in
            // openCamera.
            JCameraResult jCameraResult = (JCameraResult) data.getParcelableExtra("data");
            if (jCameraResult == null || jCameraResult.getOptMode() != 1) {
                return;
            }
            List<Uri> imageUris = jCameraResult.getImageUris();
            if (imageUris == null || imageUris.isEmpty()) {
                return;
            }
            // Only the first URI is used; for example, a list of two captures uploads just the
            // first.
            handleImagePath(imageUris.get(0).toString());
        } else if (requestCode == REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            String cutPath = data.getStringExtra("cutImagePath");
            if (!StringUtils.isEmpty(cutPath)) {
                handleImagePath(cutPath);
            }
        }
    }

    private void handleImagePath(String picturePath) {
        // A content URI is looked up for its _data column; if the query gives no row, the URI
        // string itself is carried on.
        if (picturePath.startsWith("content://")) {
            String[] proj = new String[]{"_data"};
            Cursor cursor = this.activity.getContentResolver().query(Uri.parse(picturePath), proj, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                    cursor.moveToFirst();
                    picturePath = cursor.getString(column_index);
                }
                cursor.close();
            }
        } else if (picturePath.startsWith("file://")) {
            picturePath = picturePath.substring(7);
        }
        // A null column value or a blank path shows an error toast instead of uploading.
        if (picturePath == null || picturePath.trim().equals("")) {
            ToastUtils.show(this.activity, this.activity.getString(com.elnoren.mobile.R.string.message_upload_group_photo_error));
        } else {
            uploadAvatar(picturePath);
        }
    }

    public void uploadAvatar(String avatarPath) {
    }

    private void viewAvatar(String avatarUrl) {
        // A null URL opens nothing; otherwise the URL goes to the viewer inside an args bundle
        // under imageUrl.
        if (avatarUrl != null) {
            Intent intent = new Intent(this.activity, UserAvatarViewerActivity.class);
            Bundle args = new Bundle();
            args.putString("imageUrl", avatarUrl);
            intent.putExtra("args", args);
            startActivity(intent);
        }
    }

    public static void launchAvatarViewer(GroupAvatarFragment fragment, String avatarUrl) {
        fragment.viewAvatar(avatarUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The option popup is shown over this view (parentView).
        View view = new FrameLayout(inflater.getContext());
        view.setId(com.elnoren.mobile.R.id.parentView);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for toasts, intents, the content resolver and the popup inflater, so those paths
        // need the fragment to be attached.
        this.activity = activity;
    }

    public void showAvatarOptions(String avatarUrl) {
        View contentView = LayoutInflater.from(this.activity).inflate(com.elnoren.mobile.R.layout.pw_group_avatar_options, null);
        // Full-screen and focusable, with a translucent dark backdrop; touches outside it do not
        // close it.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(com.elnoren.mobile.R.style.popup_window);
        contentView.findViewById(com.elnoren.mobile.R.id.viewContainer).setOnClickListener(new PopupContainerClickListener(this, popupWindow));
        // The popup needs the fragment's view to exist, so this can only be
        // called after onCreateView.
        popupWindow.showAtLocation((View) getView().findViewById(com.elnoren.mobile.R.id.parentView), Gravity.CENTER, 0, 0);
        // Registered with PopupManager after it is shown; each button listener below is given this
        // popup window along with the fragment.
        PopupManager.getInstance().add(popupWindow);
        ((TextView) contentView.findViewById(com.elnoren.mobile.R.id.btnTakePhoto)).setOnClickListener(new PopupDismissClearListener(this, popupWindow));
        TextView btnSelectImage = (TextView) contentView.findViewById(com.elnoren.mobile.R.id.btnSelectImage);
        // Label for the album button, set here in code.
        btnSelectImage.setText("从相册选择");
        btnSelectImage.setOnClickListener(new SelectImageClickListener(this, popupWindow));
        LinearLayout llPreview = (LinearLayout) contentView.findViewById(com.elnoren.mobile.R.id.llPreview);
        // The preview row is shown only for a non-blank avatar URL, and only then gets its click
        // listener.
        if (StringUtils.isBlank(avatarUrl)) {
            llPreview.setVisibility(View.GONE);
        } else {
            llPreview.setVisibility(View.VISIBLE);
            ((TextView) llPreview.findViewById(com.elnoren.mobile.R.id.btnPreview)).setOnClickListener(new PreviewAvatarClickListener(this, popupWindow, avatarUrl));
        }
        ((TextView) contentView.findViewById(com.elnoren.mobile.R.id.btnCancel)).setOnClickListener(new CancelPopupClickListener(this, popupWindow));
    }
}
