/*
 * Gives notice screens LiveData-based calls on the notice service. Each request method builds a
 * fresh NoticeApi client on noticeUrl, passes the current account's puid first, and returns the
 * LiveData that call produces unchanged. loadFolders works differently: it takes the folder source
 * from NoticeRepository and feeds it through NoticeFoldersObserver into one MediatorLiveData held
 * by this view model. That mediator is also reachable statically through getFoldersLiveData.
 */
package com.elnoren.mobile.notify.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;

import com.elnoren.mobile.group.PraiseResult;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.NoticeReplyTopResult;
import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.bean.NoticeDetailsPersonnel;
import com.elnoren.mobile.notify.bean.NoticeReadResult;
import com.elnoren.mobile.notify.bean.ReplyLocation;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;
import com.elnoren.mobile.note.TListData;
import com.fanzhou.to.TMsg;

import java.util.List;

import app.notice.select.NoticeApi;
import app.notify.observer.NoticeFoldersObserver;
import notice.repository.NoticeRepository;
import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;

/**
 * A notice's calls on the notice service, each with the signed-in puid.
 */
public class NoticeViewModel extends ViewModel {

    /** The user's notice folders, as the last load brought them. */
    private final MediatorLiveData<List<Folders>> foldersLiveData = new MediatorLiveData<>();

    /**
     * Returns the same mediator that loadFolders returns and that the folders observer is built
     * alongside.
     */
    public static MediatorLiveData<List<Folders>> getFoldersLiveData(NoticeViewModel viewModel) {
        return viewModel.foldersLiveData;
    }

    /**
     * Every call returns the same mediator and adds the repository's new source to it. Earlier
     * sources are not removed here.
     */
    public LiveData<List<Folders>> loadFolders() {
        LiveData<Resource2<List<Folders>>> source = NoticeRepository.getInstance().fetchFolders();
        foldersLiveData.addSource(source, new NoticeFoldersObserver(this, source));
        return foldersLiveData;
    }

    /**
     * A new client is created for every request, always on noticeUrl.
     */
    private NoticeApi api() {
        return ApiClient.standard().baseUrl(NoticeApi.noticeUrl).create(NoticeApi.class);
    }

    /**
     * The puid is read at each call, so after an account change the next request already uses the
     * new one.
     */
    private String puid() {
        return AccountManager.getInstance().getAccount().getPuid();
    }

    public LiveData<Resource2<TMsg<NoticeInfo>>> loadNotice(String id, String sid, String sNoticeId, String maxW) {
        return api().getNotice(puid(), id, sid, sNoticeId, maxW);
    }

    /**
     * Passes the fixed value "replyTo" along with the notice and reply ids.
     */
    public LiveData<Resource2<TData<ReplyLocation>>> loadNoticeByReply(String noticeId, String replyId) {
        return api().getReplyPageNumber(puid(), noticeId, replyId, "replyTo");
    }

    public LiveData<Resource2<TDataList<TopicReply>>> loadReplies(String noticeId, String sid, String page, String pageSize,
                                                                 String order, String maxW, String from) {
        // All paging and ordering arguments are strings and are forwarded exactly as given.
        return api().getReplys(puid(), noticeId, sid, page, pageSize, order, maxW, from);
    }

    public LiveData<Resource2<TData<PraiseResult>>> praise(String type, String relationId, String isPraise) {
        return api().addOrCancelPraise(puid(), type, relationId, isPraise);
    }

    public LiveData<Resource2<TData<NoticeReadResult>>> markRead(String noticeId, String sid) {
        return api().readNotice(puid(), noticeId, sid);
    }

    public LiveData<Resource2<TData<NoticeInfo>>> recallNotice(String noticeId, String sid) {
        return api().recallNotice(puid(), noticeId, sid);
    }

    public LiveData<Resource2<TData<NoticeReplyTopResult>>> setReplyTop(String replyId) {
        return api().replySetTop(puid(), replyId);
    }

    public LiveData<Resource2<TData<NoticeReplyTopResult>>> cancelReplyTop(String replyId) {
        return api().replyCancelTop(puid(), replyId);
    }

    public LiveData<Resource2<TData<String>>> deleteReply(String noticeId, String replyId) {
        return api().replyDelete(puid(), noticeId, replyId);
    }

    /**
     * Despite its name, this calls getSendNoticeParams and yields NoticeDetailsPersonnel, not the
     * NoticeInfo that loadNotice returns.
     */
    public LiveData<Resource2<TData<NoticeDetailsPersonnel>>> getNotice(String noticeId) {
        return api().getSendNoticeParams(puid(), noticeId);
    }

    /** The unread readers of the notice, one a page: the count is the list's total. */
    public LiveData<Resource2<TListData<ContactPersonInfo>>> loadUnreadCount(String type, String noticeId) {
        // Both trailing arguments are "1", so whichever one is the page and which the page size,
        // at most one reader comes back. The "0" and null arguments are passed through as they
        // stand.
        return api().getReaders(puid(), noticeId, type, "0", null, "1", "1");
    }
}
