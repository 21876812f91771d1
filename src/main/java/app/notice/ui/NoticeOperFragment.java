/*
 * Adapts the shared operation bar for notices. It adds a persistent-reminder button and a
 * reply-mode button and hides collect, note, forward, edit and delete. It fixes the remaining
 * buttons to a 50 dp width. Clicks on the two new buttons go to a NoticeOperListener; all others
 * go to the base bar. Two EventBus handlers show or hide buttons later: FlagHolder drives forward,
 * edit and delete, and SelectionState drives reminder and reply mode.
 */
package app.notice.ui;

import app.editor.html.OperationBarFragment;

import app.common.util.DensityUtils;
import notice.model.FlagHolder;
import notice.model.SelectionState;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class NoticeOperFragment extends OperationBarFragment {
    // 持续提醒按钮
    public RelativeLayout remindButton;

    // 回复状态（回复模式/可见模式）
    public RelativeLayout replyModeButton;

    /**
     * May stay null, in which case clicks on the two added buttons are ignored.
     */
    public NoticeOperListener operListener;

    public void setOperListener(NoticeOperListener operListener) {
        this.operListener = operListener;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated against operContainer without attaching, so they get its layout params, then
        // added explicitly below.
        remindButton = (RelativeLayout) inflater.inflate(R.layout.layout_notice_oper_remind, operContainer, false);
        replyModeButton = (RelativeLayout) inflater.inflate(R.layout.layout_notice_oper_reply_mode, operContainer, false);
        operContainer.addView(remindButton);
        operContainer.addView(replyModeButton);
        remindButton.setOnClickListener(this);
        replyModeButton.setOnClickListener(this);
        // Forward, edit and delete start hidden; refreshNoticeOperBtn can show them again.
        collectView.setVisibility(View.GONE);
        noteView.setVisibility(View.GONE);
        forwardView.setVisibility(View.GONE);
        editView.setVisibility(View.GONE);
        deleteView.setVisibility(View.GONE);
        shrinkToFixedWidth(shareView);
        // Hidden buttons are still narrowed so they already have the fixed width when an event
        // shows them.
        shrinkToFixedWidth(forwardView);
        shrinkToFixedWidth(editView);
        shrinkToFixedWidth(deleteView);
        shrinkToFixedWidth(remindButton);
        shrinkToFixedWidth(replyModeButton);
        return v;
    }

    private void shrinkToFixedWidth(View view) {
        // The cast holds only while the view sits in a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.width = DensityUtils.dp2px(getContext(), 50);
        // Weight 0 stops the button from stretching, so the pixel width set above is final.
        lp.weight = 0;
        view.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == remindButton) {
            if (operListener != null) {
                operListener.onRemindClick();
            }
        } else if (v == replyModeButton) {
            if (operListener != null) {
                operListener.onReplyModeClick();
            }
        } else {
            // Buttons this class does not add keep the base bar's behavior.
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Subscribe
    public void refreshNoticeOperBtn(FlagHolder flagHolder) {
        // Null checks cover events that arrive before onCreateView has built the views.
        if (forwardView != null) {
            // One enabled flag shows or hides forward, edit and delete together.
            forwardView.setVisibility(flagHolder.getEnabled() ? View.VISIBLE : View.GONE);
        }
        if (editView != null) {
            editView.setVisibility(flagHolder.getEnabled() ? View.VISIBLE : View.GONE);
        }
        if (deleteView != null) {
            deleteView.setVisibility(flagHolder.getEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    // 按类型显示或隐藏持续提醒、回复模式按钮
    @Subscribe
    public void setNoticeButtonStatus(SelectionState selectionState) {
        // Position 1 targets the reminder button and position 2 the reply-mode button; other
        // positions and null events change nothing.
        if (selectionState != null) {
            if (selectionState.getPosition() == 1 && remindButton != null) {
                remindButton.setVisibility(selectionState.getSelected() ? View.VISIBLE : View.GONE);
            } else if (selectionState.getPosition() == 2 && replyModeButton != null) {
                replyModeButton.setVisibility(selectionState.getSelected() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Implemented by whoever hosts the bar and registered through setOperListener to receive the
     * two added buttons' clicks.
     */
    public interface NoticeOperListener {
        void onRemindClick();
        void onReplyModeClick();
    }
}
