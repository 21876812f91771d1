/*
 * Handles each reply-page result for the notice detail screen. On a successful result of 1, it
 * merges the page into the screen's reply list. New replies whose ids already exist are dropped,
 * the held replies are trimmed, attachments are loaded, then the page is appended, sorted and the
 * adapter refreshed. Paging state, the footer and the more/all/praise sections are then set from
 * the page and reply counts. If the screen came from a message with a reply to locate, a delayed
 * scroll to it is posted once. A blocked pull-to-refresh is closed at the end.
 */
package app.notice.ui;

import app.common.util.LoadingUtils;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.fanzhou.to.TDataList;

import java.util.List;

import app.note.NoteArgs;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;
import reader.epub.ui.Resource2;

/**
 * 加载评论列表
 */
public class ReplyListObserver implements Observer<Resource2<TDataList<TopicReply>>> {
    public final NoticeDetailActivity owner;

    public ReplyListObserver(NoticeDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<TDataList<TopicReply>> listResource) {
        // The footer's load ends on every update, whatever its state.
        NoticeDetailActivity.getListFooter(owner).finishLoad();
        // Only success or error clears the loading flag for this URL; other states leave it set.
        if (listResource.isSuccess() || listResource.isError()) {
            LoadingUtils.setLoading(NoticeDetailActivity.getLoadUrl(owner), false);
        }
        if (listResource.isSuccess()) {

            TDataList<TopicReply> response = listResource.data;
            // A success without data returns here, before the refresh-completion block at the end.
            if (response == null) {
                return;
            }
            if (response.getResult() == 1) {//加载评论列表成功
                int pageNumber = response.getData().getPage();

                // In message-reply mode the more-replies row is hidden for page 1 and shown for
                // any later page.
                if (NoticeDetailActivity.getSourceMode(owner) == NoteArgs.SOURCE_MESSAGE && NoticeDetailActivity.isReplyMode(owner)) {
                    if (pageNumber == 1) {
                        owner.noticeAdapter.setMoreReplyVisibility(View.GONE);
                    } else {
                        owner.noticeAdapter.setMoreReplyVisibility(View.VISIBLE);//显示更多评论
                    }
                }

                NoticeDetailActivity.setReplyToPending(owner, false);
                List<TopicReply> topicList = response.getData().getList();
                if (topicList != null && !topicList.isEmpty()) {
                    // A pending top refresh replaces the list: it is cleared once, and the flag is
                    // reset so later pages append.
                    if (NoticeDetailActivity.isTopPending(owner)) {
                        NoticeDetailActivity.setTopPending(owner, false);
                        NoticeDetailActivity.getReplies(owner).clear();
                    }
                    // The total count is stored only while the list is empty, that is, for the
                    // first page after a clear.
                    if (NoticeDetailActivity.getReplies(owner).isEmpty()) {
                        NoticeDetailActivity.setLoadedCount(owner, response.getData().getAllCount());
                    }
                    int pageCount = response.getData().getPageCount();
                    // When the held page number has reached pageCount, setFirstPage(false) ends
                    // paging. Otherwise the page number advances for the next load. For example,
                    // page 2 of 3 sets true and moves to page 3.
                    if (NoticeDetailActivity.getPageNumber(owner) >= pageCount) {
                        NoticeDetailActivity.setFirstPage(owner, false);
                    } else {
                        NoticeDetailActivity.setFirstPage(owner, true);
                        NoticeDetailActivity.incrementPageNumber(owner);
                    }
                    // Drops from the new page each reply whose id is already held, at most one per
                    // held reply. For example, held ids 5 and 6 with page ids 6 and 7 leave only
                    // 7.
                    for (int i = 0; i < NoticeDetailActivity.getReplies(owner).size(); i++) {
                        TopicReply topicReply = NoticeDetailActivity.getReplies(owner).get(i);
                        for (int j = 0; j < topicList.size(); j++) {
                            TopicReply replyNew = topicList.get(j);
                            if (topicReply.getId() == replyNew.getId()) {
                                topicList.remove(j);
                                break;
                            }
                        }
                    }

                    // Trims the content of replies already in the list, skipping blank ones. The
                    // new page is added after this step.
                    for (int i = 0; i < NoticeDetailActivity.getReplies(owner).size(); i++) {
                        TopicReply reply = NoticeDetailActivity.getReplies(owner).get(i);
                        String content = reply.getContent();
                        if (!StringUtils.isBlank(content)) {
                            reply.setContent(content.trim());
                        }
                    }
                    // Attachments are loaded for the new replies before they join the list and the
                    // list is sorted.
                    NoticeDetailActivity.loadAttachments(owner, topicList);
                    NoticeDetailActivity.getReplies(owner).addAll(topicList);
                    NoticeDetailActivity.sortReplies(owner);
                    NoticeDetailActivity.getListAdapter(owner).notifyDataSetChanged();
                    NoticeDetailActivity.loadFlowerList(owner);
                    if (NoticeDetailActivity.getSourceMode(owner) == NoteArgs.SOURCE_MESSAGE && NoticeDetailActivity.getReplyIdToLocate(owner) != 0) {
                        // The pending-sync flag makes the locate scroll happen at most once per
                        // screen.
                        if ((NoticeDetailActivity.getReplies(owner).size() > 0) && !NoticeDetailActivity.hasPendingSync(owner)) {
                            NoticeDetailActivity.setPendingSync(owner, true);
                            // For example, a reply position of 3 with 2 replies on the notice
                            // itself selects row 3 + 1 + 2 = 6.
                            int totalCount = NoticeDetailActivity.getNotice(owner).getReply() == null ? 0 : NoticeDetailActivity.getNotice(owner).getReply().size();
                            int itemToSelect = NoticeDetailActivity.getReplyPosition(owner) + 1 + totalCount;
                            // Rows outside the adapter's range are skipped. Valid ones scroll
                            // after a 300 ms delay.
                            if (itemToSelect >= 0 && itemToSelect < NoticeDetailActivity.getTopicListView(owner).getAdapter().getCount()) {
                                NoticeDetailActivity.getHandler(owner).postDelayed(new ScrollToReplyRunnable(this, itemToSelect), 300L);
                            }
                        } else if (NoticeDetailActivity.getReplies(owner).isEmpty()) {

                        }
                    }
                } else {
                    // An empty page also ends paging.
                    NoticeDetailActivity.setFirstPage(owner, false);
                }
                // With no further pages: hide the load-all row, disable load-more, post an
                // empty-list check, then set sections by reply count.
                if (!NoticeDetailActivity.isFirstPage(owner)) {
                    NoticeDetailActivity.getLoadAllLayout(owner).setVisibility(View.GONE);
                    // The more-replies row is hidden once the held replies reach the screen's
                    // total reply count.
                    if (NoticeDetailActivity.getReplies(owner).size() >= NoticeDetailActivity.getAllReplyCount(owner)) {
                        owner.noticeAdapter.setMoreReplyVisibility(View.GONE);//隐藏更多评论布局
                    }
                    NoticeDetailActivity.getListFooter(owner).setLoadMoreEnable(false);
                    NoticeDetailActivity.getHandler(owner).post(new ListEmptyChecker(owner));
                    // No replies: hide the all-replies row, clear the footer message, and hide
                    // praise too when nobody has praised.
                    if (NoticeDetailActivity.getReplies(owner).size() == 0) {
                        owner.noticeAdapter.setAllReplyVisibility(View.GONE);//隐藏全部评论布局
                        NoticeDetailActivity.getListFooter(owner).showMessage("");
                        //无评论且无人点赞时不显示赞
                        if (NoticeDetailActivity.getNotice(owner).getPraise_users() == null || NoticeDetailActivity.getNotice(owner).getPraise_users().isEmpty()) {
                            owner.noticeAdapter.setPraiseVisibility(View.GONE);
                        }
                    } else {
                        owner.noticeAdapter.setPraiseVisibility(View.VISIBLE);//显示赞
                        // For example, a single reply shows praise but keeps the all-replies row
                        // hidden; two or more show it.
                        if (NoticeDetailActivity.getReplies(owner).size() > 1) {//多于一条评论时显示全部评论布局
                            owner.noticeAdapter.setAllReplyVisibility(View.VISIBLE);
                        } else {
                            owner.noticeAdapter.setAllReplyVisibility(View.GONE);
                        }
                        NoticeDetailActivity.scheduleScroll(owner);
                    }
                } else {
                    // More pages remain, so the footer keeps load-more on.
                    NoticeDetailActivity.getListFooter(owner).setLoadMoreEnable(true);
                }
            } else {
                String msg = response.getMsg();
                if (StringUtils.isEmpty(msg)) {
                    // Used when the server sends an empty message with a failed result.
                    msg = "评论加载失败";
                }
                ToastUtils.show(NoticeDetailActivity.getHostActivity(owner), msg);
            }
            // Blocked loading marks removal as pending. Only when the reply list is also busy are
            // all three flags reset and pull-to-refresh completed.
            if (NoticeDetailActivity.isLoadingBlocked(owner)) {
                NoticeDetailActivity.setPendingRemoval(owner, true);
                if (NoticeDetailActivity.isReplyListBusy(owner)) {
                    NoticeDetailActivity.setLoadingBlocked(owner, false);
                    NoticeDetailActivity.setReplyListBusy(owner, false);
                    NoticeDetailActivity.setPendingRemoval(owner, false);
                    NoticeDetailActivity.getTopicListView(owner).onRefreshComplete();
                }
            }
        }
    }
}
