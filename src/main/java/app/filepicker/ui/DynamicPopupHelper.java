package app.filepicker.ui;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.DynamicDataInfo;

/**
 * The menu of a dynamics row held long: the writer may delete it (after a confirm,
 * DynamicDialogClickListener).
 */
public class DynamicPopupHelper {
    private final DynamicListFragment host;
    private PopupWindow popup;

    public DynamicPopupHelper(DynamicListFragment host) {
        this.host = host;
    }

    public void show(final DynamicDataInfo info, View anchor) {
        dismiss();
        View menu = LayoutInflater.from(anchor.getContext()).inflate(R.layout.note_reply_menu, null);
        menu.findViewById(R.id.btn0).setVisibility(View.GONE);
        menu.findViewById(R.id.btn1).setOnClickListener(v -> {
            dismiss();
            new AlertDialog.Builder(anchor.getContext())
                    .setMessage(R.string.dynamic_delete_notice)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.note_delete, new DynamicDialogClickListener(host, 1, info))
                    .show();
        });
        popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }
}
