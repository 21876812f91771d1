package com.elnoren.study.contacts.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * One person's row: avatar, name, flowers and a time.
 */
public class FriendItemView extends LinearLayout {

    public ImageView avatarView;
    public TextView nameView;
    public TextView flowerView;
    public TextView timeView;

    public FriendItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_friend, this);
        avatarView = findViewById(R.id.ivPhoto);
        nameView = findViewById(R.id.tvName);
        flowerView = findViewById(R.id.tvFlower);
        timeView = findViewById(R.id.tvTime);
    }
}
