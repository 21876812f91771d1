/*
 * Shared focus listener for the fields of the email editor. It tells the activity when a recipient
 * row (to, cc or bcc) gains or loses focus, and reports focus entering the to, content or subject
 * fields. It switches the subject between a plain editable view and an ellipsized one. On every
 * focus change it also collapses the attachment panel and resets the look of the attachment badge.
 */
package app.email.listener;

import android.text.TextUtils;
import android.view.View;

import com.elnoren.email.R;
import com.elnoren.email.activity.EditEmailActivity;

public class EditFocusChangeListener implements View.OnFocusChangeListener {

    final EditEmailActivity activity;

    public EditFocusChangeListener(EditEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Views are matched by identity against the activity's own fields, which lets one listener
        // serve all of them.
        if (v == EditEmailActivity.getToView(activity)) {
            if (hasFocus) {
                // Only the to field, the content and the subject call onEditFocused; cc and bcc do
                // not.
                EditEmailActivity.onEditFocused(activity);
            }
            // This runs on both gaining and losing focus and passes the layout that wraps the
            // field.
            EditEmailActivity.updateRecipientFocus(activity, hasFocus, EditEmailActivity.getToLayout(activity));
        } else if (v == EditEmailActivity.getCcView(activity)) {
            EditEmailActivity.updateRecipientFocus(activity, hasFocus, EditEmailActivity.getCcLayout(activity));
        } else if (v == EditEmailActivity.getBccView(activity)) {
            EditEmailActivity.updateRecipientFocus(activity, hasFocus, EditEmailActivity.getBccLayout(activity));
        } else if (v == EditEmailActivity.getContentEdit(activity)) {
            if (hasFocus) {
                EditEmailActivity.onEditFocused(activity);
            }
        } else if (v == EditEmailActivity.getSubjectEdit(activity)) {
            if (hasFocus) {
                EditEmailActivity.onEditFocused(activity);
                // 去掉省略号
                EditEmailActivity.getSubjectEdit(activity).setEllipsize(null);
                // The subject is set to a single line in both branches, so only the ellipsis and
                // the cursor change.
                EditEmailActivity.getSubjectEdit(activity).setSingleLine(true);
                // The cursor is moved only when there is text; a 12-character subject puts the
                // cursor at index 12.
                if (!TextUtils.isEmpty(EditEmailActivity.getSubjectEdit(activity).getText().toString())) {
                    // 光标位置在邮件主题的最后
                    EditEmailActivity.getSubjectEdit(activity).setSelection(
                            EditEmailActivity.getSubjectEdit(activity).getText().toString().length());
                }

            } else {
                // 光标移到最左边
                EditEmailActivity.getSubjectEdit(activity).setSelection(0);
                // The cursor goes to 0 before the ellipsis is turned on, so the start of the
                // subject, not the end, stays in view.
                EditEmailActivity.getSubjectEdit(activity).setSingleLine(true);
                // 设置省略号
                EditEmailActivity.getSubjectEdit(activity).setEllipsize(TextUtils.TruncateAt.END);
            }
        }
        // These resets run for any view and for both gain and loss of focus, so the attachment
        // panel is hidden on every focus change.
        EditEmailActivity.getAttachmentPanel(activity).setVisibility(View.GONE);
        // The badge's text colour and background go back to their default resources.
        EditEmailActivity.getAttachmentCountView(activity).setTextColor(
                activity.getResources().getColor(R.color.elnorenBlue));
        EditEmailActivity.getAttachmentCountView(activity)
                .setBackgroundResource(
                        R.mipmap.x__write_email_add_default);
    }
}
