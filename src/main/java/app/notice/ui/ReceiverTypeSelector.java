/*
 * Maps the tag of a receiver-type entry tapped in the selection header to the screen that lists
 * that kind of receiver. Each tag is compared with text resolved from a string resource, so a
 * match depends on the header's tag equalling that text in the current locale. Branches are tried
 * in order and the first match wins. The friends tag and any unmatched tag do nothing.
 */
package app.notice.ui;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.ui.SelReceiverActivity;
import com.elnoren.mobile.notify.widget.SelReceiverHeader;

import app.common.util.StringUtils;

public class ReceiverTypeSelector implements SelReceiverHeader.OnTypeSelectedListener {

    public final SelReceiverActivity activity;

    public ReceiverTypeSelector(SelReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiverTypeSelected(String tag) {
        // StringUtils.isEqual compares the text itself, so changing a resource's wording changes
        // which tag it matches.
        if (StringUtils.isEqual(this.activity.getString(R.string.pcenter_message_SendWeChat_SelectGroup), tag)) {
            SelReceiverActivity.openSelectGroup(this.activity);
        } else if (StringUtils.isEqual(this.activity.getString(R.string.pcenter_message_SendWeChat_OrganizationContacts), tag)) {
            SelReceiverActivity.openOrganizationContacts(this.activity);
        } else if (StringUtils.isEqual(this.activity.getString(R.string.pcenter_message_SendWeChat_MyContacts), tag)) {
            SelReceiverActivity.openMyContacts(this.activity);
        } else if (StringUtils.isEqual(this.activity.getString(R.string.pcenter_message_SendWeChat_myclass), tag)) {
            SelReceiverActivity.openMyClass(this.activity);
        } else if (StringUtils.isEqual(this.activity.getString(R.string.pcenter_message_SendWeChat_MyFriends), tag)) {
            // Nothing is done for friends.
        } else if (StringUtils.isEqual(this.activity.getString(com.fanzhou.R.string.pcenter_notes_group_addmember_MyGrouChat), tag)) {
            // This label, the person-group label and the root-contacts label are read from the
            // com.fanzhou R class rather than the app's own, so the tags must match that library's
            // strings.
            SelReceiverActivity.openMyGroupChat(this.activity);
        } else if (StringUtils.isEqual(this.activity.getString(com.fanzhou.R.string.pcenter_message_my_Persongroup), tag)) {
            SelReceiverActivity.openPersonGroup(this.activity);
        } else if (StringUtils.isEqual(this.activity.getString(R.string.pcenter_message_my_attention), tag)) {
            SelReceiverActivity.openMyAttention(this.activity);
        } else if (StringUtils.isEqual(this.activity.getString(R.string.pcenter_message_attention_my), tag)) {
            SelReceiverActivity.openAttentionMe(this.activity);
        } else if (StringUtils.isEqual(this.activity.getString(R.string.pcenter_message_SendWeChat_SelectGroup_gl), tag)) {
            // The managed-group and managed-class tags are separate resources from the plain group
            // and class tags above, and each opens its own screen.
            SelReceiverActivity.openManagedGroup(this.activity);
        } else if (StringUtils.isEqual(this.activity.getString(R.string.pcenter_message_SendWeChat_myclass_gl), tag)) {
            SelReceiverActivity.openManagedClass(this.activity);
        } else if (StringUtils.isEqual(this.activity.getString(com.fanzhou.R.string.pcenter_message_root_contacts), tag)) {
            SelReceiverActivity.openRootContacts(this.activity);
        }
    }
}
