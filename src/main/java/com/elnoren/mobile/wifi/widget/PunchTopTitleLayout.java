/*
 * A reusable title bar with a left button, a title, a right image and a red-dot image, inflated
 * from one layout. Each setter returns this, so calls can be chained after construction.
 * bindBackButton wires the left button to the hosting Activity's back handling.
 */
package com.elnoren.mobile.wifi.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

public class PunchTopTitleLayout extends RelativeLayout {

    public Button leftButton;
    public TextView titleView;
    public ImageView rightImage;
    public ImageView redDotImage;

    public PunchTopTitleLayout(Context context) {
        this(context, null);
    }

    public PunchTopTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PunchTopTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {

        // Inflating with this as root attaches the children directly, so the findViewById calls
        // below resolve inside this bar.
        RelativeLayout.inflate(getContext(), R.layout.view_punch_top_title, this);
        leftButton = findViewById(R.id.btnLeft);
        titleView = findViewById(R.id.tvTitle);
        rightImage = findViewById(R.id.ivRight);
        redDotImage = findViewById(R.id.redDotIv);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

    }


    /**
     * resid must be a string resource, because it is resolved through getString before being set.
     */
    public PunchTopTitleLayout setTitleRes(int resid) {
        this.titleView.setText(getContext().getString(resid));
        return this;
    }

    public PunchTopTitleLayout setTitleText(String text) {
        this.titleView.setText(text);
        return this;
    }

    public PunchTopTitleLayout setRightVisibility(int visibility) {
        this.rightImage.setVisibility(visibility);
        return this;
    }

    public PunchTopTitleLayout setRightImageResource(int resid) {
        this.rightImage.setImageResource(resid);
        return this;
    }

    public PunchTopTitleLayout setLeftVisibility(int visibility) {
        this.leftButton.setVisibility(visibility);
        return this;
    }

    public PunchTopTitleLayout setRedDotVisibility(int visibility) {
        this.redDotImage.setVisibility(visibility);
        return this;
    }

    /**
     * Typed as View so callers can attach their own click listener without depending on the
     * concrete widget.
     */
    public View getLeftView() {
        return leftButton;
    }

    public View getRightView() {
        return rightImage;
    }

    /**
     * size is in dp and is multiplied by the screen density, then truncated. For example, size 24
     * at density 2.75 gives 66 px for both sides. Zero or a negative size resets both sides to
     * WRAP_CONTENT. The cast assumes the image's parent in the inflated layout is a
     * RelativeLayout.
     */
    public PunchTopTitleLayout setRightImageSize(int size) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) rightImage
                .getLayoutParams();
        if (size > 0) {
            layoutParams.height = (int) (getContext().getResources()
                    .getDisplayMetrics().density * size);
            layoutParams.width = (int) (getContext().getResources()
                    .getDisplayMetrics().density * size);
        } else {
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.width = LayoutParams.WRAP_CONTENT;
        }
        // Reassigning the params makes the image request a new layout, so the changed size takes
        // effect.
        rightImage.setLayoutParams(layoutParams);
        return this;
    }


    public PunchTopTitleLayout bindBackButton() {
        // Needs an Activity context for the cast. Calling this replaces any click listener set
        // earlier on leftButton.
        this.leftButton.setOnClickListener(v -> ((Activity) getContext()).onBackPressed());
        return this;
    }
}
