package com.elnoren.mobile.chat.widget;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.File;

import app.chat.core.ChatMediaLoader;
import app.chat.core.MessageStatusManager;
import app.chat.ui.ImageMessageDownloadClickListener;
import app.chat.ui.RecordAttachmentLongClickListener;
import app.chat.ui.RecordFileObserver;
import app.chat.ui.RecordImageClickListener;
import app.chat.ui.RecordOpenClickListener;
import app.chat.ui.RecordOpenClickListenerB;
import app.chat.ui.RecordPlainLongClickListener;
import app.chat.ui.RecordPlainLongClickListenerB;
import app.chat.ui.RecordPlainLongClickListenerC;
import app.chat.ui.RecordPlainLongClickListenerD;
import app.chat.ui.RecordRetryClickListener;
import app.chat.ui.RecordTextLongClickListener;

/** One message of a chat's record: its text, its image (fetched on demand), its attachment. */
public class ChatRecordItemView extends LinearLayout {

    public static class Holder {
        public TextView textView;
    }

    public static class DownloadHolder {
        public Button downloadButton;
        public ProgressBar progressBar;
    }

    private final Holder holder = new Holder();
    private final DownloadHolder downloadHolder = new DownloadHolder();
    private ChatMessageAdapter adapter;
    private EMMessage message;
    private View mediaView, playView, downloadView, retryView;
    private ImageView imageView;
    private TextView attachmentView;
    private LiveData<File> media;
    private RecordFileObserver mediaObserver;

    public ChatRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        holder.textView = findViewById(R.id.chat_record_text);
        mediaView = findViewById(R.id.chat_record_media);
        imageView = findViewById(R.id.chat_record_image);
        playView = findViewById(R.id.chat_record_play);
        downloadView = findViewById(R.id.chat_record_download_panel);
        downloadHolder.downloadButton = findViewById(R.id.chat_record_download);
        downloadHolder.progressBar = findViewById(R.id.chat_record_progress);
        attachmentView = findViewById(R.id.chat_record_attachment);
        retryView = findViewById(R.id.chat_record_retry);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (media != null) {
            media.observeForever(mediaObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (media != null) {
            media.removeObserver(mediaObserver);
        }
        super.onDetachedFromWindow();
    }

    public void bind(ChatMessageAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
        setOnClickListener(new RecordOpenClickListener(this));
        setOnLongClickListener(new RecordPlainLongClickListener(this));
        boolean text = message.getBody() instanceof EMTextMessageBody;
        holder.textView.setVisibility(text ? VISIBLE : GONE);
        if (text) {
            String content = ((EMTextMessageBody) message.getBody()).getMessage();
            holder.textView.setText(content);
            holder.textView.setOnLongClickListener(new RecordTextLongClickListener(this, content));
        }
        bindImage();
        String name = (String) message.getAttribute("attachmentName");
        attachmentView.setVisibility(name == null ? GONE : VISIBLE);
        if (name != null) {
            attachmentView.setText(name);
            attachmentView.setOnClickListener(new RecordOpenClickListenerB(this));
            attachmentView.setOnLongClickListener(new RecordAttachmentLongClickListener(this,
                    new Attachment(name, (String) message.getAttribute("attachmentUrl"))));
        }
    }

    private void bindImage() {
        boolean image = message.getBody() instanceof EMImageMessageBody;
        mediaView.setVisibility(image ? VISIBLE : GONE);
        if (media != null) {
            media.removeObserver(mediaObserver);
            media = null;
        }
        if (!image) {
            retryView.setVisibility(GONE);
            return;
        }
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        String msgId = message.getMsgId();
        File file = ChatMediaLoader.getInstance(getContext()).fileOf(msgId).getValue();
        int status = MessageStatusManager.getInstance().getStatus(msgId);
        boolean shown = file != null && status == EMMessage.Status.SUCCESS.ordinal();
        imageView.setImageBitmap(shown ? BitmapFactory.decodeFile(file.getPath()) : null);
        imageView.setOnClickListener(shown ? new RecordOpenClickListener(this) : new RecordImageClickListener(this, body.getRemoteUrl()));
        imageView.setOnLongClickListener(new RecordPlainLongClickListenerB(this));
        mediaView.setOnLongClickListener(new RecordPlainLongClickListenerD(this));
        playView.setVisibility(shown ? GONE : VISIBLE);
        boolean inProgress = status == EMMessage.Status.INPROGRESS.ordinal();
        downloadView.setVisibility(shown ? GONE : VISIBLE);
        downloadHolder.downloadButton.setVisibility(inProgress ? GONE : VISIBLE);
        downloadHolder.progressBar.setVisibility(inProgress ? VISIBLE : GONE);
        downloadHolder.downloadButton.setOnClickListener(new ImageMessageDownloadClickListener(this, msgId,
                new File(getContext().getCacheDir(), "chat/" + msgId).getPath(), body));
        retryView.setVisibility(status == EMMessage.Status.FAIL.ordinal() ? VISIBLE : GONE);
        retryView.setOnClickListener(new RecordRetryClickListener(this));
        retryView.setOnLongClickListener(new RecordPlainLongClickListenerC(this));
        if (!shown) {
            // Until the image is shown, each transfer of it ends in the observer.
            media = ChatMediaLoader.getInstance(getContext()).fileOf(msgId);
            mediaObserver = new RecordFileObserver(this, msgId);
            media.observeForever(mediaObserver);
        }
    }

    /** Fetches the image again after a failed download. */
    public void retry() {
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        MessageStatusManager.getInstance().updateStatus(message.getMsgId(), EMMessage.Status.INPROGRESS.ordinal());
        downloadImage(this, message.getMsgId(), null, body.getRemoteUrl());
        adapter.notifyDataSetChanged();
    }

    public static ChatMessageAdapter getAdapter(ChatRecordItemView view) {
        return view.adapter;
    }

    public static EMMessage getMessage(ChatRecordItemView view) {
        return view.message;
    }

    public static Holder getHolder(ChatRecordItemView view) {
        return view.holder;
    }

    public static DownloadHolder getDownloadHolder(ChatRecordItemView view) {
        return view.downloadHolder;
    }

    public static View getPlayView(ChatRecordItemView view) {
        return view.playView;
    }

    public static View getDownloadView(ChatRecordItemView view) {
        return view.downloadView;
    }

    public static void downloadImage(ChatRecordItemView view, String msgId, String thumbPath, String url) {
        ChatMediaLoader.getInstance(view.getContext()).load(Uri.parse(url), msgId);
    }
}
