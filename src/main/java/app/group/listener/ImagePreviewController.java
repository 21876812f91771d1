package app.group.listener;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.signature.EmptySignature;
import com.elnoren.imageeditlibrary.editimage.EditImageActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.davemorrissey.labs.subscaleview.FingerPanGroup;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fanzhou.common.PreviewConfig;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseFragment;
import app.cloud.CloudSaveDialog;
import app.cloud.CloudUploader;
import app.cloud.ImageUploadTask;
import app.cloud.ResourceConverter;
import app.note.NoteArgs;
import app.main.mobile.common.ThreadPools;
import app.constants.Actions;
import app.core.AppContext;
import app.core.common.popup.PopupManager;
import app.common.dialog.ConfirmDialog;
import app.download.api.FileDownloadApi;
import app.group.api.ImageApi;
import app.group.util.NotchUtils;
import app.base.storage.DirectoryManager;
import app.core.feature.image.ImageCache;
import app.lib.common.ExifUtils;
import app.common.json.GsonHolder;
import app.common.util.DensityUtils;
import app.base.util.ImageLoader;
import app.lib.util.ImageTypeUtils;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;
import app.protect.network.ApiClient;
import app.protect.network.ServerUrlInterceptor;
import app.protect.util.HashUtils;
import app.protect.util.UrlUtils;
import app.resource.CollectionHelper;
import app.resource.dao.ResourceDao;
import screencast.ScreenCastManager;
import app.text.TextPresenter;
import app.core.util.TimeUtils;
import pl.droidsonroids.gif.GifImageView;

/**
 * 群聊、讨论，帖子：图片预览
 */
@NBSInstrumented
public class ImagePreviewController extends BaseFragment implements ViewTreeObserver.OnPreDrawListener {
    public static final String KEY_CAN_CLICK_CLOSE = "canClickClose"; //是否可点击退出
    public static final String KEY_IMAGE_ITEM = "imageItem";

    public static final String KEY_OFFSET = "offset";
    public static final String KEY_TOTAL_COUNT = "totalCount";
    public static final String KEY_CAN_CHECK_ORI_IMG = "canCheckOriImg";
    /**
     * REQUEST_EDIT_IMAGE is the code openImageEditor passes to startActivityForResult, and
     * onActivityResult matches it to handle the editor's output file; forwardImage starts its
     * screen with REQUEST_FORWARD.
     */
    public static final int REQUEST_EDIT_IMAGE = 0x409A;   // 编辑图片
    public static final int REQUEST_FORWARD = 0x409B;       // 转发
    public static final int REQUEST_SAVE_CLOUD = 0x409C;
    public static final int SOURCE_TYPE_TOPIC = 3;
    public static final int SOURCE_TYPE_SINGLE = 1;

    /**
     * Static, so every preview fragment queues its load task and cache-copy runnable onto the same
     * pool.
     */
    public static Executor THREAD_POOL = ThreadPools.getExecutor();

    public View uploadView;
    public ProgressBar uploadProgressBar;
    public TextView uploadCloseText;
    public TextView uploadProgressText;
    public View uploadingView;
    public View uploadSuccessView;
    public View uploadFailView;
    public TextView uploadFailReloadText;

    public String localPath; // 优先显示
    public String imageUrl; //原图
    /**
     * Set and read by listener classes through setDownloadTask and getDownloadTask; the task
     * itself checks isCancelled to delete a partly written file.
     */
    public DownloadTask downloadTask;
    public View rootView;
    public ImageUploadTask imageLoadTask;
    public Activity activity;
    public String tempPath;
    /**
     * Holds the path the editor returned when the user chose save-to-cloud; uploadEditedImage and
     * uploadCloudFile use it in place of localFilePath whenever it is non-empty.
     */
    public String editedImagePath;
    public int screenWidth;
    public int viewHeight;
    public TextView reviewText;    //评审标识
    public TextPresenter textPresenter;
    public PreviewConfig previewConfig;
    public MenuPopup menuPopup;
    public PointF doubleTapPoint;
    /**
     * 图片当前的中心点
     */
    public PointF viewCenter;
    public GestureDetector gestureDetector; //手势检测器
    public int sourceType;
    public GifImageView gifView;
    /**
     * Low-resolution preview source for the tiled view. loadImage points it at the thumbnail file
     * before the original arrives, and displayImage then passes it as the preview, with the full
     * image's dimensions declared explicitly.
     */
    public ImageSource imageSource;
    public String thumbnailUrl; //缩略图
    public int offset;
    public int totalCount;
    public SubsamplingScaleImageView imageView; //图片视图
    public ProgressBar loadingBar; //加载进度
    public TextView indicatorText; //页码指示器
    /**
     * Absolute path of the file most recently passed to displayImage. It is what edit, save to
     * gallery, share, QR recognition and cloud upload read, and what onConfigurationChanged
     * redisplays after a rotation.
     */
    public String localFilePath; //本地加载好的图片地址
    public TextView errorText; // 加载失败
    public Button subscribeButton;
    public View errorView; // 加载失败或无图片
    public TextView errorTextNoImage; //无图片
    public View errorContainer;
    public ProgressDialog progressDialog;
    public View checkOriginalView; //查看原图布局
    public TextView originalSizeText; //原图大小文本
    public ImageView cancelImage; //取消加载原图
    public FingerPanGroup fingerGroup;

    /**
     * parseArguments forces this false when the URL says the original is under 200 KB, because the
     * thumbnail URL then already points at the original.
     */
    public boolean canCheckOriginal = false; //是否可以查看原图
    public long originalSize = 0;       //原始图片大小
    public int selectedIndex = -1;
    public int orientationMode = 1; // 1 竖屏，0 横屏
    /**
     * Debounces viewport reports posted by scheduleRefresh; onDestroy removes its pending
     * messages.
     */
    public PositionHandler handler = new PositionHandler();
    public boolean canDismiss = true;
    /**
     * 是否正忙
     */
    public boolean busy = false;
    public View.OnClickListener clickListener = new PreviewClickListener(this);
    public float[] initialScales = null; //初始、最小、最大缩放值
    /**
     * EXIF rotation in degrees of the file last displayed; restoreInitialScale reapplies it, which
     * undoes any turns made by rotateImage.
     */
    public int rotation = 0; //旋转角度
    public FingerPanGroup.onAlphaChangedListener alphaListener = new PreviewAlphaChangedListener(this);
    public View.OnLongClickListener longClickListener = new ImageLongClickListener(this);
    public SubsamplingScaleImageView.OnImageEventListener imageEventListener = new PreviewImageEventListener(this);
    /**
     * The scale rotateImage reapplies after turning; restoreInitialScale resets it to
     * initialScales[0], and listeners can change it through setInitialScale.
     */
    public float initialScale = 1.0f;
    public SubsamplingScaleImageView.OnStateChangedListener stateListener = new PreviewStateChangedListener(this);
    public ImageUploadTask.Callback uploadTaskListener = new PreviewUploadTaskCallback(this);
    /**
     * Plain main-thread handler handed to listeners through getMainHandler, separate from the
     * debouncing PositionHandler.
     */
    public Handler mHandler = new Handler();

    /**
     * Handles the delayed message 1 that scheduleRefresh posts and reports the current viewport,
     * unless reporting has been switched off through setEnabled2.
     */
    private class PositionHandler extends Handler {
        public boolean enabled = true;

