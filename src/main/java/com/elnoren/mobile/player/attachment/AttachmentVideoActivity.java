package com.elnoren.mobile.player.attachment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.common.dialog.ConfirmDialog;
import app.common.util.StringUtils;
import app.config.AppPaths;
import app.core.mobile.clouddisk.CloudFolderPicker;
import app.protect.network.ServerUrlInterceptor;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.videoplayer.VideoPlayerView;
import com.liulishuo.okdownload.DownloadTask;

import java.io.File;

import player.attachment.video.AttachmentJsonParser;
import player.attachment.video.AttachmentPlayCallback;
import player.attachment.video.CloudUploadSelectListener;
import player.attachment.video.DismissClickListener;
import player.attachment.video.LocalDownloadSelectListener;
import player.attachment.video.PlayClickListener;
import player.attachment.video.VideoDownloadListener;
import player.attachment.video.VideoPlayHelper;

/**
 * Plays a video attachment (extra "json": a video list whose first entry carries the attachment):
 * a file on this device, or its address from the cache, the address service or the cloud disk.
 * "More" saves the video to the cloud disk (a network video is downloaded first) or downloads it.
 */
public class AttachmentVideoActivity extends BaseProtectionActivity {
    public static final String EXTRA_JSON = "json";

    private VideoPlayerView playerView;
    private VideoPlayHelper helper;
    private Attachment attachment;
    private Dialog popupDialog;
    private File downloadFile;
    private DownloadTask downloadTask;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_video);
        playerView = new VideoPlayerView(this);
        ((ViewGroup) findViewById(R.id.player_container)).addView(playerView);
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_play).setOnClickListener(new PlayClickListener(this));
        findViewById(R.id.btn_more).setOnClickListener(v -> showMoreDialog());
        attachment = AttachmentJsonParser.parseAttachment(getIntent().getStringExtra(EXTRA_JSON));
        helper = new VideoPlayHelper(this);
        helper.setCallback(new AttachmentPlayCallback(this));
    }

    /** Save to the cloud disk, download, or cancel (DismissClickListener). */
    private void showMoreDialog() {
        popupDialog = new Dialog(this);
        popupDialog.setContentView(R.layout.dialog_video_more);
        popupDialog.findViewById(R.id.tv_save_cloud).setOnClickListener(v -> {
            popupDialog.dismiss();
            if (getVideoFile(this) != null) {
                CloudFolderPicker.pick(this, new CloudUploadSelectListener(this));
            } else {
                download(2);
            }
        });
        popupDialog.findViewById(R.id.tv_download).setOnClickListener(v -> {
            popupDialog.dismiss();
            download(1);
        });
        popupDialog.findViewById(R.id.tv_cancel).setOnClickListener(new DismissClickListener(this));
        popupDialog.show();
    }

    /**
     * Downloads the video playing from the network into the player's folder; VideoDownloadListener
     * hands the finished file on by taskId (1 tell it, 2 save it to the cloud disk).
     */
    private void download(int taskId) {
        String url = playerView.getUrl();
        if (StringUtils.isEmpty(url) || url.startsWith("file://")) {
            ToastUtils.show(this, getString(R.string.video_not_loaded));
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        AppPaths.VIDEO_DIR.mkdirs();
        downloadFile = new File(AppPaths.VIDEO_DIR, StringUtils.isEmpty(name) ? "video.mp4" : name);
        downloadTask = new DownloadTask.Builder(ServerUrlInterceptor.rewrite(url), AppPaths.VIDEO_DIR)
                .setFilename(downloadFile.getName()).build();
        downloadTask.enqueue(new VideoDownloadListener(this, taskId));
    }

    /** Leaving stops the player and the download still running. */
    @Override
    public void onDestroy() {
        playerView.stop();
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CloudFolderPicker.onActivityResult(requestCode, resultCode, data);
    }

    /** The attachment's video file on this device, or null. */
    public static File getVideoFile(AttachmentVideoActivity activity) {
        String path = activity.attachment == null || activity.attachment.getAtt_video() == null ? null
                : activity.attachment.getAtt_video().getFile_path();
        return path != null && new File(path).exists() ? new File(path) : null;
    }

    public static Dialog getPopupDialog(AttachmentVideoActivity activity) {
        return activity.popupDialog;
    }

    public static File getDownloadFile(AttachmentVideoActivity activity) {
        return activity.downloadFile;
    }

    /** A video downloaded to be saved: the cloud folder is picked next. */
    public static void handleDownloadedFile(AttachmentVideoActivity activity, String path) {
        CloudFolderPicker.pick(activity, new LocalDownloadSelectListener(activity, new File(path)));
    }

    public static void openDownloadedFile(AttachmentVideoActivity activity, String path) {
        ToastUtils.show(activity, activity.getString(R.string.video_downloaded, path));
    }

    public VideoPlayerView getPlayerView() {
        return playerView;
    }

    public static void onPlayClick(AttachmentVideoActivity activity) {
        if (activity.attachment != null) {
            activity.helper.play(activity, activity.attachment);
        }
    }

    /** A network address on mobile data asks first; a file here and Wi-Fi play at once. */
    public static boolean needPlayConfirm(AttachmentVideoActivity activity, String url, String hd, String sd, String md) {
        return !StringUtils.isEmpty(url) && !url.startsWith("file://") && NetworkUtils2.isMobileNetwork(activity);
    }

    public static void showPlayConfirm(final AttachmentVideoActivity activity, final String url, final String hd, final String sd, String md) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage(R.string.player_mobile_data_confirm);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.ok, (d, which) -> startPlay(activity, url, hd, sd));
        dialog.show();
    }

    /** Plays url; the clarity label tells whether a high-definition address came with it. */
    public static void startPlay(AttachmentVideoActivity activity, String url, String hd, String sd) {
        activity.findViewById(R.id.btn_play).setVisibility(View.GONE);
        activity.playerView.setUp(url, false, null);
        activity.playerView.getTvClarity().setText(!StringUtils.isEmpty(hd) ? "HD" : !StringUtils.isEmpty(sd) ? "SD" : "");
        activity.playerView.startPlay();
    }
}
