/*
 * Builds and shows a full-screen bottom popup with resource, file, note, cloud and cancel entries.
 * Each entry gets its own click handler holding this object and the popup window, so the handler
 * can dismiss the window and reach the selection callback through getListener. setListener must
 * therefore be called before the user taps an entry, or there is no callback to call.
 */
package app.group.listener;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.GroupResourceActivity;

import app.core.common.popup.PopupManager;

/**
 * 资料选择弹窗：资料、文件、笔记、云盘
 */
public class GroupSelectResPopup {
    public Context context;
    public View anchorView;
    public SelectResListener listener;

    public GroupSelectResPopup(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
    }

    public static SelectResListener getListener(GroupSelectResPopup popup) {
        return popup.listener;
    }

    /**
     * 展示弹窗
     */
    public void show() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.layout_group_selectres_pupwindow, null);
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.MATCH_PARENT;

        // Both sizes are MATCH_PARENT, so the popup covers the whole screen and its container view
        // takes any tap outside the entries.
        PopupWindow popupWindow = new PopupWindow(popupView, width, height);

        // The container behind the entries gets its own handler, built with the same popup window.
        popupView.findViewById(com.fanzhou.R.id.rlContainer).setOnClickListener(new ContainerClickListener(this, popupWindow));
        // The group's resource screen takes "资料" itself (ResourcePopupClick).
        popupView.findViewById(R.id.tvSelectRes).setOnClickListener(context instanceof GroupResourceActivity
                ? new ResourcePopupClick((GroupResourceActivity) context, popupWindow) : new SelectResClickListener(this, popupWindow));
        // The file, note and cloud entries each get a handler that holds this object and the
        // window.
        popupView.findViewById(R.id.tvSelectFile).setOnClickListener(new SelectFileClickListener(this, popupWindow));
        popupView.findViewById(R.id.tvSelectNote).setOnClickListener(new SelectNoteClickListener(this, popupWindow));
        popupView.findViewById(R.id.tvSelectCloud).setOnClickListener(new SelectCloudClickListener(this, popupWindow));
        popupView.findViewById(R.id.tvCancel).setOnClickListener(new PopupDismissListener(this, popupWindow));

        // Outside touch, a non-null background drawable and focus are set together so that touches
        // outside and the back key can close the window.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        // Each shown window is registered with the shared popup manager, so a new one is added per
        // call to show.
        PopupManager.getInstance().add(popupWindow);
    }

    /**
     * 资源选择回调
     */
    public void setListener(SelectResListener listener) {
        this.listener = listener;
    }

    /**
     * One method per entry; only the chosen entry's handler is expected to call its method.
     */
    public interface SelectResListener {
        void onSelectResource();

        void onSelectFile();

        void onSelectNote();

        void onSelectCloud();
    }
}
