/*
 * Builds a note row in code and fills it for each note. The constructor stacks a hidden highlight
 * bar, the title and a row of three action labels. setNote then writes the title with its pick and
 * pin marks. Only for a NoteInfo does it also show the praise and reply counts and bind the three
 * labels' taps to the given callback and note. The owner shows or hides highlightView itself.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteInfo;

/**
 * A note's row: its title (a pin in front when it is pinned, a check mark when it is picked) and,
 * for a note the server knows, its praise and reply counts, which can be tapped. highlightView
 * marks the row while its menu is open.
 */
public class NewNoteItem extends LinearLayout {

    /**
     * Receives taps on a row's action labels; setNote wires praise, reply and share to
     * onPraiseClick, onReplyClick and onShareNoteInfo.
     */
    public interface NewNoteItemCallback {
        void onPraiseClick(NoteInfo note);

        void onPraiseCountClick(NoteInfo note);

        void onShareNoteInfo(NoteInfo note);

        void onReplyClick(NoteInfo note);
    }

    public final View highlightView;
    private final TextView titleView;
    private final TextView praiseView;
    private final TextView replyView;
    private final TextView shareView;
    private final LinearLayout actions;

    public NewNoteItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(32, 24, 32, 24);
        // A 4-pixel bar across the top of the row, gone until the owner shows it.
        highlightView = new View(context);
        highlightView.setBackgroundColor(0xFF0099FF);
        highlightView.setVisibility(GONE);
        addView(highlightView, new LayoutParams(LayoutParams.MATCH_PARENT, 4));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(16);
        addView(titleView);
        actions = new LinearLayout(context);
        praiseView = new TextView(context);
        replyView = new TextView(context);
        praiseView.setTextColor(0xFF868686);
        replyView.setTextColor(0xFF868686);
        replyView.setPadding(32, 0, 0, 0);
        shareView = new TextView(context);
        shareView.setTextColor(0xFF868686);
        shareView.setPadding(32, 0, 0, 0);
        shareView.setText("分享");
        actions.addView(praiseView);
        actions.addView(replyView);
        actions.addView(shareView);
        addView(actions);
    }

    /**
     * Example: a picked, pinned note with an empty title reads "✓ [置顶] 无标题".
     */
    public void setNote(Note note, boolean picked, final NewNoteItemCallback callback) {
        String title = TextUtils.isEmpty(note.getTitle()) ? "无标题" : note.getTitle();
        titleView.setText((picked ? "✓ " : "") + (note.getTop() == 1 ? "[置顶] " : "") + title);
        // A plain Note has no counts, so the actions row is hidden and the method returns before
        // any listener is set; listeners from an earlier NoteInfo stay on the hidden labels.
        if (!(note instanceof NoteInfo)) {
            actions.setVisibility(GONE);
            return;
        }
        final NoteInfo info = (NoteInfo) note;
        actions.setVisibility(VISIBLE);
        // isPraise 1 with 5 praises shows "已赞 5"; any other value shows "赞 5".
        praiseView.setText((info.getIsPraise() == 1 ? "已赞 " : "赞 ") + info.getPraise_count());
        replyView.setText("评论 " + info.getReply_count());
        // Listeners are replaced on every call, so a reused row reports the note it was last bound
        // to; a null callback makes a tap throw.
        praiseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onPraiseClick(info);
            }
        });
        replyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onReplyClick(info);
            }
        });
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onShareNoteInfo(info);
            }
        });
    }
}
