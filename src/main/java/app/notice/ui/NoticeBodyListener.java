/*
 * Handles the actions of a notice detail body view for its fragment. More, share and reply go
 * straight to fragment helpers. Unread, readers, edit and forward-for-approval each build an
 * Intent carrying the notice and start another screen. Approve and reject restart the same loader
 * id with a URL built from the notice, status and remark, then show loading. Recall first asks
 * through a confirm dialog, and an input request focuses an edit text and raises the soft
 * keyboard.
 */
package app.notice.ui;

import app.core.common.popup.PopupManager;
import app.common.dialog.ConfirmDialog;
import app.contact.ContactNameResolver;
import app.ApiUrls;
import app.note.NoteArgs;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.NoticePersonnelInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.ui.ForwardNoticeApproveActivity;
import com.elnoren.mobile.notify.ui.NoticeReadersActivity;
import com.elnoren.mobile.notify.ui.NoticeUnreadActivity;
import com.elnoren.mobile.notify.ui.TopicDiscussionActivity;
import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;

import java.util.ArrayList;
import java.util.List;

public class NoticeBodyListener implements ViewNoticeBody.NoticeBodyCallback{

    public final NoticeDetailFragment fragment;

    public NoticeBodyListener(NoticeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMoreClick() {
        NoticeDetailFragment.showMoreMenu(fragment);
    }

    @Override
    public void onShareClick() {
        NoticeDetailFragment.shareNotice(fragment);
    }

    @Override
    public void onUnreadClick() {
        // The unread screen receives the notice and read=false together in one bundle.
        Intent i = new Intent(NoticeDetailFragment.getHostContext(fragment), NoticeUnreadActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("notice", NoticeDetailFragment.getNoticeInfo(fragment));
        mBundle.putBoolean("read", false);
        i.putExtras(mBundle);
        fragment.startActivity(i);
    }

    @Override
    public void onReplyClick() {
        NoticeDetailFragment.replyNotice(fragment);
    }

    @Override
    public void onEditNotice() {
        // Editing is offered only when the signed-in account's puid equals the creator's puid as a
        // string and the source type is at most 4002; any other case ignores the tap.
        if (AccountManager.getInstance().getAccount().getPuid().equals(NoticeDetailFragment.getNoticeInfo(fragment).getCreaterPuid() + "") && NoticeDetailFragment.getNoticeInfo(fragment).getSourceType() <= 4002) {
            // In read-only mode the tap has no effect.
            if (NoticeDetailFragment.getNoticeMode(fragment) == NoteArgs.MODE_READ_ONLY) {
            } else {
                Intent intent;
                // Topic-discussion mode edits in the topic screen; every other mode uses the
                // create-notice screen.
                if (NoticeDetailFragment.getNoticeMode(fragment) == NoteArgs.MODE_TOPIC_DISCUSS) {
                    intent = new Intent(NoticeDetailFragment.getHostContext(fragment), TopicDiscussionActivity.class);
                } else {
                    intent = new Intent(NoticeDetailFragment.getHostContext(fragment), CreateNoticeActivity2.class);
                }
                SelPersonInfo selPersonInfo = new SelPersonInfo();
                SelPersonInfo selPersonInfoCs = new SelPersonInfo();
                // 是否为撤回的通知
                boolean isRetracement = false;

                // The notice counts as recalled only when send_sign and status are both 1.
                if (NoticeDetailFragment.getNoticeInfo(fragment) != null && NoticeDetailFragment.getNoticeInfo(fragment).getSend_sign() == 1 && NoticeDetailFragment.getNoticeInfo(fragment).getStatus() == 1) {
                    isRetracement = true;
                } else {
                    isRetracement = false;
                }

                if (NoticeDetailFragment.getNoticeInfo(fragment) != null && NoticeDetailFragment.getNoticeInfo(fragment).getReceiverArray() != null) {
                    // Receivers are copied into the selection first and cleared again for a large
                    // recalled notice, e.g. 20 receivers give an empty selection while 19 are
                    // kept.
                    NoticeDetailFragment.fillSelPersonInfo(fragment, NoticeDetailFragment.getNoticeInfo(fragment).getReceiverArray(), selPersonInfo);
                    // 撤回的通知，接收者不少于20人就不回填
                    if (isRetracement && NoticeDetailFragment.getNoticeInfo(fragment).getReceiverArray().size() > 19) {
                        selPersonInfo.clear();
                    }
                }
                if (NoticeDetailFragment.getNoticeInfo(fragment) != null && NoticeDetailFragment.getNoticeInfo(fragment).getTocc() != null) {
                    // The cc list follows the same rule but fills its own separate selection.
                    NoticeDetailFragment.fillSelPersonInfo(fragment, NoticeDetailFragment.getNoticeInfo(fragment).getTocc(), selPersonInfoCs);
                    // 撤回的通知，抄送者不少于20人就不回填
                    if (isRetracement && NoticeDetailFragment.getNoticeInfo(fragment).getTocc().size() > 19) {
                        selPersonInfoCs.clear();
                    }
                }

                intent.putExtra("selPersonInfo", selPersonInfo);
                intent.putExtra("selPersonInfoCs", selPersonInfoCs);
                intent.putExtra("notice", NoticeDetailFragment.getNoticeInfo(fragment));
                // Receivers are passed as not changeable, the cc section flag is 1, and the recall
                // flag travels with them.
                intent.putExtra("canChangeReceiver", false);
                intent.putExtra(NoteArgs.KEY_FROM, NoteArgs.FROM_EDIT);
                intent.putExtra("isShowCs", 1);

                intent.putExtra("isRetracement", isRetracement);

                // The edit result comes back to the fragment under request code 65286.
                fragment.startActivityForResult(intent, 65286);
            }
        }
    }

    @Override
    public void onReadersClick() {
        Intent intent = new Intent(fragment.getActivity(), NoticeReadersActivity.class);
        intent.putExtra("notice", NoticeDetailFragment.getNoticeInfo(fragment));
        // The readers screen result comes back under REQUEST_READERS.
        fragment.startActivityForResult(intent, NoticeDetailFragment.REQUEST_READERS);
    }

    @Override
    public void onRecallNotice() {
        ConfirmDialog confirmDialog = new ConfirmDialog(fragment.getActivity());
        // Recall happens only from the positive button through DialogClickListener; the cancel
        // button has no listener.
        confirmDialog.setMessage(fragment.getString(R.string.message_notice_recall_message))
                .setPositiveButton(fragment.getString(R.string.message_notice_recall), new DialogClickListener(this))
                .setNegativeButton(fragment.getString(R.string.comment_cancle), null);
        confirmDialog.show();
        // The shown dialog is added to PopupManager's list of popups.
        PopupManager.getInstance().add(confirmDialog);
    }

    @Override
    public void onApprove(NoticeInfo noticeInfo, int status, String remark) {
        // Loader 0x14 is destroyed first because initLoader reuses an existing loader with the
        // same id and ignores the new arguments; without this a second approval would keep the old
        // URL.
        NoticeDetailFragment.getNoticeLoaderManager(fragment).destroyLoader(0x14);
        String apiUrl = ApiUrls.getApproveNoticeUrl(fragment.getContext(),
                noticeInfo.getId() + "", noticeInfo.getSourceType(),
                status, remark);
        Bundle loaderBundle = new Bundle();
        loaderBundle.putString("apiUrl",
                apiUrl);
        NoticeDetailFragment.getNoticeLoaderManager(fragment).initLoader(0x14,
                loaderBundle, fragment.new ApproveLoaderCallbacks(noticeInfo));
        fragment.showLoading();
    }

    @Override
    public void onForwardApprove(NoticeInfo noticeInfo, int status, String remark) {
        // Builds the cc selection for the forward screen: the type-1 cc entries of the passed
        // notice, then the creator of the fragment's notice, whose name goes through
        // ContactNameResolver with the stored creator name.
        SelPersonInfo selPersonInfoCs = new SelPersonInfo();

        ContactPersonInfo creator = new ContactPersonInfo();
        List<ContactPersonInfo> creators = new ArrayList<>();
        creator.setName(ContactNameResolver
                .getInstance(NoticeDetailFragment.getHostContext(fragment)).resolveName(NoticeDetailFragment.getNoticeInfo(fragment).getCreaterPuid() + "", NoticeDetailFragment.getNoticeInfo(fragment).getCreaterName()));
        creator.setPuid(NoticeDetailFragment.getNoticeInfo(fragment).getCreaterPuid() + "");
        creators.add(creator);

        if (noticeInfo != null && noticeInfo.getTocc() != null) {
            List<ContactPersonInfo> ccPersons = new ArrayList<>();
            for (int i = 0; i < noticeInfo.getTocc().size(); i++) {
                NoticePersonnelInfo personnel = noticeInfo.getTocc().get(i);
                String name = personnel.getName();
                String puid = personnel.getPuid();
                // Cc entries of any type other than 1 are dropped.
                if (personnel.getType() == 1) {
                    ContactPersonInfo info = new ContactPersonInfo();
                    info.setName(name);
                    info.setPuid(puid);
                    ccPersons.add(info);
                }
            }
            selPersonInfoCs.list_person.addAll(ccPersons);
        }
        // The creator is appended after the cc entries even when the notice has no cc list, so the
        // selection always holds at least the creator.
        selPersonInfoCs.list_person.addAll(creators);

        Intent intent = new Intent(NoticeDetailFragment.getHostContext(fragment), ForwardNoticeApproveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(NoteArgs.KEY_FROM, NoteArgs.FROM_APPROVE_FORWARD);

        // An existing reply notice has its approve status reset to 0 before it is sent as
        // replyNotice; otherwise the fragment's notice goes under that key.
        if (NoticeDetailFragment.getReplyNotice(fragment) != null) {
            NoticeDetailFragment.getReplyNotice(fragment).setApproveStatus(0);
            bundle.putParcelable("replyNotice", NoticeDetailFragment.getReplyNotice(fragment));
        } else {
            bundle.putParcelable("replyNotice", NoticeDetailFragment.getNoticeInfo(fragment));
        }
        bundle.putBoolean("canChangeReceiver", true);
        bundle.putString("title", NoticeDetailFragment.getNoticeInfo(fragment).getTitle());
        bundle.putParcelable("selPersonInfo2", selPersonInfoCs);
        bundle.putString("remark", remark);
        intent.putExtras(bundle);
        // The forward result comes back under request code 19.
        fragment.startActivityForResult(intent, 19);
    }

    @Override
    public void onReject(NoticeInfo noticeInfo, int status, String remark) {
        // Same steps as onApprove, so approve and reject share loader 0x14 and the same callbacks;
        // only the status value passed in differs.
        NoticeDetailFragment.getNoticeLoaderManager(fragment).destroyLoader(0x14);
        String apiUrl = ApiUrls.getApproveNoticeUrl(fragment.getContext(),
                noticeInfo.getId() + "", noticeInfo.getSourceType(),
                status, remark);
        Bundle loaderBundle = new Bundle();
        loaderBundle.putString("apiUrl",
                apiUrl);
        NoticeDetailFragment.getNoticeLoaderManager(fragment).initLoader(0x14,
                loaderBundle, fragment.new ApproveLoaderCallbacks(noticeInfo));
        fragment.showLoading();
    }

    @Override
    public void onRequestInput(EditText editText) {
        // Focus is requested before the keyboard is touched; the keyboard is toggled only when it
        // is not already showing, since a toggle would otherwise hide it.
        editText.requestFocus();
        if (!fragment.isSoftInputShowing()) {
            NoticeDetailFragment.getInputMethodManager(fragment).toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    0);
            // A FocusEditTextRunnable runs on the same edit text 300 ms later.
            NoticeDetailFragment.getHandler(fragment).postDelayed(new FocusEditTextRunnable(this, editText), 300);
        }
    }
}
