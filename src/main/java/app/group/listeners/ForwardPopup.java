/*
 * Full-screen bottom popup that lets the user choose resource or topic as a forward target.
 * Callers build it with an anchor view and context, set a PopupListener, then call show. Each show
 * inflates a fresh layout and PopupWindow, and wires container, resource, topic, cancel and
 * dismiss handlers that are given this popup, and the window where they need it. It then registers
 * the window with the shared popup manager.
 */
package app.group.listeners;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.core.common.popup.PopupManager;

public class ForwardPopup {
    /**
     * Stays null until setListener is called.
     */
    public PopupListener listener;
    public View anchor;
    public final Context context;

    public ForwardPopup(View anchor, Context context) {
        this.anchor = anchor;
        this.context = context;
    }

    /**
     * Static accessor so code that holds only a ForwardPopup reference can reach its listener.
     */
    public static PopupListener getListener(ForwardPopup popup) {
        return popup.listener;
    }

    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_forward_select_res_group, null);
        // MATCH_PARENT in both directions makes the window cover the whole screen, so taps on the
        // container background reach its handler.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView resource = view.findViewById(R.id.tvResource);
        view.findViewById(com.fanzhou.R.id.rlContainer).setOnClickListener(new ForwardContainerClickListener(this, popupWindow));
        resource.setOnClickListener(new ForwardResourceClickListener(this, popupWindow));
        view.findViewById(R.id.tvTopic).setOnClickListener(new ForwardTopicClickListener(this, popupWindow));
        view.findViewById(R.id.tvCancel).setOnClickListener(new ForwardCancelClickListener(this, popupWindow));
        popupWindow.setOnDismissListener(new ForwardDismissListener(this));
        popupWindow.setOutsideTouchable(true);
        // A non-null background together with outside-touchable and focusable lets the window
        // close on outside touches and on the back key on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        // The shared manager keeps track of the window after this method returns.
        PopupManager.getInstance().add(popupWindow);
    }

    public interface PopupListener {
        void onSelectResource();

        void onSelectTopic();

        void onDismiss();
    }
}
