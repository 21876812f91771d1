/*
 * A long-click handler that puts the dialog group's invite code on the clipboard as plain text,
 * then shows a confirmation toast through the dialog's host context.
 */
package app.group.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.elnoren.mobile.R;

import app.base.util.ToastUtils;

/**
 * A long press on the invite code copies it.
 */
public class InviteCodeLongClickListener implements View.OnLongClickListener {
    public final GroupQrCodeDialog dialog;

    public InviteCodeLongClickListener(GroupQrCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onLongClick(View v) {
        Context context = GroupQrCodeDialog.getHostContext(dialog);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null, so only the code text is stored.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, GroupQrCodeDialog.getGroup(dialog).getInviteCode()));
        ToastUtils.show(context, R.string.group_invite_code_copied);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
