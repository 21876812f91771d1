/*
 * Fills a dynamic's row from a DynamicDataInfo: three text views come from the inflated layout,
 * and a media strip added below them shows at most one video tile, for the first attachment that
 * has a video.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.DynamicDataInfo;

/**
 * A row of the dynamics: the title, the text, the group it is in and a note's first video.
 */
public class ShareDynamicItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView groupView;
    private final ShareDynamicItemImageLayout mediaView;

    public ShareDynamicItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_share_dynamic, this);
        titleView = findViewById(R.id.tv_dynamic_item_title);
        contentView = findViewById(R.id.tv_dynamic_item_content);
        groupView = findViewById(R.id.tv_dynamic_item_group);
        setOrientation(VERTICAL);
        mediaView = new ShareDynamicItemImageLayout(context);
        addView(mediaView);
    }

    public void bind(DynamicDataInfo info) {
        titleView.setText(info.getTitle());
        contentView.setText(info.getContent());
        groupView.setText(info.getGroupName());
        // Cleared first so a reused row whose dynamic has no video shows no tile left over from
        // before.
        mediaView.removeAllViews();
        // A null attachment list counts as empty. Example: for [image, video A, video B] only A
        // gets a tile, because the loop stops at the first video.
        for (com.elnoren.mobile.attachment.Attachment a : info.getAttachment() == null
                ? new java.util.ArrayList<com.elnoren.mobile.attachment.Attachment>() : info.getAttachment()) {
            if (a.getAtt_video() != null) {
                mediaView.bind(a);
                break;
            }
        }
    }
}
