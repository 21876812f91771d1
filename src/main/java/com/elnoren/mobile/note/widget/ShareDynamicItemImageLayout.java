package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.ui.VideoViewActivity;
import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;

import app.common.json.GsonHolder;
import app.note.listener.ShareVideoClickListener;

/**
 * The media of a shared dynamic: a video attachment shows as a tile; a tap plays it in the note
 * video screen, a large one kept on the cloud disk (on Wi-Fi) in the attachment player.
 */
public class ShareDynamicItemImageLayout extends LinearLayout {

    public ShareDynamicItemImageLayout(Context context) {
        super(context);
    }

    public void bind(Attachment attachment) {
        removeAllViews();
        if (attachment.getAtt_video() != null) {
            TextView tile = new TextView(getContext());
            tile.setText("▶ 视频");
            tile.setOnClickListener(new ShareVideoClickListener(this, attachment.getAtt_video(), attachment));
            addView(tile);
        }
    }

    public static void onVideoClick(ShareDynamicItemImageLayout layout, Attachment attachment) {
        layout.getContext().startActivity(new Intent(layout.getContext(), VideoViewActivity.class)
                .putExtra("attVideo", GsonHolder.get().toJson(attachment.getAtt_video()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void onLargeVideoClick(ShareDynamicItemImageLayout layout, Attachment attachment) {
        String json = "{\"videolist\":[{\"attachment\":" + org.json.JSONObject.quote(GsonHolder.get().toJson(attachment)) + "}]}";
        layout.getContext().startActivity(new Intent(layout.getContext(), AttachmentVideoActivity.class)
                .putExtra(AttachmentVideoActivity.EXTRA_JSON, json)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
