/*
 * Runs the avatar menu and its picture flows: a bottom menu offers take photo, choose local image
 * and view original image, and the menu's item listener reaches the private actions through the
 * static *For methods. The camera path asks for permission and opens a square-cropped camera. The
 * album path opens a cropping album. Both results come back through onActivityResult and
 * handleImagePath, which resolve a local file path and give it to uploadImage. onAttach must run
 * before the menu or permission calls, since it sets the shared activity and permission fields,
 * and showMenu also needs the view from onCreateView.
 */
package app.login.account;

import app.base.BaseFragment;
import app.image.PhotoUrlUtils;
import app.permission.PermissionRequest;
import app.tips.PermissionTips;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;
import app.common.picker.ListPickerDialog;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;
import com.elnoren.mobile.common.view.BottomItem;
import com.elnoren.mobile.group.bean.JCameraConfig;
import com.elnoren.mobile.group.bean.JCameraResult;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.group.ui.JCameraActivity;
import com.elnoren.mobile.group.ui.UserAvatarViewerActivity;
import com.elnoren.study.account.AccountManager;
import app.profile.api.ProfileRepository;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class AvatarPickerFragment extends BaseFragment {
    public static final int REQUEST_CAMERA = 65281;
    public static final int REQUEST_ALBUM = 65282;

    public static final int DEFAULT_SIZE = 180;
    public static final int MAX_IMAGE_PX = 1024;

    public Activity activity;
    public Handler handler;
    public PermissionRequest permissions;
    public ListPickerDialog bottomMenu;
    public File tempFile;

    /**
     * Static entry points like this let AvatarMenuItemListener call the private actions without
     * widening their access.
     */
    public static void requestCameraPermissionFor(AvatarPickerFragment fragment) { fragment.requestCameraPermission();}
    private void requestCameraPermission(){
        dismissMenu();
        // The camera opens only when both storage and camera permissions are granted; otherwise a
        // hint explains which permissions are needed.
        permissions.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .subscribe(granted -> {
                    if (granted.granted) {
                        openCamera();
                    } else {
                        PermissionTips.show(getActivity(), com.fanzhou.R.string.fz_permission_camera_write_external_storage);
                    }
                });
    }

    /**
     * Null-safe, so it can run before the menu has ever been built; each action calls it first so
     * the menu does not stay over the next screen.
     */
    public void dismissMenu(){
        if(bottomMenu !=null && bottomMenu.isShowing()){
            bottomMenu.dismiss();
        }
    }


    /**
     * The crop is 1:1 with its longer side capped at MAX_IMAGE_PX (1024). Opt mode 1 must match
     * the getOptMode() == 1 check in onActivityResult, or the captured image is ignored.
     */
    private void openCamera() {
        JCameraConfig.Builder builder = new JCameraConfig.Builder();
        JCameraConfig.CutImageConfig config = new JCameraConfig.CutImageConfig();
        config.aspectX = 1;
        config.aspectY = 1;
        config.maxPx = MAX_IMAGE_PX;
        builder.setCutImageConfig(config);
        builder.setOptMode(1);
        builder.setCaptureMode(0x101);
        JCameraActivity.startForResult(this, builder.build(), REQUEST_CAMERA);
    }

    /**
     * The album result comes back with the cropped file under "cutImagePath". Any exception while
     * starting it is only printed, so the menu is gone and nothing opens.
     */
    private void openAlbum(){
        dismissMenu();
        try{
            Intent intent;
            intent = new Intent();
            intent.setClass(activity,AlbumActivity.class);
            intent.putExtra("imgMaxSize", 1);
            intent.putExtra("albumChooseModle", 0);
            intent.putExtra("crop", true);
            getActivity().startActivityForResult(intent, REQUEST_ALBUM);
        } catch ( Exception e ){
            e.printStackTrace();
        }
    }

    /**
     * With no stored picture, a toast is shown instead of the viewer.
     */
    private void showAvatar(){
        String pic = AccountManager.getInstance().getAccount().getPic();
        if (StringUtils.isEmpty(pic)) {
            ToastUtils.show(activity, R.string.msg_you_haven_t_upload_picture);
        } else {
            // URLs on the photo host are mapped to their original-size form. Other URLs get a size
            // query, for example "a.jpg" becomes "a.jpg?w=1024&h=1024" and "a.jpg?v=2" becomes
            // "a.jpg?v=2&w=1024&h=1024".
            boolean isAvatar = pic.contains("photo.example");
            if (isAvatar) {
                pic = PhotoUrlUtils.getOriginalUrl(pic);
            } else {
                // The size query is appended after the URL's own query, if any.
                pic = pic + (pic.contains("?") ? "&" : "?") + "w=1024&h=1024";
            }
        // The viewer reads the URL from the "args" bundle under "imageUrl".
        Intent intent = new Intent(activity, UserAvatarViewerActivity.class);
        Bundle data = new Bundle();
        intent.putExtra("args", data);
        data.putString("imageUrl", pic);
        activity.startActivity(intent);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // These fields are used by the menu, toast and permission code, so those calls are only
        // valid after attach.
        super.onAttach(activity);
        this.activity = activity;
        this.handler = new Handler();
        this.permissions = new PermissionRequest(this);
    }

    /** The view the menu shows over (rootView); the screen that holds the picker shows the avatar. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The id lets showMenu find this view later through getView().
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.rootView);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path;
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (data == null) {
                    return;
                }
                JCameraResult result = data.getParcelableExtra("data");
                // Only the first URI is used, so a multi-image result still uploads one avatar.
                if (result != null && result.getOptMode() == 1) {
                    List<Uri> uris = result.getImageUris();
                    if (uris != null && !uris.isEmpty()) {
                        handleImagePath(uris.get(0).toString());
                    }
                }
                return;
            case REQUEST_ALBUM:
                if (data != null) {
                    // A missing or empty crop path ends the flow without a message.
                    path = data.getStringExtra("cutImagePath");
                    if (StringUtils.isEmpty(path)) {
                        return;
                    }
                    handleImagePath(path);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Turns a picked image reference into a file system path before uploading.
     */
    private void handleImagePath(String imagePath) {
        String path = imagePath;

        Cursor localCursor;
        // A content URI is resolved through the media "_data" column. If the query returns no
        // cursor or no row, path keeps the URI text.
        if (path.startsWith("content://")) {
            String[] arrayOfString = new String[]{"_data"};
            localCursor = activity.getContentResolver().query(
                    Uri.parse(imagePath), arrayOfString, null, null, null);
            if (localCursor != null) {
                if (localCursor.moveToFirst()) {
                    int column_index = localCursor.getColumnIndexOrThrow(arrayOfString[0]);
                    localCursor.moveToFirst();
                    path = localCursor.getString(column_index);
                }
                localCursor.close();
            }
        } else if (path.startsWith("file://")) {
            path = path.substring(7);
        }

        // getString can return null for the column, so a null or blank path reports a failed
        // upload instead of calling uploadImage.
        if (path == null || path.trim().equals("")) {
            showMessage(getString(R.string.upload_photo_faild_with_net_error), false);
        } else {
            uploadImage(path);
        }
    }

    /**
     * Called with the local path of the picked image: it becomes the account's avatar.
     */
    public void uploadImage(String picPath) {
        // The upload is keyed by the current account's uid. Its result is observed with this
        // fragment as lifecycle owner, so the observer stops when the fragment is destroyed.
        new ProfileRepository().uploadAvatar(AccountManager.getInstance().getAccount().getUid(), picPath, null)
                .observe(this, new AvatarUploadObserver(this));
    }

    public static void openAlbumFor(AvatarPickerFragment fragment){fragment.openAlbum();}

    public void showMessage(String message, boolean success) {
        ToastUtils.show(activity, message);
    }

    /**
     * The list order is the order the menu shows the items.
     */
    private List<BottomItem> buildMenuItems() {
        List<BottomItem> m_menu=new ArrayList<>();
        BottomItem camera = new BottomItem();
        camera.setTitle(getString(R.string.take_photo));
        BottomItem album = new BottomItem();
        album.setTitle(getString(R.string.choose_local_image));
        BottomItem detail = new BottomItem();
        detail.setTitle(getString(R.string.view_original_image));
        m_menu.add(camera);
        m_menu.add(album);
        m_menu.add(detail);
        return m_menu;
    }

    private void initMenu() {
        bottomMenu = new ListPickerDialog();
        bottomMenu.init(getActivity(), buildMenuItems(), "", false);
        bottomMenu.setOnItemClickListener(new AvatarMenuItemListener(this));
    }

    /**
     * The dialog is built once and reused. getView() must be non-null, so this is only valid
     * between onCreateView and onDestroyView.
     */
    public void showMenu() {
        if (bottomMenu==null){
            initMenu();
        }

        bottomMenu.showAtLocation((android.view.View) getView().findViewById(R.id.rootView),
                Gravity.CENTER, 0, 0);
    }

    public static void showAvatarFor(AvatarPickerFragment fragment){fragment.showAvatar();}

    /**
     * Copies the whole source through one channel transfer. Errors are printed and swallowed, so
     * the caller gets no signal and the destination may be left incomplete.
     */
    public static void copyFile(File sourceFile, File destFile) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            fis = new FileInputStream(sourceFile);
            fos = new FileOutputStream(destFile);
            inChannel = fis.getChannel();
            outChannel = fos.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // close everything quietly, in order
            try {
                // Each close is in its own try with the next one in its finally, so a failure
                // closing one stream or channel still lets the later ones close.
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
            } finally {
                try {
                    if (inChannel != null) {
                        inChannel.close();
                    }
                } catch (IOException e) {
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    } finally {
                        try {
                            if (outChannel != null) {
                                outChannel.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
    }
}
