/*
 * Lays out a topic's header, text and attachments from a TopicBody, and wires their gestures to
 * small listener classes, each given this view. setBody fills every view. It must run before a
 * long press on the text, because the copy-or-delete menu compares the signed-in user with the
 * body's writer. The host reacts through the public listener and bodyClickListener fields, and the
 * static getters give outside classes access to the private views.
 */
package com.elnoren.mobile.group.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.app.Activity;

import app.base.util.ToastUtils;
import app.group.listener.AttachmentSelectListener;
import app.group.viewer.AttachmentViewer;
import app.group.listener.TopicAuthorSpan;
import app.group.listener.TopicBodyCancelClickListener;
import app.group.listener.TopicBodyClickListener;
import app.group.listener.TopicBodyClickListener2;
import app.group.listener.TopicBodyLayoutListener;
import app.group.listener.TopicBodyLongClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.group.TopicBody;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic's body: its title beside how many have read it (the pinned mark before them), its
 * writer (a link to the writer's profile) and its text, a few lines until tapped. A long press on
 * the text offers to copy it, and its writer to delete the topic, confirmed in the bar below.
 * Its attachments follow the text; a tap opens one.
 */
public class ViewTopicBody extends LinearLayout {

    /** The delete bar's answer. */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    public interface BodyClickListener {
        void onBodyClick();
    }

    /**
     * Line limit while collapsed; toggleExpanded switches between this and no limit.
     */
    private static final int COLLAPSED_LINES = 5;

    public Listener listener;
    public BodyClickListener bodyClickListener;
    private final View container;
    private final TextView titleView;
    private final TextView subtitleView;
    private final View iconView;
    private final TextView authorView;
    private final TextView contentView;
    private final View confirmBar;
    private final AttachmentViewLayout attachmentLayout;
    private TopicBody body;
    private boolean expanded;

    public ViewTopicBody(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_topic_body, this, true);
        container = findViewById(R.id.llTopicHead);
        titleView = findViewById(R.id.tvTopicTitle);
        subtitleView = findViewById(R.id.tvTopicReadCount);
        iconView = findViewById(R.id.ivTopicTop);
        authorView = findViewById(R.id.tvTopicCreator);
        contentView = findViewById(R.id.tvTopicContent);
        confirmBar = findViewById(R.id.llTopicDeleteBar);
        attachmentLayout = findViewById(R.id.llTopicAttachments);
        attachmentLayout.setOnAttachmentActionListener(new AttachmentSelectListener(this));
        // The text starts collapsed, matching expanded's initial false.
        contentView.setMaxLines(COLLAPSED_LINES);
        contentView.setOnClickListener(new TopicBodyClickListener2(this));
        contentView.setOnLongClickListener(new TopicBodyLongClickListener(this));
        findViewById(R.id.btnTopicDeleteConfirm).setOnClickListener(new TopicBodyClickListener(this));
        findViewById(R.id.btnTopicDeleteCancel).setOnClickListener(new TopicBodyCancelClickListener(this));
    }

    public void setBody(TopicBody body) {
        this.body = body;
        titleView.setText(body.getTitle());
        subtitleView.setText(getContext().getString(R.string.dynamic_read_count, body.getReadPersonCount()));
        // Only top == 1 shows the pinned mark; any other value hides it and frees its space.
        iconView.setVisibility(body.getTop() == 1 ? VISIBLE : GONE);
        SpannableString author = new SpannableString(body.getCreaterName());
        // The span covers the whole name. The LinkMovementMethod set below is needed for the
        // TextView to deliver taps to the span.
        author.setSpan(new TopicAuthorSpan(this, body), 0, author.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        authorView.setText(author);
        authorView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(body.getText_content());
        attachmentLayout.setAttachments(body.getAttachment());
        // The layout listener runs after the next layout pass, when the views just filled have
        // been measured.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new TopicBodyLayoutListener(this));
    }

    /** Shows the whole text, or a few lines again. */
    public void toggleExpanded() {
        expanded = !expanded;
        // Integer.MAX_VALUE lifts the limit; the flag and the limit change together.
        contentView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    public void hideConfirmBar() {
        confirmBar.setVisibility(GONE);
    }

    /**
     * Copy is always item 0. Delete is added as item 1 only when the signed-in user's uid equals
     * the body's writer id, so any other index means the writer chose Delete.
     */
    public static void showContentMenu(ViewTopicBody view) {
        Context context = view.getContext();
        List<String> items = new ArrayList<>();
        items.add(context.getString(R.string.topic_body_copy));
        boolean writer = AccountManager.getInstance().getAccount().getUid().equals(view.body.getCreaterId());
        if (writer) {
            items.add(context.getString(R.string.grouplist_Delete));
        }
        new AlertDialog.Builder(context).setItems(items.toArray(new String[0]), (dialog, which) -> {
            if (which == 0) {
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("topic", view.contentView.getText()));
                ToastUtils.show(context, context.getString(R.string.topic_body_copied));
            } else {
                // Delete only reveals the confirm bar; the choice is then made with its buttons.
                view.confirmBar.setVisibility(VISIBLE);
            }
        }).show();
    }

    public static void handleAttachment(ViewTopicBody view, AttachmentView attachmentView, Attachment attachment) {
        // Opening needs an Activity; when the view sits in another kind of context, the tap does
        // nothing.
        if (view.getContext() instanceof Activity) {
            AttachmentViewer.getInstance().open((Activity) view.getContext(), attachment);
        }
    }

    public static View getContainer(ViewTopicBody view) {
        return view.container;
    }

    public static TextView getTitleView(ViewTopicBody view) {
        return view.titleView;
    }

    public static TextView getSubtitleView(ViewTopicBody view) {
        return view.subtitleView;
    }

    public static View getIconView(ViewTopicBody view) {
        return view.iconView;
    }

    public static Context getHostContext(ViewTopicBody view) {
        return view.getContext();
    }
}
