/*
 * A user header showing an avatar, a name and a time line that can open the punch record screen.
 * Setters return this for chaining. The time line's click handler is installed only by
 * setRecordClickListener, and it checks the status field each time it is tapped.
 */
package com.elnoren.mobile.wifi.widget;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elnoren.mobile.wifi.WiFiPunchRecordActivity;

public class PunchTopUserInfoLayout extends RelativeLayout {


    public RoundedImageView headerIcon;
    public TextView userNameView;
    public TextView timeView;
    public int status;

    public PunchTopUserInfoLayout(Context context) {
        this(context, null);
    }

    public PunchTopUserInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PunchTopUserInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        RelativeLayout.inflate(getContext(), R.layout.view_punch_top_userinfo, this);
        headerIcon = findViewById(R.id.userHeaderIcon);
        userNameView = findViewById(R.id.userNameTv);
        timeView = findViewById(R.id.timeTv);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

    }

    public PunchTopUserInfoLayout loadHeaderIcon(String url) {
        // Glide loads the url asynchronously into headerIcon, and with(this) ties the request to
        // the lifecycle of the screen that hosts this view.
        Glide.with(this).load(url).into(headerIcon);
        return this;
    }

    public PunchTopUserInfoLayout setUserName(String userName) {
        this.userNameView.setText(userName);
        return this;
    }

    public PunchTopUserInfoLayout setTimeText(String text) {
        this.timeView.setText(text);
        return this;
    }

    public PunchTopUserInfoLayout setTimeColor(int color) {
        this.timeView.setTextColor(color);
        return this;
    }

    /**
     * The int is passed to TextView.setTextSize, which reads it as scaled pixels (sp).
     */
    public PunchTopUserInfoLayout setTimeTextSize(int size) {
        this.timeView.setTextSize(size);
        return this;
    }

    public PunchTopUserInfoLayout clearTimeIcon() {
        // Removes the drawables on all four sides of the time text.
        this.timeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        return this;
    }

    /**
     * The stored status is read when the time text is tapped, not when the listener is installed,
     * so later calls here still take effect.
     */
    public PunchTopUserInfoLayout setStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * Until this is called the time text has no handler. Calling it again replaces the previous
     * listener.
     */
    public PunchTopUserInfoLayout setRecordClickListener() {
        this.timeView.setOnClickListener(v -> {
            // Status 1 keeps the punch record page from opening
            if (status != 1) {
                getContext().startActivity(new Intent(getContext(), WiFiPunchRecordActivity.class));
            }
        });
        return this;
    }


}
