package com.elnoren.study.contacts.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * One person's row: avatar, name, flowers, a time and an action (add as a friend), shown where the list acts on a person.
 */
public class FriendItemView extends LinearLayout {

    public ImageView avatarView;
    public TextView nameView;
    public TextView flowerView;
    public TextView timeView;
    /** The same view as timeView: when the friend was added. */
    public TextView tvTime;
    public TextView actionView;
    private boolean selectable = true;

    public FriendItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_friend, this);
        avatarView = findViewById(R.id.ivPhoto);
        nameView = findViewById(R.id.tvName);
        flowerView = findViewById(R.id.tvFlower);
        timeView = findViewById(R.id.tvTime);
        tvTime = timeView;
        actionView = findViewById(R.id.tvAction);
    }

    /** Whether a tap may pick the row; a row that is not selectable shows no pressed state. */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        setBackgroundResource(selectable ? android.R.drawable.list_selector_background : 0);
    }

    public boolean isSelectable() {
        return selectable;
    }
}
