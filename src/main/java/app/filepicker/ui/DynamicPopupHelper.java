package app.filepicker.ui;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.DynamicDataInfo;

/**
 * The menu of a dynamics row held long: the writer may open it, or delete it (after a confirm,
 * DynamicDialogClickListener).
 */
public class DynamicPopupHelper {
    private final DynamicListFragment host;
    private PopupWindow popup;

    public DynamicPopupHelper(DynamicListFragment host) {
        this.host = host;
    }

    /** "查看" opens the dynamic (DynamicInfoClickListener), "删除" asks first (PopupActionClickListener). */
    public void show(final DynamicDataInfo info, View anchor) {
        dismiss();
        View menu = LayoutInflater.from(anchor.getContext()).inflate(R.layout.note_reply_menu, null);
        popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ((TextView) menu.findViewById(R.id.btn0)).setText(R.string.dynamic_view);
        menu.findViewById(R.id.btn0).setOnClickListener(new DynamicInfoClickListener(this, popup, info));
        menu.findViewById(R.id.btn1).setOnClickListener(new PopupActionClickListener(this, info, popup));
        popup.showAsDropDown(anchor);
    }

    public void performAction(DynamicDataInfo info) {
        DynamicListFragment.openDynamicInfo(host, info, 0);
    }

    public static void onActionClick(DynamicPopupHelper helper, DynamicDataInfo info) {
        new AlertDialog.Builder(helper.host.getActivity())
                .setMessage(R.string.dynamic_delete_notice)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.note_delete, new DynamicDialogClickListener(helper.host, 1, info))
                .show();
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }
}
