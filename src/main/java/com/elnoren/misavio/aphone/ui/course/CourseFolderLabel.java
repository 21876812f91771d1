/*
 * Compound view that inflates a folder-style label into itself, fills in default label and content
 * texts, and forwards taps on its inner content view to a FolderLabelClickListener built around
 * this label. That listener reaches the registered OnLabelClickListener through the static
 * getClickListener. show and hide toggle only that content view.
 */
package com.elnoren.misavio.aphone.ui.course;

import app.course.listener.FolderLabelClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CourseFolderLabel extends LinearLayout {


    public View contentView;
    public TextView labelView;
    public TextView contentTextView;
    public TextView countView;
    public RoundedImageView leftImage;

    public CourseFolderLabel(Context context) {
        // Every constructor chains to the three-argument one, so initViews runs exactly once
        // whichever is used.
        this(context, null);
    }

    public CourseFolderLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseFolderLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public static OnLabelClickListener getClickListener(CourseFolderLabel label) {
        return label.clickListener;
    }

    private void initViews() {
        // Passing this as the root attaches the layout to this label and returns it, so rootView
        // is the label itself.
        View rootView = LinearLayout.inflate(getContext(), R.layout.course_folder_label, this);
        // 内容试图，用于控制显示和隐藏
        contentView = rootView.findViewById(R.id.content_view);
        labelView = findViewById(R.id.tv_label);
        labelView.setText(getResources().getString(R.string.on_class_ppt));
        labelView.setTextColor(getResources().getColor(R.color.elnoren_blue));

        contentTextView = findViewById(R.id.tv_content);
        contentTextView.setText(getResources().getString(R.string.share_to_teacher));
        countView = findViewById(R.id.tv_count);
        // The click goes on contentView, not on the whole label, so a hidden label also stops
        // receiving taps.
        contentView.setOnClickListener(new FolderLabelClickListener(this));
        leftImage = findViewById(R.id.iv_left);
    }

    public void show() {
        contentView.setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE also removes the content view's space from the layout.
        contentView.setVisibility(GONE);
    }

    public void setLogo(int logo) {
        leftImage.setImageResource(logo);
    }

    /**
     * Listener for clicks on the label.
     */
    public interface OnLabelClickListener {
        void onClick();
    }

    public OnLabelClickListener clickListener;

    /**
     * Overloads rather than overrides View.setOnClickListener, because the parameter type differs;
     * it only stores the listener that getClickListener returns.
     */
    public void setOnClickListener(OnLabelClickListener listener) {
        this.clickListener = listener;
    }

    public void setTvLabel(String label) {
        this.labelView.setText(label);
    }
}
