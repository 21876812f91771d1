/*
 * A plain dialog of three stacked text views built in code, which setData fills with a share's
 * name, its formatted invite code and its join page.
 */
package app.base.mobile.cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * Shows an invite share's name, its invite code and its join page.
 */
public class InviteCodeDialog extends Dialog {
    private final TextView nameView;
    private final TextView codeView;
    private final TextView pageView;

    public InviteCodeDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 24dp in pixels, truncated by the cast: at density 2.0 this is 48, at 1.5 it is 36.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        nameView = new TextView(context);
        codeView = new TextView(context);
        pageView = new TextView(context);
        root.addView(nameView);
        root.addView(codeView);
        root.addView(pageView);
        setContentView(root);
    }

    /**
     * The views exist from the constructor on, so this may be called before or after the dialog is
     * shown.
     */
    public void setData(String name, String inviteCode, String joinpage) {
        nameView.setText(name);
        codeView.setText(getContext().getString(R.string.cloud_invite_code, inviteCode));
        pageView.setText(joinpage);
    }
}
