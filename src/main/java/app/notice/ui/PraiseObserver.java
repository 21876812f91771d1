/*
 * Applies the result of a praise toggle on the notice detail screen. On a result of 1 it flips the
 * notice's praise flag locally and adjusts the count and the praiser list. It then swaps the
 * button icon, refreshes the adapter and the praise area, and pushes the new count. On any other
 * result it shows a toast. A loading state changes nothing, and the in-progress flag is cleared
 * when a success or error state arrives.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.PraiseResult;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TData;

import java.util.ArrayList;
import java.util.List;

import reader.epub.ui.Resource2;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

public class PraiseObserver
        implements Observer<Resource2<TData<PraiseResult>>> {

    public final NoticeDetailActivity owner;

    public PraiseObserver(NoticeDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<PraiseResult>> result) {
        // A loading state matches neither branch, so the in-progress flag stays set until the
        // request ends.
        if (result.isSuccess()) {
            TData<PraiseResult> praiseResultTData = result.data;
            // A null payload returns at once, leaving the in-progress flag as it was.
            if (praiseResultTData == null) {
                return;
            }
            if (praiseResultTData.getResult() == 1) {
                // The notice's state before the request decides the direction: isPraise 0 means
                // this was a praise, and any other value means an unpraise. Example: isPraise 0
                // with a count of 5 becomes isPraise 1 with a count of 6, and the current user is
                // inserted at index 0 so they head the list.
                if (NoticeDetailActivity.getNotice(owner).getIsPraise() == 0) {
                    NoticeDetailActivity.getNotice(owner).setIsPraise(1);
                    NoticeDetailActivity.getNotice(owner).setPraise_count(
                            NoticeDetailActivity.getNotice(owner).getPraise_count() + 1
                    );
                    PraiseUser praiseUser = new PraiseUser();
                    // Integer.parseInt throws NumberFormatException when the account puid is not a
                    // plain decimal integer.
                    praiseUser.setPuid(Integer.parseInt(
                            AccountManager.getInstance().getAccount().getPuid()));
                    praiseUser.setUname(AccountManager.getInstance().getAccount().getName());
                    List<PraiseUser> praiseUserList = NoticeDetailActivity.getNotice(owner).getPraise_users();
                    // When the notice has no list yet, one is created and stored on it so the add
                    // below works for a notice with no praisers.
                    if (praiseUserList == null) {
                        praiseUserList = new ArrayList<PraiseUser>();
                        NoticeDetailActivity.getNotice(owner).setPraise_users(praiseUserList);
                    }
                    praiseUserList.add(0, praiseUser);
                } else {
                    NoticeDetailActivity.getNotice(owner).setIsPraise(0);
                    // Example: isPraise 1 with a count of 6 becomes isPraise 0 with a count of 5.
                    NoticeDetailActivity.getNotice(owner).setPraise_count(
                            NoticeDetailActivity.getNotice(owner).getPraise_count() - 1
                    );
                    List<PraiseUser> praiseUserList =
                            NoticeDetailActivity.getNotice(owner).getPraise_users();
                    if (praiseUserList != null) {
                        // Puids are compared as text by turning the int into a decimal string.
                        // Only the first match is removed, and then the loop stops.
                        for (int i = 0; i < praiseUserList.size(); i++) {
                            if (("" + praiseUserList.get(i).getPuid()).equals(AccountManager.getInstance().getAccount().getPuid())) {
                                praiseUserList.remove(i);
                                break;
                            }
                        }
                    }
                }
                // The icon follows the flag just set: the unpraised drawable for 0 and the praised
                // drawable for any other value.
                if (NoticeDetailActivity.getNotice(owner).getIsPraise() == 0) {
                    NoticeDetailActivity.getPraiseButton(owner).setCompoundDrawablesWithIntrinsicBounds(
                                    NoticeDetailActivity.getHostActivity(owner).getResources().getDrawable(R.drawable.group_unpraise),
                                    null,
                                    null,
                                    null
                            );
                } else {
                    NoticeDetailActivity.getPraiseButton(owner).setCompoundDrawablesWithIntrinsicBounds(
                                    NoticeDetailActivity.getHostActivity(owner).getResources().getDrawable(R.drawable.group_praised),
                                    null,
                                    null,
                                    null
                            );
                }
                NoticeDetailActivity.getListAdapter(owner).notifyDataSetChanged();
                // The praise area is hidden only when there are neither praise users nor replies.
                if ((NoticeDetailActivity.getNotice(owner).getPraise_users() == null || NoticeDetailActivity.getNotice(owner).getPraise_users().isEmpty()) &&
                        (NoticeDetailActivity.getReplies(owner) == null || NoticeDetailActivity.getReplies(owner).isEmpty())) {
                    owner.noticeAdapter.setPraiseAreaVisibility(View.GONE);
                } else {
                    owner.noticeAdapter.setPraiseAreaVisibility(View.VISIBLE);
                }
                // This runs last, so the count it shows already includes the change made above.
                NoticeDetailActivity.updatePraiseCount(this.owner, NoticeDetailActivity.getNotice(this.owner).getPraise_count());
            } else {
                String errorMsg = praiseResultTData.getErrorMsg();
                if (StringUtils.isEmpty(errorMsg)) {
                    // The flag has not changed on this failure path, so a flag of 0 means the
                    // praise failed and any other value means the unpraise failed; this picks the
                    // fallback text when the server sent no message.
                    if (NoticeDetailActivity.getNotice(owner).getIsPraise() == 0) {
                        errorMsg = "点赞失败了";
                    } else {
                        errorMsg = "取消点赞失败了";
                    }
                }
                ToastUtils.show(NoticeDetailActivity.getHostActivity(owner), errorMsg);
            }
            // Cleared after both result branches so another toggle can be sent.
            NoticeDetailActivity.setPraiseInProgress(owner, false);
        } else if (result.isError()) {
            NoticeDetailActivity.setPraiseInProgress(owner, false);
        }
    }
}
