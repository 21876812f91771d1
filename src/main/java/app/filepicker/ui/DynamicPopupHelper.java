package app.filepicker.ui;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.DynamicDataInfo;

import java.util.List;

/**
 * The menu of a dynamics row held long: the writer may open it, or delete it (after a confirm,
 * DynamicDialogClickListener), or close it ("取消"). A loaded page of the list comes through
 * here (LoadListCallback).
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
        Button cancel = new Button(anchor.getContext());
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new PopupDismissClickListener3(this, popup));
        ((ViewGroup) menu).addView(cancel);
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

    public android.app.Activity getActivity() {
        return host.getActivity();
    }

    /** A loaded page of dynamics (LoadListCallback) becomes the list's rows. */
    public static void setItems(DynamicPopupHelper helper, List list) {
        DynamicListFragment.setItems(helper.host, list);
    }

    public static void refreshDynamicList(DynamicPopupHelper helper) {
        DynamicListFragment.refreshList(helper.host);
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }
}
