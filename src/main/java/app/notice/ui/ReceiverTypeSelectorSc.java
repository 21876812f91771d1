/*
 * Routes a tapped receiver-type tag from the selection header to the matching listing screen of
 * SelReceiverScActivity. It uses the same tags and the same order as ReceiverTypeSelector. Each
 * tag is checked against text resolved through the activity's string resources, so a match depends
 * on the current locale's wording. The first equal tag decides, and the friends tag or an unknown
 * tag leads nowhere.
 */
package app.notice.ui;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.ui.SelReceiverScActivity;
import com.elnoren.mobile.notify.widget.SelReceiverHeader;

import app.common.util.StringUtils;

public class ReceiverTypeSelectorSc implements SelReceiverHeader.OnTypeSelectedListener {

    public final SelReceiverScActivity activity;

    public ReceiverTypeSelectorSc(SelReceiverScActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiverTypeSelected(String tag) {
        // The order of the checks matters only if two resources resolve to the same text, in which
        // case the earlier branch wins.
        if (StringUtils.isEqual(this.activity.getString(R.string.pcenter_message_SendWeChat_SelectGroup), tag)) {
            SelReceiverScActivity.openSelectGroup(this.activity);
        } else if (StringUtils.isEqual(this.activity.getString(R.string.pcenter_message_SendWeChat_OrganizationContacts), tag)) {
            SelReceiverScActivity.openOrganizationContacts(this.activity);
        } else if (StringUtils.isEqual(this.activity.getString(R.string.pcenter_message_SendWeChat_MyContacts), tag)) {
            SelReceiverScActivity.openMyContacts(this.activity);
        } else if (StringUtils.isEqual(this.activity.getString(R.string.pcenter_message_SendWeChat_myclass), tag)) {
            SelReceiverScActivity.openMyClass(this.activity);
        } else if (StringUtils.isEqual(this.activity.getString(R.string.pcenter_message_SendWeChat_MyFriends), tag)) {
            // Nothing is done for friends.
        } else if (StringUtils.isEqual(this.activity.getString(com.fanzhou.R.string.pcenter_notes_group_addmember_MyGrouChat), tag)) {
            // This label, the person-group label and the root-contacts label are read from the
            // com.fanzhou resources, not the app's own R class.
            SelReceiverScActivity.openMyGroupChat(this.activity);
        } else if (StringUtils.isEqual(this.activity.getString(com.fanzhou.R.string.pcenter_message_my_Persongroup), tag)) {
            SelReceiverScActivity.openPersonGroup(this.activity);
        } else if (StringUtils.isEqual(this.activity.getString(R.string.pcenter_message_my_attention), tag)) {
            SelReceiverScActivity.openMyAttention(this.activity);
        } else if (StringUtils.isEqual(this.activity.getString(R.string.pcenter_message_attention_my), tag)) {
            SelReceiverScActivity.openAttentionMe(this.activity);
        } else if (StringUtils.isEqual(this.activity.getString(R.string.pcenter_message_SendWeChat_SelectGroup_gl), tag)) {
            // The "_gl" tags open the managed-group and managed-class screens and are kept apart
            // from the plain group and class tags above.
            SelReceiverScActivity.openManagedGroup(this.activity);
        } else if (StringUtils.isEqual(this.activity.getString(R.string.pcenter_message_SendWeChat_myclass_gl), tag)) {
            SelReceiverScActivity.openManagedClass(this.activity);
        } else if (StringUtils.isEqual(this.activity.getString(com.fanzhou.R.string.pcenter_message_root_contacts), tag)) {
            SelReceiverScActivity.openRootContacts(this.activity);
        }
    }
}
