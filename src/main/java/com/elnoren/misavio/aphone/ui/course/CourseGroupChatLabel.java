/*
 * Compound view showing a course group chat entry: a label, the last message time and the last
 * message content. Taps anywhere on the inflated layout go to a GroupChatClickListener built
 * around this label, which reaches the registered listener through getClickListener.
 * bindConversation fills the time and content and hides whichever of them is empty.
 */
package com.elnoren.misavio.aphone.ui.course;

import app.course.listener.GroupChatClickListener;
import app.feature.mobile.chat.util.MessageTimeFormatter;
import app.common.util.StringUtils;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;

public class CourseGroupChatLabel extends LinearLayout {


    public View itemView;
    public TextView labelView;
    public TextView contentView;
    public TextView timeView;

    public CourseGroupChatLabel(Context context) {
        this(context, null);
    }

    public CourseGroupChatLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseGroupChatLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public static OnLabelClickListener getClickListener(CourseGroupChatLabel label) {
        return label.clickListener;
    }

    private void initViews() {
        // With this as the root, inflate returns the label itself, so itemView is the whole label.
        itemView = LinearLayout.inflate(getContext(), R.layout.student_group_chat_label, this);
        labelView = findViewById(R.id.tv_label);
        timeView = findViewById(R.id.tv_recent_time);
        contentView = findViewById(R.id.tv_content);
        itemView.setOnClickListener(new GroupChatClickListener(this));
    }

    public interface OnLabelClickListener {
        void onClick();
    }

    public OnLabelClickListener clickListener;

    /**
     * An overload of View.setOnClickListener with a different parameter type; it only stores the
     * listener for getClickListener.
     */
    public void setOnClickListener(OnLabelClickListener listener) {
        this.clickListener = listener;
    }

    public void setTvLabel(String label) {
        this.labelView.setText(label);
    }

    public void bindConversation(ConversationInfo conversationInfo) {
        // A null conversation leaves the previously bound texts in place.
        if (conversationInfo == null) {
            return;
        }

        String time = MessageTimeFormatter.format(conversationInfo.getLastMsgTime(), getContext());
        // A blank formatted time is both cleared and hidden, so a stale time from an earlier
        // binding is not shown.
        if (StringUtils.isBlank(time)) {
            timeView.setText("");
            timeView.setVisibility(GONE);
        } else {
            timeView.setText(time);
            timeView.setVisibility(VISIBLE);
        }

        Spannable content = conversationInfo.getContent();
        // A null content is hidden but its old text is not cleared; the text is replaced when
        // content is next non-null.
        if (content == null) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setText(content);
            contentView.setVisibility(VISIBLE);
        }
    }
}
