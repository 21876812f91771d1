package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.DynamicDataInfo;

/**
 * A row of the dynamics: the title, the text and the group it is in.
 */
public class ShareDynamicItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView groupView;

    public ShareDynamicItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_share_dynamic, this);
        titleView = findViewById(R.id.tv_dynamic_item_title);
        contentView = findViewById(R.id.tv_dynamic_item_content);
        groupView = findViewById(R.id.tv_dynamic_item_group);
    }

    public void bind(DynamicDataInfo info) {
        titleView.setText(info.getTitle());
        contentView.setText(info.getContent());
        groupView.setText(info.getGroupName());
    }
}
