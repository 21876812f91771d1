/*
 * Shows a popup inflated from mission_popwindow_view that fills the window, anchored at the
 * bottom, with save, submit and cancel controls. Each control's tap goes to a MissionPopupCallback
 * set through setListener. Taps on cancel and on the rlpop view both report onCancel. Every
 * handler receives this window and the PopupWindow, so it can read the callback through
 * getListener at tap time and dismiss the popup. Each show call inflates, shows and registers a
 * new popup with PopupManager.
 */
package app.editor.html;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.common.popup.PopupManager;

import com.elnoren.libhtmleditor.R;

public class MissionPopupWindow {

    /**
     * The callback is null until setListener is called, and the cancel and rlpop handlers check it
     * before calling it.
     */
    public MissionPopupCallback listener;

    public Context context;
    public View anchorView;

    public MissionPopupWindow(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
    }

    public static MissionPopupCallback getListener(MissionPopupWindow window) {
        return window.listener;
    }

    public void show() {

        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(R.layout.mission_popwindow_view, null);

        // MATCH_PARENT for both width and height, so the popup fills the window.
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        TextView Tv_Title = contentView.findViewById(R.id.tv_title);
        TextView Tv_Save = contentView.findViewById(R.id.tv_save);
        TextView Tv_Cancel = contentView.findViewById(R.id.tv_cancel);
        TextView Tv_submit = contentView.findViewById(R.id.tv_submit);
        View rlpop = contentView.findViewById(R.id.rlpop);

        Tv_Save.setOnClickListener(new SaveClickListener(this, popupWindow));
        Tv_submit.setOnClickListener(new SubmitClickListener(this, popupWindow));
        Tv_Cancel.setOnClickListener(new CancelClickListener(this, popupWindow));
        rlpop.setOnClickListener(new OutsideTouchDismissListener(this, popupWindow));

        // 设置外部可触摸
        popupWindow.setOutsideTouchable(true);

        // 设置可以获取焦点
        popupWindow.setFocusable(true);

        // On older platform versions, PopupWindow handles outside touches only when a background
        // is set, so this works together with setOutsideTouchable above.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // With MATCH_PARENT sizes and zero offsets, Gravity.BOTTOM places the popup over the whole
        // window that holds the anchor view.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

        PopupManager.getInstance().add(popupWindow);

    }

    /**
     * The callback can be set before or after show, because the handlers read it at tap time.
     */
    public void setListener(MissionPopupCallback listener) {
        this.listener = listener;
    }

    public interface MissionPopupCallback {
        void onSubmit();
        void onSave();
        void onCancel();
    }

}
