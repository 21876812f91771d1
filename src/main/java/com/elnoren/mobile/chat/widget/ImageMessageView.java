package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elnoren.mobile.R;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.util.HashSet;
import java.util.Set;

import app.chat.core.ChatMediaLoader;
import app.chat.core.MessageOpener;
import app.chat.core.MessageStatusManager;
import app.chat.ui.ImageMessageBitmapTarget;
import app.chat.ui.ImageMessageCancelListener;
import app.chat.ui.ImageMessageOpenListener;
import app.chat.ui.ImageSendCallback;
import app.chat.ui.ImageUploadObserver;

/** An image the user sends: its picture, sent when first shown, with its progress and a cancel. */
public class ImageMessageView extends FrameLayout {

    /** Messages already sent a second time: a failed resend stays failed until the user acts. */
    private static final Set<String> RESENT = new HashSet<>();

    public ImageView contentImage;
    private View contentView, progressView, cancelView, failedView;
    private ChatMessageAdapter adapter;

    public ImageMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = this;
        contentImage = findViewById(R.id.chat_image_content);
        progressView = findViewById(R.id.chat_image_progress);
        cancelView = findViewById(R.id.chat_image_cancel);
        failedView = findViewById(R.id.chat_image_failed);
    }

    public void bind(ChatMessageAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        String localPath = body.getLocalUrl();
        setTag(message.getMsgId());
        Glide.with(getContext()).asBitmap().load(localPath).into(new ImageMessageBitmapTarget(this, message.getMsgId()));
        contentImage.setOnClickListener(new ImageMessageOpenListener(this, message, localPath, localPath));
        cancelView.setOnClickListener(new ImageMessageCancelListener(this, message));
        if (message.getStatus() == EMMessage.Status.CREATE) {
            send(message, localPath, localPath);
        }
        boolean sending = message.getStatus() == EMMessage.Status.INPROGRESS;
        progressView.setVisibility(sending ? VISIBLE : GONE);
        cancelView.setVisibility(sending ? VISIBLE : GONE);
        failedView.setVisibility(message.getStatus() == EMMessage.Status.FAIL ? VISIBLE : GONE);
    }

    private void send(EMMessage message, String localPath, String thumbPath) {
        message.setStatus(EMMessage.Status.INPROGRESS);
        MessageStatusManager.getInstance().updateStatus(message.getMsgId(), EMMessage.Status.INPROGRESS.ordinal());
        ChatMediaLoader.getInstance(getContext()).upload(message)
                .observeForever(new ImageUploadObserver(this, new ImageSendCallback(this, message, localPath, thumbPath)));
    }

    /** Sends a failed image once more; after a second failure it shows as failed. */
    public void resend(EMMessage message, String localPath, String thumbPath) {
        if (RESENT.add(message.getMsgId())) {
            send(message, localPath, thumbPath);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public static ChatMessageAdapter getAdapter(ImageMessageView view) {
        return view.adapter;
    }

    public static View getContentView(ImageMessageView view) {
        return view.contentView;
    }

    public static void openImage(ImageMessageView view, EMMessage message, String localPath, String thumbPath) {
        MessageOpener.open(view.getContext(), message);
    }
}
