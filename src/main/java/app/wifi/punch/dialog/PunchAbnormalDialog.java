/*
 * Bottom-anchored dialog for an abnormal punch, with a remark field, a photo slot and an optional
 * message. The builder collects the hint, message and one click listener; the constructor copies
 * them, and onCreate inflates the layout and wires the views. showImage and resetPhoto switch the
 * photo slot between its take-photo and thumbnail states, and hasImage reads that state back from
 * the delete icon's visibility. openImageViewer opens a viewer for one local image.
 */
package app.wifi.punch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.email.view.AutoClearEditText;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;

import java.util.ArrayList;
import java.util.List;

public class PunchAbnormalDialog extends Dialog {

    private AutoClearEditText inputEditText;
    private ImageView takePhotoView;
    private ImageView deleteView;
    private ImageView headIconView;

    private String hint;
    private View.OnClickListener clickListener;
    private Object message;

    public PunchAbnormalDialog(@NonNull Context context, PunchAbnormalBuilder builder) {
        super(context, R.style.bottom_dialog_style);
        this.hint = builder.getHint();
        this.clickListener = builder.getClickListener();
        this.message = builder.getMessage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_punch_abnormal_dialog);
        setupViews();
    }

    /**
     * Runs from onCreate after setContentView, because findViewById only finds views once the
     * layout is inflated; showImage, hasImage, getInputText and resetPhoto use the fields set
     * here, so the dialog must have been created first.
     */
    private void setupViews() {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Adjust-pan moves the window up when the keyboard opens, so the remark field stays
            // visible instead of the window being resized.
            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
            window.setAttributes(layoutParams);
        }

        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvMessage = findViewById(com.fanzhou.R.id.tv_message);
        TextView tvConfirm = findViewById(com.fanzhou.R.id.tv_confirm);
        takePhotoView = findViewById(R.id.take_photo_iv);
        deleteView = findViewById(R.id.delete_iv);
        headIconView = findViewById(R.id.show_head_icon_iv);
        inputEditText = findViewById(R.id.et_remark);
        inputEditText.setShowClearIcon(false);
        if (hint != null) {
            inputEditText.setHint(hint);
        }

        // All five views share one listener, so it has to tell them apart by view id; with no
        // listener, none of them reacts to clicks, not even cancel.
        if (clickListener != null) {
            tvCancel.setOnClickListener(clickListener);
            tvConfirm.setOnClickListener(clickListener);
            deleteView.setOnClickListener(clickListener);
            takePhotoView.setOnClickListener(clickListener);
            headIconView.setOnClickListener(clickListener);
        }
        // Only a SpannableString is shown; a message of any other type, such as a plain String,
        // leaves the layout's own text in place.
        if (message != null && message instanceof SpannableString) {
            tvMessage.setText((SpannableString) message);
        }
    }

    /**
     * 显示带有图片的视图
     */
    public void showImage(Bitmap bitmap) {
        takePhotoView.setVisibility(View.GONE);
        headIconView.setVisibility(View.VISIBLE);
        deleteView.setVisibility(View.VISIBLE);
        headIconView.setImageBitmap(bitmap);
    }

    /**
     * showImage makes the delete icon visible and resetPhoto hides it, so its visibility serves as
     * the has-image flag.
     */
    public boolean hasImage() {
        return deleteView.getVisibility() == View.VISIBLE;
    }

    public String getInputText() {
        return inputEditText.getText().toString();
    }

    /**
     * 重置拍照
     */
    public void resetPhoto() {
        takePhotoView.setVisibility(View.VISIBLE);
        headIconView.setVisibility(View.GONE);
        deleteView.setVisibility(View.GONE);
    }

    /**
     * Wraps the path in a single TopicImage at position 0 and opens the viewer at index 0; the
     * activity is started from the context passed in, not from the dialog's own context.
     */
    public void openImageViewer(Context context, String headPhotoPath) {
        List<TopicImage> list = new ArrayList<>();
        TopicImage topicImage = new TopicImage();
        topicImage.setPosition(0);
        topicImage.setLocalPath(headPhotoPath);
        list.add(topicImage);
        TopicImageViewerActivity.startViewer(context, list, 0, false);
    }

    public static class PunchAbnormalBuilder {

        private Context context;
        private String hint;
        private Object message;
        private View.OnClickListener clickListener;

        public PunchAbnormalBuilder(Context context, View.OnClickListener clickListener) {
            this.context = context;
            this.clickListener = clickListener;
        }

        public PunchAbnormalBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public String getHint() {
            return hint;
        }

        public PunchAbnormalBuilder setMessage(Object message) {
            this.message = message;
            return this;
        }

        public Object getMessage() {
            return message;
        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }

        public PunchAbnormalDialog build() {
            return new PunchAbnormalDialog(context, this);
        }

    }

}
