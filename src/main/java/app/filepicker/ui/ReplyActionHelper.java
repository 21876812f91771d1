package app.filepicker.ui;

import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * A reply's action bar (the buttons of note_reply_menu): "上一条" (PrevClickListener), "分享"
 * (ShareClickListener) and "回复" (ActionClickListener), each handed to the handler set, if any.
 */
public class ReplyActionHelper {

    public interface Handler {
        void prev();

        void share();

        void onAction();
    }

    private Handler handler;

    public ReplyActionHelper(View bar) {
        TextView prev = bar.findViewById(R.id.btn0);
        prev.setText(R.string.note_reply_prev);
        prev.setOnClickListener(new PrevClickListener(this));
        TextView share = bar.findViewById(R.id.btn1);
        share.setText(R.string.note_reply_share);
        share.setOnClickListener(new ShareClickListener(this));
        TextView action = bar.findViewById(R.id.btn2);
        action.setText(R.string.note_reply_action);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(new ActionClickListener(this));
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public static Handler getHandler(ReplyActionHelper helper) {
        return helper.handler;
    }
}
