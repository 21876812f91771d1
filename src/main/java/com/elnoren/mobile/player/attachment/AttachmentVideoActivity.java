package com.elnoren.mobile.player.attachment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.NetworkUtils2;
import app.common.dialog.ConfirmDialog;
import app.common.util.StringUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.videoplayer.VideoPlayerView;

import player.attachment.video.AttachmentJsonParser;
import player.attachment.video.AttachmentPlayCallback;
import player.attachment.video.PlayClickListener;
import player.attachment.video.VideoPlayHelper;

/**
 * Plays a video attachment (extra "json": a video list whose first entry carries the attachment):
 * a file on this device, or its address from the cache, the address service or the cloud disk.
 */
public class AttachmentVideoActivity extends BaseProtectionActivity {
    public static final String EXTRA_JSON = "json";

    private VideoPlayerView playerView;
    private VideoPlayHelper helper;
    private Attachment attachment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_video);
        playerView = new VideoPlayerView(this);
        ((ViewGroup) findViewById(R.id.player_container)).addView(playerView);
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_play).setOnClickListener(new PlayClickListener(this));
        attachment = AttachmentJsonParser.parseAttachment(getIntent().getStringExtra(EXTRA_JSON));
        helper = new VideoPlayHelper(this);
        helper.setCallback(new AttachmentPlayCallback(this));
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