        public PositionHandler() {
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled2(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void handleMessage(Message msg) {
            if (isEnabled()) {
                reportCenterPosition();
            }
        }
    }

    /**
     * The bundle is read only when the view is created (parseArguments and bindListeners), so it
     * must already carry KEY_IMAGE_ITEM, KEY_OFFSET, KEY_TOTAL_COUNT and the flags at this point.
     */
    public static ImagePreviewController newInstance(Bundle bundle) {
        ImagePreviewController controller = new ImagePreviewController();
        controller.setArguments(bundle);
        return controller;
    }

    /*============供同包监听器使用的访问方法============*/
    public static View getErrorContainer(ImagePreviewController controller) {
        return controller.errorContainer;
    }

    /**
     * Static accessors like this one let listener classes in this package read fields and call
     * private methods without widening their visibility; the setters further down return the value
     * they assign, so a caller can assign and use it in one expression.
     */
    public static int getSourceType(ImagePreviewController controller) {
        return controller.sourceType;
    }

    public static Button getSubscribeButton(ImagePreviewController controller) {
        return controller.subscribeButton;
    }

    public static Executor getThreadPool() {
        return THREAD_POOL;
    }

    public static String getLocalFilePath(ImagePreviewController controller) {
        return controller.localFilePath;
    }

    public static void accessSaveImageToGallery(ImagePreviewController controller) {
        controller.saveImageToGallery();
    }

    public static Activity getHostActivity(ImagePreviewController controller) {
        return controller.activity;
    }

    public static void accessShowCloudUploadDialog(ImagePreviewController controller) {
        controller.showCloudUploadDialog();
    }

    public static void accessUploadEditedImage(ImagePreviewController controller) {
        controller.uploadEditedImage();
    }

    public static View getUploadingView(ImagePreviewController controller) {
        return controller.uploadingView;
    }

    public static View getUploadFailView(ImagePreviewController controller) {
        return controller.uploadFailView;
    }

    public static View getUploadSuccessView(ImagePreviewController controller) {
        return controller.uploadSuccessView;
    }

    public static ProgressBar getUploadProgressBar(ImagePreviewController controller) {
        return controller.uploadProgressBar;
    }

    public static TextView getUploadProgressText(ImagePreviewController controller) {
        return controller.uploadProgressText;
    }

    public static String getEditedImagePath(ImagePreviewController controller) {
        return controller.editedImagePath;
    }

    public static ProgressBar getLoadingBar(ImagePreviewController controller) {
        return controller.loadingBar;
    }

    public static ProgressDialog getProgressDialog(ImagePreviewController controller) {
        return controller.progressDialog;
    }

    public static Handler getMainHandler(ImagePreviewController controller) {
        return controller.mHandler;
    }

    public static void accessOpenMainScreen(ImagePreviewController controller) {
        controller.openMainScreen();
    }

    public static void accessReportCenterPosition(ImagePreviewController controller) {
        controller.reportCenterPosition();
    }

    public static boolean getCanDismiss(ImagePreviewController controller) {
        return controller.canDismiss;
    }

    public static View getRootView(ImagePreviewController controller) {
        return controller.rootView;
    }

    public static void accessShowErrorView(ImagePreviewController controller) {
        controller.showErrorView();
    }

    public static void accessEditImmediatelyIfNeeded(ImagePreviewController controller) {
        controller.editImmediatelyIfNeeded();
    }

    public static boolean getCanCheckOriginal(ImagePreviewController controller) {
        return controller.canCheckOriginal;
    }

    public static void accessUpdateOriginalSizeLabel(ImagePreviewController controller) {
        controller.updateOriginalSizeLabel();
    }

    public static TextView getOriginalSizeText(ImagePreviewController controller) {
        return controller.originalSizeText;
    }

    public static void accessScheduleRefresh(ImagePreviewController controller) {
        controller.scheduleRefresh();
    }

    public static DownloadTask getDownloadTask(ImagePreviewController controller) {
        return controller.downloadTask;
    }

    public static long getOriginalSize(ImagePreviewController controller) {
        return controller.originalSize;
    }

    public static ImageView getCancelImage(ImagePreviewController controller) {
        return controller.cancelImage;
    }

    public static TextView getUploadCloseText(ImagePreviewController controller) {
        return controller.uploadCloseText;
    }

    public static ImageUploadTask getImageLoadTask(ImagePreviewController controller) {
        return controller.imageLoadTask;
    }

    public static View getUploadView(ImagePreviewController controller) {
        return controller.uploadView;
    }

    public static TextView getUploadFailReloadText(ImagePreviewController controller) {
        return controller.uploadFailReloadText;
    }

    public static SubsamplingScaleImageView getImageView(ImagePreviewController controller) {
        return controller.imageView;
    }

    public static View getErrorView(ImagePreviewController controller) {
        return controller.errorView;
    }

    public static GifImageView getGifView(ImagePreviewController controller) {
        return controller.gifView;
    }

    public static GestureDetector getGestureDetector(ImagePreviewController controller) {
        return controller.gestureDetector;
    }

    public static void accessExitWithAnimation(ImagePreviewController controller) {
        controller.exitWithAnimation();
    }

    public static TextView getReviewText(ImagePreviewController controller) {
        return controller.reviewText;
    }

    public static void accessOpenImageEditor(ImagePreviewController controller) {
        controller.openImageEditor();
    }

    public static TextView getIndicatorText(ImagePreviewController controller) {
        return controller.indicatorText;
    }

    public static View getCheckOriginalView(ImagePreviewController controller) {
        return controller.checkOriginalView;
    }

    public static int getSelectedIndex(ImagePreviewController controller) {
        return controller.selectedIndex;
    }

    public static void accessStartLoadTask(ImagePreviewController controller) {
        controller.startLoadTask();
    }

    public static PositionHandler getPositionHandler(ImagePreviewController controller) {
        return controller.handler;
    }

    public static void accessLoadRemoteImage(ImagePreviewController controller, String savePath, String url) {
        controller.loadRemoteImage(savePath, url);
    }

    public static void accessDownloadImageByApi(ImagePreviewController controller, String savePath, String url) {
        controller.downloadImageByApi(savePath, url);
    }

    public static void accessShowMenu(ImagePreviewController controller, int qrCodeMenu) {
        controller.showMenu(qrCodeMenu);
    }

    public static void accessRecognizeQrCode(ImagePreviewController controller, String path) {
        controller.recognizeQrCode(path);
    }

    public static String setEditedImagePath(ImagePreviewController controller, String path) {
        controller.editedImagePath = path;
        return path;
    }

    public static void accessSaveCloudFileFromJson(ImagePreviewController controller, String json) {
        controller.saveCloudFileFromJson(json);
    }

    public static void accessShowImageFile(ImagePreviewController controller, File file) {
        controller.showImageFile(file);
    }

    public static void accessLoadImageFromPath(ImagePreviewController controller, String path) {
        controller.loadImageFromPath(path);
    }

    public static void accessForwardImage(ImagePreviewController controller, String path) {
        controller.forwardImage(path);
    }

    public static void accessShowImageTitle(ImagePreviewController controller, String title) {
        controller.showImageTitle(title);
    }

    public static int setSelectedIndex(ImagePreviewController controller, int index) {
        controller.selectedIndex = index;
        return index;
    }

    public static DownloadTask setDownloadTask(ImagePreviewController controller, DownloadTask task) {
        controller.downloadTask = task;
        return task;
    }

    public static PointF setViewCenter(ImagePreviewController controller, PointF center) {
        controller.viewCenter = center;
        return center;
    }

    public static long setOriginalSize(ImagePreviewController controller, long size) {
        controller.originalSize = size;
        return size;
    }

    public static boolean setCanDismiss(ImagePreviewController controller, boolean canDismiss) {
        controller.canDismiss = canDismiss;
        return canDismiss;
    }

    public static int setViewHeight(ImagePreviewController controller, int height) {
        controller.viewHeight = height;
        return height;
    }

    public static PointF setDoubleTapPoint(ImagePreviewController controller, PointF point) {
        controller.doubleTapPoint = point;
        return point;
    }

    public static float setInitialScale(ImagePreviewController controller, float scale) {
        controller.initialScale = scale;
        return scale;
    }

    public static Button accessFindButton(ImagePreviewController controller, View view, int id) {
        return controller.findButton(view, id);
    }

    public static Button setSubscribeButton(ImagePreviewController controller, Button button) {
        controller.subscribeButton = button;
        return button;
    }

    public static void accessUploadCloudFile(ImagePreviewController controller, DalneTiaFile1 toFolder,
                                             DalneTiaFile1 tryToFolder) {
        controller.uploadCloudFile(toFolder, tryToFolder);
    }

    public static boolean setBusy(ImagePreviewController controller, boolean busy) {
        controller.busy = busy;
        return busy;
    }

    /**
     * The dialog's result goes to CloudSaveDialogListener, which holds this controller and can
     * reach uploadCloudFile through accessUploadCloudFile.
     */
    private void showCloudUploadDialog() {
        CloudSaveDialog.show(getContext(), new CloudSaveDialogListener(this));
    }

    /**
     * Returns {initial, minimum, maximum} scale for the tiled view from the decoded bounds, the
     * screen size less the status bar, and orientationMode; displayImage applies [1] and [2] as
     * limits and [0] as the starting scale.
     */
    private float[] computeScales(BitmapFactory.Options bitmapOptions, int rotation) {
        // The local names stand as written: screenHeight takes the screen width, and screenWidth
        // takes the screen height less the status bar. On a 1080 by 2340 portrait screen with an
        // 80-pixel status bar, screenHeight is 1080 and screenWidth is 2260.
        int screenHeight = DensityUtils.getScreenWidth(getActivity());
        int statusBarHeight = getStatusBarHeight();
        int screenWidth = DensityUtils.getScreenHeight(getActivity()) - statusBarHeight;

        int imageWidth = bitmapOptions.outWidth;
        int imageHeight = bitmapOptions.outHeight;
        // 宽高按旋转角度互换
        if ((rotation <= 0 || rotation > 90) && (rotation <= 180 || rotation > 270)) {
            int temp = imageHeight;
            imageHeight = imageWidth;
            imageWidth = temp;
        }
        bitmapOptions.inJustDecodeBounds = false;

        float androidScale;
        float bestScale;
        float maxScaleBest;

        // A zero dimension means the bounds could not be read; returning 1 for all three avoids
        // dividing by zero below.
        if (imageWidth == 0 || imageHeight == 0) {
            return new float[]{1, 1, 1};
        }

        // Example, portrait, with an image 3000 wide and 2000 high after the rotation step and the
        // sizes above: 3000 is at least 2260, so scaleHByW = 1080 / 2000 = 0.54 and scaleWByW =
        // 2260 / 3000 ≈ 0.75. Initial and minimum are both 0.54, and the maximum is max(1.62,
        // 1.08) = 1.62.
        if (imageWidth >= screenWidth) {
            if (orientationMode == 1) {
                float scaleHByW = (float) screenHeight / imageHeight;
                float scaleWByW = (float) screenWidth / imageWidth;
                bestScale = scaleHByW;
                androidScale = Math.min(scaleWByW, scaleHByW); //取一个最小值方便于全view展示
                maxScaleBest = Math.max(androidScale * 3, scaleHByW * 2);
            } else {
                float scaleWByW = (float) screenWidth / imageWidth;
                float scaleHByW = (float) screenHeight / imageHeight;
                bestScale = scaleWByW;
                androidScale = scaleWByW;
                maxScaleBest = Math.max(androidScale * 3, scaleHByW);
            }
        } else {
            // Smaller images use the same ratios, but the maximum is always three times the
            // minimum. In landscape, the initial scale is the smaller of the two ratios and the
            // minimum equals it.
            if (orientationMode == 1) {
                float scaleHByW = (float) screenHeight / imageHeight;
                float scaleWByW = (float) screenWidth / imageWidth;
                bestScale = scaleHByW;
                androidScale = Math.min(scaleWByW, scaleHByW);
            } else {
                float scaleWByW = (float) screenWidth / imageWidth;
                float scaleHByW = (float) screenHeight / imageHeight;
                bestScale = scaleWByW > scaleHByW ? scaleHByW : scaleWByW;
                androidScale = Math.min(scaleWByW, bestScale); //取一个最小值方便于全view展示
            }
            maxScaleBest = androidScale * 3;
        }

        return new float[]{bestScale, androidScale, maxScaleBest};
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public boolean onBackPressed() {
        if (uploadView.getVisibility() == View.VISIBLE) {
            uploadView.setVisibility(View.GONE);
            if (imageLoadTask != null) {
                imageLoadTask.onCancelled();
            }
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationMode = 0;
        } else {
            orientationMode = 1;
        }
        if (StringUtils.isEmpty(localFilePath)) {
            return;
        }
        // 旋转屏幕刷新显示
        showImageFile(new File(localFilePath));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_topic_image_viewer, container, false);
        boolean hasData = parseArguments();
        bindViews(rootView);
        setupViews();
        bindListeners();
        if (hasData) {
            loadImageWithPermission();
        } else {
            loadingBar.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the pending report keeps PositionHandler from calling into a destroyed
        // fragment; the menu is closed if it is still on screen.
        handler.removeMessages(1);
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
    }

    // 图片加载
    private void loadImage() {
        if (loadLocalEditedImage()) return;
        final String cachePath = ImageCache.getCachePath(imageUrl);
        File cacheFile = new File(cachePath);
        String tempLocalPath = getLocalPathFromUri(imageUrl);
        if (!StringUtils.isEmpty(tempLocalPath) && new File(tempLocalPath).exists()) {
            showImageFile(new File(tempLocalPath));
            editImmediatelyIfNeeded();
        } else if (cacheFile.exists()) {
            // The thumbnail string is offered as the preview, but displayImage only uses it when a
            // file exists at that path.
            if (!StringUtils.isEmpty(thumbnailUrl)) {
                displayImage(cacheFile, new File(thumbnailUrl));
            } else {
                showImageFile(cacheFile);
            }
            editImmediatelyIfNeeded();
        } else {
            // Glide's cache directory is opened directly with a 250 * 1024 * 1024 byte limit and
            // searched with a CacheKey built from the URL and an empty signature. A hit is shown
            // at once while CacheCopyRunnable copies it into the app cache file on the shared
            // pool, so the next load takes the cheaper cache branch above.
            File cacheDir = Glide.getPhotoCacheDir(activity);
            File diskCacheFile = null;
            if (cacheDir != null) {
                diskCacheFile = DiskLruCacheWrapper.create(cacheDir, 250 * 1024 * 1024)
                        .get(new CacheKey(imageUrl, EmptySignature.obtain()));
            }
            if (diskCacheFile != null && diskCacheFile.exists()) {
                THREAD_POOL.execute(new CacheCopyRunnable(this, diskCacheFile, cacheFile));
                showImageFile(diskCacheFile);
                editImmediatelyIfNeeded();
            } else if (previewConfig.getJustShowOriginImg() == 1) {
                //直接加载原图并显示
                showImageOrLoadRemote(cachePath, cacheFile);
            } else {
                // 优先加载压缩图
                File thumbnailFile = new File(thumbnailUrl);
                // If the thumbnail string names an existing file, it becomes the preview source
                // before loadImageFromPath starts, so displayImage can pass it as the
                // low-resolution preview.
                if (thumbnailFile.isFile()) {
                    imageSource = ImageSource.uri(Uri.fromFile(thumbnailFile));
                }
                loadImageFromPath(thumbnailUrl);
                // Notes also request the original right after the thumbnail; other sources stop at
                // the thumbnail here.
                if (sourceType == NoteArgs.SOURCE_NOTE) {
                    //笔记：加载原图
                    showImageOrLoadRemote(cachePath, cacheFile);
                }
            }
        }
    }

    private void startLoadTask() {
        // Runs on the shared pool rather than AsyncTask's default serial executor, so it does not
        // wait behind unrelated tasks.
        new PreviewLoadTask(this).executeOnExecutor(THREAD_POOL, new Void[0]);
    }

    //原图大小获取任务
    @NBSInstrumented
    private class FileSizeTask extends AsyncTask<String, Integer, Integer> {
        public String url;

        public FileSizeTask(String url) {
            this.url = url;
        }

        @Override
        public Integer doInBackground(String... params) {
            int fileLength = 0;
            try {
                URL url = new URL(ServerUrlInterceptor.rewrite(this.url));
                HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                conn.setRequestMethod("HEAD");
                fileLength = conn.getContentLength();
            } catch (Exception ex) {
                ex.printStackTrace();
                fileLength = 0;
            }
            return fileLength;
        }

        @Override
        public void onPostExecute(Integer size) {
            // The label changes only for a positive size, so the plain text set by
            // updateOriginalSizeLabel stays when the length is unknown; originalSize is also kept
            // and is exposed to listeners through getOriginalSize.
            if (activity.isFinishing()) return;
            if (size > 0) {
                originalSizeText.setText(getString(R.string.check_original_img) + "(" + formatFileSize(size) + ")");
                originalSize = size;
            }
        }
    }

    /**
     * One-shot: the flag is cleared before the editor opens, so later redisplays, such as after a
     * screen rotation or after the original arrives, do not open it again.
     */
    private void editImmediatelyIfNeeded() {
        // 启动立即编辑
        if (previewConfig.getImmediatelyEdit() == 1) {
            previewConfig.setImmediatelyEdit(0);
            openImageEditor();
        }
    }

    // 保存到手机本地相册
    private void saveImageToGallery() {
        // Saving proceeds only once the storage permission is granted; both refusal branches show
        // the same toast and close the preview through the activity's back handling.
        new RxPermissions(this).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(result -> {
            if (result.granted) {
                saveImageToGalleryPath(localFilePath);
            } else if (result.shouldShowRequestPermissionRationale) {
                ToastUtils.show(getContext(), R.string.public_permission_external_storage_failed);
                activity.onBackPressed();
            } else {
                ToastUtils.show(getContext(), R.string.public_permission_external_storage_failed);
                activity.onBackPressed();
            }
        });
    }

    private void loadImageWithPermission() {
        // Loading waits for the same permission, and a refusal closes the preview rather than
        // leaving an empty page with a spinner.
        new RxPermissions(this).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(result -> {
            if (result.granted) {
                loadImage();
            } else if (result.shouldShowRequestPermissionRationale) {
                ToastUtils.show(getContext(), R.string.public_permission_external_storage_failed);
                activity.onBackPressed();
            } else {
                ToastUtils.show(getContext(), R.string.public_permission_external_storage_failed);
                activity.onBackPressed();
            }
        });
    }

    // 获取系统状态栏高度
    private int getStatusBarHeight() {
        // Looks up the platform dimen by name. If it is absent the result is -1, which
        // computeScales subtracts, so the usable height becomes one pixel more than the screen
        // height; for example, 2340 becomes 2341.
        Resources resources = getResources();
        //获取status_bar_height_res_id对应的值
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = -1;
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    private void openMainScreen() {
        // Clear-top brings an existing home activity to the front and finishes the activities
        // above it, rather than stacking a new one.
        Intent intent = new Intent(Actions.HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
    }

    private void openImageEditor() {
        // Needs a displayed file that still exists. The output path keeps the directory and swaps
        // the file name for a hash of the current time plus .jpg, so an edit writes a new file
        // beside the original. The labels put in menuItem are the same strings onActivityResult
        // compares against resultType, so the two must stay in step.
        if (StringUtils.isEmpty(localFilePath)) {
            return;
        }
        File file = new File(localFilePath);
        if (!file.exists()) {
            return;
        }
        String name = file.getName();
        String tempPath = HashUtils.hash(TimeUtils.currentTime());
        String newPath = localFilePath.replace(name, tempPath + ".jpg");
        Intent intent = new Intent(activity, EditImageActivity.class);
        intent.putExtra("showMenu", previewConfig.getShowOpt());
        ArrayList<String> menuItem = new ArrayList<>();
        menuItem.add(getString(R.string.image_edit_forward));
        if (previewConfig.getReplace() == 1) {
            menuItem.add(getString(R.string.image_edit_replace_image));
        }
        menuItem.add(getString(R.string.image_edit_save_to_cloud));
        menuItem.add(getString(R.string.image_edit_save_image));
        intent.putStringArrayListExtra("menuItem", menuItem);
        intent.putExtra("file_path", localFilePath);
        intent.putExtra("extra_output", newPath);
        startActivityForResult(intent, REQUEST_EDIT_IMAGE);
    }

    private void setupViews() {
        // On notched screens, the page indicator gets a top margin equal to the notch height,
        // which keeps it out of the cut-out.
        if (NotchUtils.hasNotch(activity)) {
            int top = NotchUtils.getNotchHeight(activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, top, 0, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            indicatorText.setLayoutParams(params);
        }

        screenWidth = DensityUtils.getScreenHeight(getActivity());
        // Seeds orientationMode here, because onConfigurationChanged fires only on later changes.
        updateOrientation();
        textPresenter = new TextPresenter(this);
        gestureDetector = new GestureDetector(activity, new PreviewGestureListener(this));
    }

    /**
     * 恢复适合初始屏幕大小
     */
    public void restoreInitialScale() {
        // Returns to the fit-to-screen state: the point remembered from the double tap becomes
        // viewCenter, and the view goes back to the EXIF rotation and initialScales[0]. It does
        // nothing before the first image has been shown.
        if (isFinishing() || initialScales == null) return;
        viewCenter = doubleTapPoint;
        initialScale = initialScales[0];
        imageView.setOrientation(rotation);
        imageView.setScaleAndCenter(initialScales[0], new PointF(0, 0));
    }

    public void rotateImage() {
        // Steps the orientation down by 90 degrees on each call: 0 becomes 270, then 180, 90 and
        // back to 0. Reapplying initialScale and viewCenter keeps the current zoom and the last
        // recorded centre across the turn.
        if (imageView.getOrientation() == 0) {
            imageView.setOrientation(270);
        } else {
            imageView.setOrientation(imageView.getOrientation() - 90);
        }
        imageView.setScaleAndCenter(initialScale, viewCenter);
    }

    private void bindListeners() {
        // 显示设置
        boolean canClickClose = true;
        // canClickClose defaults to true only when there are no arguments at all. With a bundle
        // that lacks the key, getBoolean returns false, so tap-to-close has to be set explicitly.
        Bundle arguments = getArguments();
        if (arguments != null) {
            canClickClose = arguments.getBoolean(KEY_CAN_CLICK_CLOSE);
        }
        originalSizeText.setOnClickListener(clickListener);
        cancelImage.setOnClickListener(clickListener);
        uploadCloseText.setOnClickListener(clickListener);
        if (canClickClose) {
            imageView.setOnClickListener(clickListener);
            errorView.setOnClickListener(clickListener);
            gifView.setOnClickListener(clickListener);
        }
        reviewText.setOnClickListener(clickListener);
        imageView.setOnImageEventListener(imageEventListener);
        fingerGroup.setOnAlphaChangeListener(alphaListener);
        imageView.setOnLongClickListener(longClickListener);
        gifView.setOnLongClickListener(longClickListener);
        imageView.setOnStateChangedListener(stateListener);
        // While casting is in state 1, an extra touch listener watches the tiled view for taps.
        if (ScreenCastManager.getInstance().getCastState() == 1) {
            imageView.setOnTouchListener(new TapDetectListener(this));
        }
    }

    private void updateOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationMode = 0;
        } else {
            orientationMode = 1;
        }
    }

    private void showErrorView() {
        // Hides the spinner and shows the retry area; a new RetryClickListener is attached on each
        // call, replacing the previous one.
        loadingBar.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        errorText.setOnClickListener(new RetryClickListener(this));
    }

    private void reportCenterPosition() {
        //缩略图时不进行优化
        if (StringUtils.isEmpty(thumbnailUrl)) {
            return;
        }

        // busy stops a new report while one is pending. In this method only the catch below clears
        // it; listeners set it through setBusy.
        if (busy) {
            return;
        }
        // Reports the double-tap point's offset from the current view centre as a fraction of the
        // source size, swapping width and height when the view is turned 90 or 270 degrees.
        // Example: centre (500, 800), tap (700, 800), orientation 0, source 2000 wide, gives px =
        // 200 / 2000 = 0.1 and py = 0. Nothing is sent without a centre, a source size or a tap
        // point.
        PointF viewCenter = imageView.getCenter();
        if (viewCenter == null) {
            return;
        }
        this.viewCenter = viewCenter;
        float viewX = viewCenter.x;
        float viewY = viewCenter.y;

        int imageOrientation = imageView.getOrientation();
        int sourceWidth = imageView.getSWidth();
        int sourceHeight = imageView.getSHeight();
        float px;
        float py;
        if (sourceWidth == 0 || sourceHeight == 0) {
            return;
        }
        if (null != doubleTapPoint) {
            if (imageOrientation == 90 || imageOrientation == 270) {
                py = (doubleTapPoint.y - viewY) / imageView.getSWidth();
                px = (doubleTapPoint.x - viewX) / imageView.getSHeight();
            } else {
                py = (doubleTapPoint.y - viewY) / imageView.getSHeight();
                px = (doubleTapPoint.x - viewX) / imageView.getSWidth();
            }
        } else {
            return;
        }
        float scale = imageView.getScale();

        // The response is observed with this fragment as lifecycle owner, so it is delivered only
        // while the fragment is active. If building the request throws, busy is cleared so later
        // reports are not blocked.
        try {
            ApiClient.liveDataBuilder()
                    .interceptors(new ReportInterceptor(this))
                    .baseUrl("https://x.example/")
                    .create(ImageApi.class)
                    .reportViewport(thumbnailUrl, scale, px, py)
                    .observe(this, new ViewportReportObserver(this));
        } catch (Exception e) {
            busy = false;
        }
    }

    private void showMessage(String message) {
        ToastUtils.show(getActivity(), message, true);
    }

    private void exitWithAnimation() {
        // Leaves through the activity's back handling so that the normal exit path runs, then
        // swaps in a fade transition.
        if (!isFinishing()) {
            getActivity().onBackPressed();
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The editor result counts only when it reports an edit and the new file exists. With
        // showOpt 1, the menu label in resultType picks cloud save, forward, gallery save or
        // in-place replacement. Otherwise the new path and the original URL go back to the calling
        // activity, which then finishes.
        if (requestCode == REQUEST_EDIT_IMAGE) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                String newFilePath = data.getStringExtra("save_file_path");
                boolean isImageEdit = data.getBooleanExtra("image_is_edit", false);
                String key = data.getStringExtra("resultType");
                if (isImageEdit) {
                    File newFile = new File(newFilePath);

                    if (StringUtils.isEmpty(newFilePath) || !newFile.exists()) {
                        return;
                    }

                    if (previewConfig.getShowOpt() == 1) {
                        if (StringUtils.isEqual(getString(R.string.image_edit_save_to_cloud), key)) {
                            editedImagePath = newFilePath;
                            showCloudUploadDialog();
                        } else if (StringUtils.isEqual(getString(R.string.image_edit_forward), key)) {
                            forwardImage(newFilePath);
                        } else if (StringUtils.isEqual(getString(R.string.image_edit_save_image), key)) {
                            saveImageToGalleryPath(newFilePath);
                        } else if (StringUtils.isEqual(getString(R.string.image_edit_replace_image), key)) {
                            showImageFileAt(newFilePath, offset);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("filePath", newFilePath);
                        intent.putExtra("originalUrl", imageUrl);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
            }
        } else if (requestCode == 993 && resultCode == 1) {
            showAddedToBookshelfDialog();
        }
        // The superclass still receives every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showAddedToBookshelfDialog() {
        new ConfirmDialog(getContext())
                .setMessage(R.string.already_add_to_bookshelf)
                .setPositiveButton(R.string.goto_bookshelf, new GotoBookshelfListener(this))
                .setNegativeButton(R.string.cancel, new CancelDialogListener(this))
                .show();
    }

    public boolean parseArguments() {
        // Returns false, with a default PreviewConfig, when there are no arguments or the item has
        // no image URL, thumbnail or local path; onCreateView then skips loading. thumbnailUrl is
        // built from the thumbnail, or from the image URL when there is none, and a blank image
        // URL then takes that built thumbnail URL.
        Bundle arguments = getArguments();
        if (arguments == null) {
            previewConfig = new PreviewConfig();
            return false;
        }

        canCheckOriginal = arguments.getBoolean(KEY_CAN_CHECK_ORI_IMG, false);

        // 传递过来的参数：图片数据、图片序列和总数量
        TopicImage item = arguments.getParcelable(KEY_IMAGE_ITEM);
        offset = arguments.getInt(KEY_OFFSET);
        totalCount = arguments.getInt(KEY_TOTAL_COUNT);
        sourceType = arguments.getInt(NoteArgs.KEY_SOURCE_TYPE);

        if (item == null || (StringUtils.isEmpty(item.getImgUrl())
                && StringUtils.isEmpty(item.getLitimg()) && StringUtils.isEmpty(item.getLocalPath()))) {
            previewConfig = new PreviewConfig();
            return false;
        } else {
            previewConfig = item.getConfig();
            if (null == previewConfig) {
                previewConfig = new PreviewConfig();
            }

            String litimg = item.getLitimg();

            if (StringUtils.isEmpty(litimg)) {
                litimg = item.getImgUrl();
            }
            //显示压缩图 优化加载
            thumbnailUrl = getThumbnailUrl(litimg);
            imageUrl = item.getImgUrl();

            if (StringUtils.isBlank(imageUrl)) {
                imageUrl = thumbnailUrl;
            }
            //对于小于200K的图 直接加载
            int fileSize = getOriginalSizeFromUrl(imageUrl);
            // Example: a query with _fileSize=150000 gives 150000, which is below 204800, so the
            // original is loaded in place of a thumbnail and the check-original bar is turned off.
            // A URL without the parameter gives -1 and keeps the smaller image.
            if (fileSize != -1 && fileSize < 200 * 1024) {
                thumbnailUrl = imageUrl;
                canCheckOriginal = false;
            }

            localPath = item.getLocalPath();
        }

        return true;
    }

    // 从url的_fileSize参数读取原图大小，没有时返回-1
    private int getOriginalSizeFromUrl(String urlStr) {
        // Scans the query by hand. Each pair is split at its first '=', both parts are
        // URL-decoded, and the first _fileSize with a non-empty value is parsed; for example,
        // a=1&_fileSize=2048 returns 2048. An invalid URL, no query, a bare key, an empty value,
        // or a non-numeric or too-large value all end in -1, the last two through the swallowed
        // exception.
        int fileSize = -1;
        try {
            if (URLUtil.isValidUrl(urlStr)) {
                URL url = new URL(urlStr);
                String queryStr = url.getQuery();
                if (queryStr != null) {
                    String[] params = queryStr.split("&");
                    if (params != null) {
                        for (String param : params) {
                            int index = param.indexOf("=");
                            String key = param;
                            if (index > 0) {
                                key = URLDecoder.decode(param.substring(0, index), "UTF-8");
                            }

                            if (key.equals("_fileSize")) {
                                String value = null;
                                if (index > 0 && param.length() > index + 1) {
                                    value = URLDecoder.decode(param.substring(index + 1), "UTF-8");
                                }

                                if (!StringUtils.isEmpty(value)) {
                                    return Integer.parseInt(value);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return fileSize;
    }

    public String getThumbnailUrl(String url) {
        // Asks for an image no larger than the screen. When rw and rh both parse and either is
        // below the screen size, they replace it. On a 1080 by 2340 screen, rw=800&rh=600 requests
        // 800 by 600, while rw=4000&rh=3000 requests 1080 by 2340. A parse failure zeroes rh,
        // which keeps the screen size.
        int screenHeight = DensityUtils.getScreenHeight(getActivity());
        int screenWidth = DensityUtils.getScreenWidth(getActivity());

        int rw = 0;
        int rh = 0;
        try {
            Uri uri = Uri.parse(url);
            String rwStr = uri.getQueryParameter("rw");
            String rhStr = uri.getQueryParameter("rh");

            if (!StringUtils.isBlank(rwStr) && !StringUtils.isBlank(rhStr)) {
                rw = Integer.parseInt(rwStr);
                rh = Integer.parseInt(rhStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rh = 0;
        }

        // 原图尺寸小于屏幕时按原图尺寸请求
        if (rw > 0 && rh > 0 && (rw < screenWidth || rh < screenHeight)) {
            screenHeight = rh;
            screenWidth = rw;
        }

        return ImageLoader.buildUrl(url, screenWidth, screenHeight, 0);
    }

    /**
     * 显示图片错误消息，如无原图等
     */
    private void showImageTitle(String title) {
        // Shows the message overlay and removes the long-click listeners from both image views, so
        // a long press does nothing while the message is up.
        errorView.setVisibility(View.VISIBLE);
        if (imageView != null) {
            imageView.setOnLongClickListener(null);
        }

        if (gifView != null) {
            gifView.setOnLongClickListener(null);
        }
        errorTextNoImage.setText(title);
    }

    private void showImageOrLoadRemote(String localPath, File localFile) {
        // Uses the cached original when it is already on disk; otherwise downloads imageUrl with
        // localPath as the save target.
        if (localFile.exists()) {
            showImageFile(localFile);
        } else {
            loadRemoteImage(localPath, imageUrl);
        }
    }

    @SuppressLint("CheckResult")
    private void loadImageFromPath(String path) {
        // Paths starting with '/' or 'file' are used as given. Anything else is treated as a URL:
        // its cache path is used and marked cached if that file exists; otherwise non-note sources
        // switch to a temporary path, while notes keep the cache path as the download target. An
        // existing file is shown at once, and the original-size label is offered only when that
        // file was not found in the cache. A missing file is fetched into filePath.
        errorContainer.setVisibility(View.GONE);
        boolean startsWith = path.startsWith("/");
        boolean isCached = false;
        String filePath;
        if (!startsWith && !path.startsWith("file")) {
            filePath = getLocalPathFromUri(path);
            if (StringUtils.isEmpty(filePath)) {
                filePath = ImageCache.getCachePath(path);
                if (new File(filePath).exists()) {
                    isCached = true;
                } else if (sourceType != NoteArgs.SOURCE_NOTE) {
                    filePath = ImageCache.getTempPath(path);
                }
            }
        } else {
            filePath = path;
        }
        if (!StringUtils.isBlank(filePath) && new File(filePath).exists()) {
            showImageFile(new File(filePath));
            editImmediatelyIfNeeded();
            if (canCheckOriginal && !isCached) {
                updateOriginalSizeLabel();
            }
        } else {
            loadRemoteImage(filePath, path);
        }
    }

    private void loadRemoteImage(String savePath, String url) {
        // Skips all work once the activity is gone. Notes download through the API client; other
        // sources use Glide's download-only request on the rewritten URL, and
        // OriginImageRequestListener receives the file along with savePath and the original url.
        // submit() returns at once, so the spinner stays until displayImage or showErrorView hides
        // it.
        if (ImageLoader.isDestroyed(getActivity())) {
            return;
        }
        if (sourceType == NoteArgs.SOURCE_NOTE) {
            downloadImageByApi(savePath, url);
            return;
        }
        loadingBar.setVisibility(View.VISIBLE);
        RequestBuilder<File> requestBuilder = Glide.with(this).downloadOnly();
        requestBuilder.load(ServerUrlInterceptor.rewrite(url));
        requestBuilder.listener(new OriginImageRequestListener(this, savePath, url));
        requestBuilder.submit();
    }

    private void downloadImageByApi(String savePath, String url) {
        if (ImageLoader.isDestroyed(getActivity())) {
            return;
        }
        loadingBar.setVisibility(View.VISIBLE);
        // 拆分为域名部分和路径部分
        int index = url.indexOf("/", 9);
        String baseUrl = url.substring(0, index + 1);
        String path = url.substring(index);
        ApiClient.builder().baseUrl(baseUrl).create(FileDownloadApi.class).download(path)
                .enqueue(new OriginImageDownloadCallback(this, savePath, url));
    }

    /**
     * Uses 1024-based steps with one decimal: 512 gives 512B, 1536 gives 1.5K, 3145728 gives 3.0M,
     * and anything from 1073741824 up is shown in G. String.format uses the default locale, so the
     * decimal separator can be a comma.
     */
    public static String formatFileSize(long size) {
        float floatSize = size;
        if (floatSize < 1024.0f) {
            return size + "B";
        }
        return size < 1048576L ? String.format("%.1f", floatSize / 1024.0f) + "K"
                : size < 1073741824L ? String.format("%.1f", floatSize / 1048576.0f) + "M"
                : String.format("%.1f", size / 1073741824.0) + "G";
    }

    private void bindViews(View view) {
        // Runs after parseArguments, so offset and totalCount are already set; offset 0 of 5 reads
        // 1/5. The upload overlay starts hidden and is shown only by the upload flow.
        loadingBar = view.findViewById(R.id.pbLoading);
        loadingBar.setVisibility(View.VISIBLE);
        indicatorText = view.findViewById(R.id.tvIndicator);
        indicatorText.setText((offset + 1) + "/" + totalCount);
        imageView = view.findViewById(R.id.ivImage);
        errorText = view.findViewById(R.id.error_text);
        errorView = view.findViewById(R.id.vg_error_view2);
        errorTextNoImage = view.findViewById(R.id.error_text_no_image);
        errorContainer = view.findViewById(R.id.rl_error_view);
        checkOriginalView = view.findViewById(R.id.rlCheckOriginalImg);
        originalSizeText = view.findViewById(R.id.tvProgress);
        cancelImage = view.findViewById(R.id.ivCanncel);
        rootView = view.findViewById(R.id.rootView);

        uploadView = view.findViewById(R.id.upload_view);
        uploadView.setVisibility(View.GONE);
        uploadProgressBar = uploadView.findViewById(com.fanzhou.R.id.progress_bar);
        uploadCloseText = uploadView.findViewById(R.id.btn_close);
        uploadProgressText = uploadView.findViewById(com.fanzhou.R.id.tv_progress);
        uploadingView = uploadView.findViewById(R.id.rl_upload);
        uploadSuccessView = uploadView.findViewById(R.id.rl_upload_success);
        uploadFailView = uploadView.findViewById(R.id.rl_upload_fail);
        uploadFailReloadText = uploadView.findViewById(R.id.tv_fail_reload);
        uploadFailReloadText.setText("上传失败");

        fingerGroup = view.findViewById(R.id.fingerGroup);
        reviewText = view.findViewById(R.id.tvReview);
        if (previewConfig != null) {
            if (previewConfig.getShowReview() == 1) {
                reviewText.setVisibility(View.VISIBLE);
            } else {
                reviewText.setVisibility(View.GONE);
            }
        }
        gifView = view.findViewById(R.id.ivGifView);
    }

    private void showImageFile(File localImageFile) {
        // No separate preview is passed here, but displayImage still uses a previously set
        // imageSource as the preview if there is one.
        displayImage(localImageFile, null);
    }

    private Button findButton(View menuView, int id) {
        return menuView.findViewById(id);
    }

    public void showImageFileAt(String filePath, int offset) {
        showImageFile(new File(filePath));
    }

    private void displayImage(File imageFile, File scaleImageFile) {
        // Every successful display goes through here. It records localFilePath and rotation, reads
        // the pixel size without decoding, and computes initialScales before choosing a view. GIFs
        // go to the GifImageView and hide the tiled view; other files go to the tiled view with
        // the computed scale limits. Any exception is only logged and leaves the views as they
        // were.
        if (isFinishing()) {
            return;
        }

        if (imageFile == null || !imageFile.exists()) {
            return;
        }

        try {
            localFilePath = imageFile.getAbsolutePath();

            int orientation = ExifUtils.getRotation(imageFile.getAbsolutePath());
            rotation = orientation;
            BitmapFactory.Options bitmapOptions = getBitmapOptions(imageFile);

            initialScales = computeScales(bitmapOptions, orientation);

            // 是否是gif图
            if (ImageTypeUtils.isGif(imageFile)) {
                gifView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                gifView.setImageURI(Uri.fromFile(imageFile));
            } else {
                gifView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setMinScale(initialScales[1]);
                imageView.setMaxScale(initialScales[2]);
                loadingBar.setVisibility(View.GONE);
                imageView.setMinimumScaleType(3);

                ImageSource fullImageSource = ImageSource.uri(Uri.fromFile(imageFile));
                // Tiling is turned off, so the file is decoded as one bitmap rather than in tiles.
                fullImageSource.tilingDisabled();
                // When a preview is given, the library needs the full image's dimensions, in
                // displayed orientation. For 90 or 270 degrees the stored width and height are
                // therefore swapped: a 4000 by 3000 file with rotation 90 is declared as 3000 by
                // 4000.
                if (scaleImageFile != null && scaleImageFile.exists()) {
                    Uri uri = Uri.fromFile(scaleImageFile);
                    imageSource = ImageSource.uri(uri);
                    if (orientation == 90 || orientation == 270) {
                        fullImageSource.dimensions(bitmapOptions.outHeight, bitmapOptions.outWidth);
                    } else {
                        fullImageSource.dimensions(bitmapOptions.outWidth, bitmapOptions.outHeight);
                    }
                    imageView.setImage(fullImageSource, imageSource,
                            new ImageViewState(initialScales[0], new PointF(0, 0), -1));
                } else if (imageSource != null) {
                    if (orientation == 90 || orientation == 270) {
                        fullImageSource.dimensions(bitmapOptions.outHeight, bitmapOptions.outWidth);
                    } else {
                        fullImageSource.dimensions(bitmapOptions.outWidth, bitmapOptions.outHeight);
                    }
                    imageView.setImage(fullImageSource, imageSource,
                            new ImageViewState(initialScales[0], new PointF(0, 0), -1));
                } else {
                    imageView.setImage(fullImageSource,
                            new ImageViewState(initialScales[0], new PointF(0, 0), orientation));
                }
                imageView.setDoubleTapZoomStyle(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NBSInstrumented
    class MenuPopup extends PopupWindow implements View.OnClickListener {
        public Button saveButton;
        public Button shareButton;
        public Button cancelButton;
        public Button editButton;
        public Button qrButton;
        public Button saveCloudButton;

        public MenuPopup(Context context, int qrCodeMenu, int showEdit) {
            super(context);
            View menuView = LayoutInflater.from(context).inflate(R.layout.topic_image_menu, null);
            saveButton = findButton(menuView, R.id.btnSave);
            shareButton = findButton(menuView, R.id.btnShare);
            cancelButton = findButton(menuView, R.id.btnCancel);
            editButton = findButton(menuView, com.fanzhou.R.id.btnEdit);
            saveButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            editButton.setOnClickListener(this);
            qrButton = findButton(menuView, R.id.btn_rq_code);
            qrButton.setOnClickListener(this);

            saveCloudButton = (Button) menuView.findViewById(R.id.btn_save_cloud);
            saveCloudButton.setOnClickListener(this);

            subscribeButton = (Button) menuView.findViewById(R.id.btnSubscribe);
            subscribeButton.setVisibility(View.GONE);
            subscribeButton.setOnClickListener(this);

            this.setContentView(menuView);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setFocusable(true);
            // A transparent background together with outside-touchable lets a tap outside the
            // popup dismiss it.
            this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            this.setOutsideTouchable(true);
            this.setAnimationStyle(com.fanzhou.R.style.popupwindow_bottom_anmation_short);

            if (qrCodeMenu == 1) {
                qrButton.setVisibility(View.VISIBLE);
            } else {
                qrButton.setVisibility(View.GONE);
            }

            if (showEdit == 1) {
                // Relies on localFilePath having been set by displayImage before the menu is
                // built.
                if (!ImageTypeUtils.isGif(new File(localFilePath))) {
                    editButton.setVisibility(View.VISIBLE);
                } else {
                    editButton.setVisibility(View.GONE);
                }
            } else {
                editButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Share stays open with a toast when the displayed file is missing. Save and QR
            // dismiss after starting their work, and edit dismisses before the editor opens. The
            // instrumentation enter and exit calls wrap every branch.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v.equals(saveButton)) {
                saveImageToGallery();
                dismiss();
            } else if (v.equals(cancelButton)) {
                dismiss();
            } else if (v.equals(shareButton)) {
                if (!TextUtils.isEmpty(localFilePath) && new File(localFilePath).isFile()) {
                    forwardImage(localFilePath);
                    dismiss();
                } else {
                    ToastUtils.show(activity, R.string.image_note_found);
                }
            } else if (v.equals(qrButton)) {
                if (!StringUtils.isEmpty(localFilePath)) {
                    recognizeQrCode(localFilePath);
                    dismiss();
                }
            } else if (v.getId() == R.id.btn_save_cloud) {
                showCloudUploadDialog();
                dismiss();
            } else if (v.getId() == com.fanzhou.R.id.btnEdit) {
                dismiss();
                openImageEditor();
            } else if (v.getId() == R.id.btnSubscribe) {
                dismiss();
                uploadEditedImage();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    private boolean loadLocalEditedImage() {
        // A local path from the arguments takes precedence over every URL. thumbnailUrl is offered
        // as the preview and is used only if it names an existing file. Returns true when
        // something was displayed, so that loadImage stops.
        if (!StringUtils.isEmpty(localPath) && new File(localPath).exists()) {
            if (!StringUtils.isEmpty(thumbnailUrl)) {
                displayImage(new File(localPath), new File(thumbnailUrl));
            } else {
                displayImage(new File(localPath), null);
            }
            editImmediatelyIfNeeded();
            return true;
        }
        return false;
    }

    private void showMenu(int qrCodeMenu) {
        // Each call builds a new popup and overwrites menuPopup, which onDestroy dismisses; the
        // popup is also registered with PopupManager.
        if (isFinishing()) {
            return;
        }

        menuPopup = new MenuPopup(activity, qrCodeMenu, previewConfig.getEdit());
        menuPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        PopupManager.getInstance().add(menuPopup);
    }

    /**
     * 转发图片文件
     */
    private void forwardImage(String localFilePath) {
        // Forwards a single picture: the local file, plus the thumbnail URL unless the config
        // shows only originals.
        ForwardPictureInfo info;
        List<ForwardPictureInfo> infos = new ArrayList<>();

        info = new ForwardPictureInfo();
        info.setLocalPath(localFilePath);
        if (previewConfig.getJustShowOriginImg() != 1) {
            info.setImgUrl(thumbnailUrl);
        }

        infos.add(info);

        SourceData source = new SourceData();
        source.setPictureInfoList(infos);
        startForwardActivity(2, source, null, REQUEST_FORWARD);
    }

    public void startForwardActivity(int forwardMode, SourceData sourceData, ArrayList<Attachment> attachments,
                                     int requestCode) {
        Intent intent = new Intent(activity, ForwardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("sourceData", sourceData);
        bundle.putInt("forwardMode", forwardMode);
        bundle.putSerializable("attachments", attachments);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    private String getLocalPathFromUri(String imageUrl) {
        if (StringUtils.isEmpty(imageUrl)) {
            return null;
        }

        String realPath = null;
        if (imageUrl.startsWith("file://")) {
            try {
                Uri url = Uri.parse(imageUrl);
                realPath = url.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return realPath;
    }

    private void scheduleRefresh() {
        // Debounce: each call cancels the pending report and posts a new one 200 ms later, so
        // during a continuous pinch only the position 200 ms after the last change is reported.
        // Does nothing unless the cast state is 1.
        if (ScreenCastManager.getInstance().getCastState() != 1) {
            return;
        }

        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * 使用二维码扫描
     */
    private void recognizeQrCode(final String localFilePath) {
        // A non-cancellable dialog appears before decoding starts on a new thread. It is kept in
        // progressDialog, where getProgressDialog can reach it.
        progressDialog = new ProgressDialog(activity, R.style.ScanProgressDialog);
        progressDialog.setMessage("正在识别...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        PopupManager.getInstance().add(progressDialog);

        new Thread(new QrCodeRecognizeRunnable(this, localFilePath)).start();
    }

    public void setRecognizedText(CharSequence text) {
        // text must be non-null, because toString is called on it before it is handed to
        // TextPresenter.
        textPresenter.present(text.toString());
    }

    /**
     * Copies file into the shared image directory under a name stamped to the second, so two
     * copies in the same second overwrite each other. If the copy fails, null is returned; callers
     * then skip the upload.
     */
    private File copyToImageDir(File file) {
        File imageCacheDir = DirectoryManager.getInstance().getDir("chaoxingmobile_images");
        if (!imageCacheDir.exists()) {
            imageCacheDir.mkdirs();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        File destFile = new File(imageCacheDir, "图片" + sdf.format(date) + ".jpg");
        return ImageLoader.copyFile(file, destFile) ? destFile : null;
    }

    @Override
    public boolean onPreDraw() {
        // Each pre-draw pass starts a fresh 300 ms animation from 0 to 1 that drives
        // ColorAnimListener; returning true lets the frame draw.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ColorAnimListener(this, valueAnimator));
        valueAnimator.setDuration(300);
        valueAnimator.start();
        return true;
    }

    private void updateOriginalSizeLabel() {
        // The original can be sized in two ways. When getGetOriginSize is 1, a HEAD request runs
        // and the plain label shows until FileSizeTask fills in the size. Otherwise the _fileSize
        // query value is used at once. The bar itself appears only for valid URLs starting with
        // http, which also covers https.
        if (isFinishing()) {
            return;
        }

        if (previewConfig.getGetOriginSize() == 1) {
            //获取原图大小
            new FileSizeTask(imageUrl).execute();
            originalSizeText.setText(R.string.check_original_img);
        } else {
            int fileSize = getOriginalSizeFromUrl(imageUrl);
            if (fileSize != -1) {
                originalSizeText.setText(getString(R.string.check_original_img)
                        + "(" + formatFileSize(fileSize) + ")");
                originalSize = fileSize;
            } else {
                originalSizeText.setText(R.string.check_original_img);
            }
        }

        if (UrlUtils.isValidUrl(imageUrl) && imageUrl.toLowerCase().startsWith("http")) {
            checkOriginalView.setVisibility(View.VISIBLE);
        } else {
            checkOriginalView.setVisibility(View.GONE);
        }
    }

    @NBSInstrumented
    public class DownloadTask extends AsyncTask<String, Integer, String> {

        public String filePath;
        public long originalSize;

        public DownloadTask(String filePath, long originalSize) {
            this.filePath = filePath;
            this.originalSize = originalSize;
        }

        public String getFilePath() {
            return filePath;
        }

        @Override
        public void onPreExecute() {
            if (cancelImage.getVisibility() == View.GONE) {
                cancelImage.setVisibility(View.VISIBLE);
            }
            originalSizeText.setText("0%");
            originalSizeText.setEnabled(false);
        }

        @Override
        public String doInBackground(String... params) {
            URL url;
            InputStream inputStream = null;
            FileOutputStream os = null;
            try {
                url = new URL(ServerUrlInterceptor.rewrite(params[0]));

                HttpURLConnection connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                connection.setDoInput(true);
                connection.setDoOutput(false);
                connection.setConnectTimeout(20 * 1000);

                // 设置请求头信息
                connection.setRequestMethod("GET");
                int responseCode = connection.getResponseCode();

                // 取消下载时直接返回
                if (isCancelled()) {
                    return "";
                }

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    inputStream = connection.getInputStream();
                    long fileLength = connection.getContentLength();

                    // Any earlier file at the path is replaced. When the server gives no
                    // Content-Length (-1), the originalSize passed in is used as the length.
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    os = new FileOutputStream(file);

                    byte buffer[] = new byte[128];
                    int read;
                    int total = 0;
                    if (fileLength <= 0 && originalSize > 0) {
                        fileLength = originalSize;
                    }

                    // 更新进度
                    while ((read = inputStream.read(buffer)) != -1) {
                        // Progress example: 51200 bytes read of a 204800-byte length gives 25. If
                        // no length is known, available() is tried; if that is 0 too, the division
                        // gives infinity, which the cast turns into the largest int and
                        // onProgressUpdate clamps to 100.
                        if (fileLength <= 0) {
                            fileLength = inputStream.available();
                        }
                        total += read;
                        int progress = (int) (((float) total / (float) fileLength) * 100);
                        publishProgress(progress);
                        os.write(buffer, 0, read);
                    }
                    os.flush();
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                filePath = "";
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // A cancelled run deletes whatever was written and returns an empty path.
            if (isCancelled()) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }

                filePath = "";
            }

            return filePath;
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            // Clamps the value to 0 to 100 before showing it, so an unreliable length never shows
            // a negative or over-100 percentage.
            if (progress[0] < 0) {
                progress[0] = 0;
            }
            if (progress[0] > 100) {
                progress[0] = 100;
            }
            originalSizeText.setText(progress[0] + "%");
        }

        @Override
        public void onPostExecute(String localPath) {
            // On success the check-original bar is hidden, because the original is now on screen.
            // On failure the cancel icon is hidden, the label is re-enabled, and its text is
            // recomputed.
            if (isFinishing()) {
                return;
            }
            //完成
            if (!StringUtils.isBlank(localPath) && new File(localPath).exists()) {
                showImageFile(new File(localPath));
                checkOriginalView.setVisibility(View.GONE);
            } else {
                //刷新界面
                cancelImage.setVisibility(View.GONE);
                originalSizeText.setEnabled(true);
                updateOriginalSizeLabel();
            }
        }
    }

    /**
     * Key used to look up Glide's disk cache by URL. The digest is fed the URL's UTF-8 bytes and
     * then the signature, and equals and hashCode cover the same two fields, so equal keys hash
     * alike.
     */
    private class CacheKey implements Key {
        public final String sourceUrl;
        public final Key signatureKey;

        public CacheKey(String sourceUrl, Key signatureKey) {
            this.sourceUrl = sourceUrl;
            this.signatureKey = signatureKey;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            try {
                messageDigest.update(sourceUrl.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            signatureKey.updateDiskCacheKey(messageDigest);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || CacheKey.class != o.getClass()) {
                return false;
            }

            CacheKey that = (CacheKey) o;

            return sourceUrl.equals(that.sourceUrl) && signatureKey.equals(that.signatureKey);
        }

        @Override
        public int hashCode() {
            int result = sourceUrl.hashCode();
            result = 31 * result + signatureKey.hashCode();
            return result;
        }
    }

    private void saveImageToGalleryPath(String saveFilePath) {
        // First copies the file into the app's image directory under a millisecond timestamp name,
        // then creates a MediaStore entry and streams that copy into it. Any exception is only
        // logged, so the success toast appears only after the stream has been written.
        try {
            File destDir = DirectoryManager.getInstance().getDir("chaoxingmobile_images");
            File imageFile = new File(destDir, System.currentTimeMillis() + ".jpg");

            File loadFile = new File(saveFilePath);
            ImageLoader.copyFile(loadFile, imageFile);
            // Save image to gallery
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // The gallery takes a name and the bytes: a path of the app's own (DATA) is refused.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());

            Uri galleryUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (java.io.OutputStream out = getActivity().getContentResolver().openOutputStream(galleryUri)) {
                java.nio.file.Files.copy(imageFile.toPath(), out);
            }

            ToastUtils.show(getActivity(), getString(R.string.preview_image_save));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BitmapFactory.Options getBitmapOptions(File file) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;// 为true时只读取尺寸，不载入Bitmap
        NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), bitmapOptions);
        return bitmapOptions;
    }

    /*============上传图片到云盘============*/
    private void uploadEditedImage() {
        // Uses the edited file when there is one, otherwise the displayed file. It copies that
        // file into the image directory and uploads the copy with ImageUploadTask. Progress and
        // results reach uploadTaskListener, and imageLoadTask is kept so that back can cancel it.
        String path = "";
        if (!StringUtils.isEmpty(editedImagePath)) {
            path = editedImagePath;
        } else {
            path = localFilePath;
        }

        if (StringUtils.isBlank(path)) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        file = copyToImageDir(file);
        if (file != null) {
            imageLoadTask = new ImageUploadTask(file, getContext());
            imageLoadTask.setCallback(uploadTaskListener);
            imageLoadTask.execute();
        }
    }

    private void uploadCloudFile(final DalneTiaFile1 toFolder, final DalneTiaFile1 tryToFolder) {
        // Chooses and copies the file the same way as uploadEditedImage, then sends the copy
        // through CloudUploader with both folder arguments; the outcome goes to
        // CloudFileUploadCallback.
        String path = "";
        if (!StringUtils.isEmpty(editedImagePath)) {
            path = editedImagePath;
        } else {
            path = localFilePath;
        }

        if (StringUtils.isBlank(path)) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        file = copyToImageDir(file);
        if (file != null) {
            CloudUploader.getInstance(getActivity()).upload(getActivity(), file, toFolder, tryToFolder,
                    new CloudFileUploadCallback(this));
        }
    }

    private void openAppSettings(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", AppContext.get().getPackageName(), null));
            activity.startActivity(intent);
        }
    }

    private void saveCloudFileFromJson(String json) {
        // Reads the JSON's data field into a cloud file and gives it a timestamped name when its
        // name is blank. It then converts the file to a Resource for the current account and adds
        // it to the collection only if no resource with that uid, fixed category string and key is
        // stored; otherwise it tells the user the file is already collected. JSON errors are only
        // logged.
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            Gson gson = GsonHolder.get();
            String data = object.optString("data");
            DalneTiaFile1 file = !(gson instanceof Gson) ? gson.fromJson(data, DalneTiaFile1.class)
                    : NBSGsonInstrumentation.fromJson(gson, data, DalneTiaFile1.class);
            if (StringUtils.isBlank(file.getName())) {
                file.setName("图片" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
            }

            Resource resource = ResourceConverter.fromCloudFile(file, AccountManager.getInstance().getAccount());
            if (ResourceDao.getInstance(getActivity()).findResource(AccountManager.getInstance().getAccount().getUid(),
                    "100000019", "" + resource.getKey()) == null) {
                CollectionHelper.addToCollection(getActivity(), new CollectResultCallback(this, resource));
            } else {
                ToastUtils.show(getActivity(), getContext().getString(R.string.subscribe_to_my_collection));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
