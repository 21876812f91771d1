/*
 * Token listener for a recipient field that undoes the addition of an address already present in
 * that field, comparing addresses case-insensitively, so each address appears once; removals need
 * no handling.
 */
package app.email.listener;

import com.elnoren.email.activity.EditEmailActivity;
import com.elnoren.email.bean.Recipient;
import com.elnoren.email.view.recipients.RecipientSelectView;
import com.elnoren.email.view.recipients.TokenCompleteTextView;

import app.common.CollectionUtils;

public class DuplicateRecipientChecker implements TokenCompleteTextView.TokenListener<Recipient> {

    private final EditEmailActivity activity;

    private final RecipientSelectView view;

    public DuplicateRecipientChecker(EditEmailActivity activity, RecipientSelectView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onTokenAdded(Recipient recipient) {
        // With one token or none there is nothing earlier to compare the new token against.
        if (!CollectionUtils.isEmpty(view.getObjects()) && view.getObjects().size() > 1) {
            // 如果和前面的有相同的，就删除最后一个
            for (int i = 0; i < view.getObjects().size() - 1; i++) {
                if (recipient.getEmail().equalsIgnoreCase(view.getObjects().get(i).getEmail())) {
                    // Only the new token is removed; the earlier one stays, and the break ends the
                    // scan after the first match.
                    view.removeObject(recipient);
                    break;
                }
            }
        }
    }

    @Override
    public void onTokenRemoved(Recipient recipient) {

    }
}
