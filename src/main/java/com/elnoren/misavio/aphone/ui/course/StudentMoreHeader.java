/*
 * Builds the header of a student's "more" page and routes its taps. The constructor inflates the
 * layout into the view itself and makes the header the click listener of every entry in ENTRIES.
 * onClick maps the tapped view's id to one method of the OnActionListener set by the owner. Until
 * setOnActionListener is called, taps do nothing.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elnoren.mobile.R;

/**
 * The head of a student's "more" page: one entry for each of the class's places.
 */
public class StudentMoreHeader extends LinearLayout implements View.OnClickListener {

    public interface OnActionListener {
        void onNoticeClick();

        void onMaterialClick();

        void onNoteClick();

        void onDiscussClick();

        void onGroupChatClick();

        void onWrongQuestionClick();

        void onStatisticsClick();
    }

    /**
     * Each id here has a matching branch in onClick. Adding an entry needs a new branch there as
     * well.
     */
    private static final int[] ENTRIES = {R.id.tv_more_notice, R.id.tv_more_material, R.id.tv_more_note,
            R.id.tv_more_discuss, R.id.tv_more_group_chat, R.id.tv_more_wrong_questions, R.id.tv_more_statistics};
    private OnActionListener listener;

    public StudentMoreHeader(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.student_more_header, this, true);
        for (int id : ENTRIES) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are dropped, not queued.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_more_notice) {
            listener.onNoticeClick();
        } else if (id == R.id.tv_more_material) {
            listener.onMaterialClick();
        } else if (id == R.id.tv_more_note) {
            listener.onNoteClick();
        } else if (id == R.id.tv_more_discuss) {
            listener.onDiscussClick();
        } else if (id == R.id.tv_more_group_chat) {
            listener.onGroupChatClick();
        } else if (id == R.id.tv_more_wrong_questions) {
            listener.onWrongQuestionClick();
        } else {
            listener.onStatisticsClick();
        }
    }
}
