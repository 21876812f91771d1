/*
 * Wraps the notice web API behind one shared instance. Each method takes a client from ApiClient,
 * sets the host, creates a NoticeApi proxy and calls one endpoint, passing the current account's
 * puid first. Most methods return the resulting LiveData of Resource2 for the caller to observe,
 * but the folder-editing methods attach the caller's Observer under its LifecycleOwner and return
 * nothing. Folder listing installs FoldersResponseParser, which sends the raw body through
 * parseFolders into parseFoldersJson, where Gson reads the "data" array. The puid is looked up on
 * every call, so an account change affects all later requests.
 */
package notice.repository;

import app.notice.select.NoticeApi;
import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;
import app.common.json.GsonHolder;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.text.TextUtils;

import com.elnoren.mobile.group.PraiseResult;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.NotePraiseUser;
import com.elnoren.mobile.note.TListData;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.NoticeReplyTopResult;
import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.bean.NoticeDetailsPersonnel;
import com.elnoren.mobile.notify.bean.NoticeReadResult;
import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;
import com.elnoren.mobile.notify.bean.ReplyLocation;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.loader.Result;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;
import com.fanzhou.to.TMsg;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Apart from the static instance the class keeps no fields, so request methods are independent and
 * may be called in any order.
 */
@NBSInstrumented
public class NoticeRepository {
    /**
     * Created when the class initializes. The field is public and not final, so getInstance
     * returns whatever it holds at that moment.
     */
    public static NoticeRepository instance = new NoticeRepository();

    public static NoticeRepository getInstance() {
        return instance;
    }

    /**
     * Uses the basic() client and the HTTPS learn host. All other methods use standard()
     * against the HTTPS notice host.
     */
    public LiveData<Resource2<Result>> publishActiveNotice(String data) {
        // The data string is forwarded unchanged, with no encoding or checks here, and the reply
        // is a bare Result rather than a TData envelope.
        return ApiClient.basic()
                .baseUrl("https://learn.service.example/")
                .create(NoticeApi.class)
                .publishActiveNotice(AccountManager.getInstance().getAccount().getPuid(), data);
    }

    public LiveData<Resource2<Result>> sendNoticeData(String data) {
        // Uses the same client and host as publishActiveNotice; only the NoticeApi endpoint
        // differs.
        return ApiClient.basic()
                .baseUrl("https://learn.service.example/")
                .create(NoticeApi.class)
                .sendNoticeData(AccountManager.getInstance().getAccount().getPuid(), data);
    }

    public LiveData<Resource2<TData<PraiseResult>>> addOrCancelPraise(String type, String relationId, String isPraise) {
        // Adding versus cancelling is carried entirely in the isPraise string, which is passed
        // through and not interpreted here.
        return ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .addOrCancelPraise(AccountManager.getInstance().getAccount().getPuid(), type, relationId, isPraise);
    }

    public LiveData<Resource2<TData<NoticeInfo>>> setNoticeTop(String noticeId, String sid) {
        // Takes the same arguments and envelope as cancelNoticeTop but calls the opposite
        // endpoint.
        return ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .setNoticeTop(AccountManager.getInstance().getAccount().getPuid(), noticeId, sid);
    }

    public LiveData<Resource2<TData<ReplyLocation>>> fetchReplyTarget(String noticeId, String replyId) {
        // The fixed fourth argument "replyTo" is always sent, so callers supply only the notice
        // and reply ids.
        return ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .getReplyPageNumber(AccountManager.getInstance().getAccount().getPuid(), noticeId, replyId, "replyTo");
    }

    public LiveData<Resource2<TMsg<NoticeInfo>>> fetchNoticeWithFields(String noticeId, String sid, String sNoticeId, String maxW) {
        // The result comes wrapped in TMsg, not the TData used by most methods here, so callers
        // unwrap it differently.
        return ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .getNotice(AccountManager.getInstance().getAccount().getPuid(), noticeId, sid, sNoticeId, maxW);
    }

    public LiveData<Resource2<TListData<ContactPersonInfo>>> fetchContacts(String noticeId, String sid, String kw, String lastId, String pageSize) {
        // Pages by lastId, whereas fetchContactsFull pages by page number and also takes an isread
        // filter.
        return ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .getOtherReaders(AccountManager.getInstance().getAccount().getPuid(), noticeId, sid, kw, lastId, pageSize);
    }

    public LiveData<Resource2<TDataList<TopicReply>>> fetchTopicReplies(String noticeId, String sid, String page, String pageSize, String order, String maxW, String from) {
        // All seven caller values are Strings passed positionally, so their order must match
        // NoticeApi.getReplys, and a swap would still compile.
        return ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .getReplys(AccountManager.getInstance().getAccount().getPuid(), noticeId, sid, page, pageSize, order, maxW, from);
    }

    public LiveData<Resource2<TData<NoticeInfo>>> createNotice(Map<String, String> params) {
        // Generates a new random UUID string on every call, so two calls with identical params
        // still send different identifiers.
        return ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .sendNoticeAttachment(AccountManager.getInstance().getAccount().getPuid(), UUID.randomUUID().toString(), params);
    }

    public LiveData<Resource2<TData<NoticeInfo>>> sendNotice(Map<String, String> params) {
        // Identical to createNotice apart from the endpoint, and the UUID is again fresh per call.
        return ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .sendNotice(AccountManager.getInstance().getAccount().getPuid(), UUID.randomUUID().toString(), params);
    }

    public LiveData<Resource2<TData<NoticeInfo>>> recallNotice(String noticeId, String sid) {
        // Needs both noticeId and sid, like readNotice.
        return ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .recallNotice(AccountManager.getInstance().getAccount().getPuid(), noticeId, sid);
    }

    public LiveData<Resource2<TData<NoticeDetailsPersonnel>>> fetchNoticeSummary(String noticeId) {
        // Takes only the notice id, with no sid.
        return ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .getSendNoticeParams(AccountManager.getInstance().getAccount().getPuid(), noticeId);
    }

    public LiveData<Resource2<TData<NoticeReadResult>>> readNotice(String noticeId, String sid) {
        // Returns a NoticeReadResult rather than the NoticeInfo that most notice actions here
        // return.
        return ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .readNotice(AccountManager.getInstance().getAccount().getPuid(), noticeId, sid);
    }

    public LiveData<Resource2<List<Folders>>> fetchFolders() {
        // This is the only method that sets a custom parser, so the Resource2 carries a bare
        // List<Folders>. That list can be null, because parseFoldersJson returns null on empty or
        // malformed input.
        return ApiClient.standard()
                .parser(new FoldersResponseParser(this))
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .getFolders(AccountManager.getInstance().getAccount().getPuid());
    }

    public LiveData<Resource2<TData<NoticeInfo>>> cancelNoticeTop(String noticeId, String sid) {
        // Mirrors setNoticeTop with the same arguments and result type.
        return ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .cancelNoticeTop(AccountManager.getInstance().getAccount().getPuid(), noticeId, sid);
    }

    public void addFolder(LifecycleOwner lifecycleOwner, String folderName, Observer<Resource2<TData<Folders>>> observer) {
        // Observes instead of returning the LiveData. By LiveData rules the observer gets results
        // only while lifecycleOwner is at least started, and it is removed when the owner is
        // destroyed.
        ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .addFolder(AccountManager.getInstance().getAccount().getPuid(), folderName)
                .observe(lifecycleOwner, observer);
    }

    public void saveFolderOrder(LifecycleOwner lifecycleOwner, String folderOrders, Observer<Resource2<TData<Folders>>> observer) {
        // folderOrders is one string sent as is, so any joining or encoding of the order is the
        // caller's job.
        ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .folderOrder(AccountManager.getInstance().getAccount().getPuid(), folderOrders)
                .observe(lifecycleOwner, observer);
    }

    public void updateFolder(LifecycleOwner lifecycleOwner, String folderUuid, String folderName, String top, Observer<Resource2<TData<Folders>>> observer) {
        // The new name and the top value are both sent unchanged as strings, and the result
        // reaches only the given observer.
        ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .updateFolder(AccountManager.getInstance().getAccount().getPuid(), folderUuid, folderName, top)
                .observe(lifecycleOwner, observer);
    }

    public void deleteFolder(LifecycleOwner lifecycleOwner, String folderUuids, String noticeIds, Observer<Resource2<TData<Folders>>> observer) {
        // Several folders or notices must already be combined into the single folderUuids and
        // noticeIds strings, because nothing here joins or splits them.
        ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .deleteFolder(AccountManager.getInstance().getAccount().getPuid(), folderUuids, noticeIds)
                .observe(lifecycleOwner, observer);
    }

    public void addNoticeToFolder(LifecycleOwner lifecycleOwner, String folderUuid, String noticeIds, Observer<Resource2<TData<Folders>>> observer) {
        // Targets one folder with possibly several notice ids in one string, and like the other
        // folder edits it returns nothing directly.
        ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .addNoticeToFolder(AccountManager.getInstance().getAccount().getPuid(), folderUuid, noticeIds)
                .observe(lifecycleOwner, observer);
    }

    public LiveData<Resource2<TData<NoticeSendAuthInfo>>> fetchSendAuth(String sourceType, String noticeId) {
        // Both sourceType and noticeId are forwarded without checks.
        return ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .getNoticeSendAuth(AccountManager.getInstance().getAccount().getPuid(), sourceType, noticeId);
    }

    public LiveData<Resource2<TDataList<NotePraiseUser>>> fetchPraiseUsers(String relationId, String lastId, String pageSize, String order) {
        // The second API argument is always the fixed "0", so only relationId and the paging
        // values come from the caller.
        return ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .getPraises(AccountManager.getInstance().getAccount().getPuid(), "0", relationId, lastId, pageSize, order);
    }

    public LiveData<Resource2<TData<NoticeReplyTopResult>>> setReplyTop(String replyId) {
        // Needs only the reply id, with no notice id, unlike deleteReply.
        return ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .replySetTop(AccountManager.getInstance().getAccount().getPuid(), replyId);
    }

    public LiveData<Resource2<TData<NoticeReplyTopResult>>> cancelReplyTop(String replyId) {
        // Mirrors setReplyTop with the same single argument and result type.
        return ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .replyCancelTop(AccountManager.getInstance().getAccount().getPuid(), replyId);
    }

    public LiveData<Resource2<TListData<ContactPersonInfo>>> fetchContactsFull(String noticeId, String sid, String isread, String kw, String page, String pageSize) {
        // Seven positional Strings follow the puid, and the order must match NoticeApi.getReaders.
        return ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .getReaders(AccountManager.getInstance().getAccount().getPuid(), noticeId, sid, isread, kw, page, pageSize);
    }

    public LiveData<Resource2<TData<NoticeInfo>>> sendNoticeRemind(String noticeId, String sendMsgEmail, String sendMsgSms, String sendMsgVoice, String sendMsgApp, String sendMsgWx, String puids, String unPuids) {
        // After noticeId come five sendMsg channel values, then puids and unPuids. All are
        // Strings, so positional order alone keeps them apart.
        return ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .sendNoticeRemind(AccountManager.getInstance().getAccount().getPuid(), noticeId, sendMsgEmail, sendMsgSms, sendMsgVoice, sendMsgApp, sendMsgWx, puids, unPuids);
    }

    public LiveData<Resource2<TData<String>>> deleteReply(String noticeId, String replyId) {
        // Returns TData of String, whereas deleteNotice returns TMsg of String.
        return ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .replyDelete(AccountManager.getInstance().getAccount().getPuid(), noticeId, replyId);
    }

    public LiveData<Resource2<TMsg<String>>> deleteNotice(String noticeId) {
        // Needs only the notice id, with no sid.
        return ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .deleteNotice(AccountManager.getInstance().getAccount().getPuid(), noticeId);
    }

    public LiveData<Resource2<TData<NoticeInfo>>> updateNotice(Map<String, String> params) {
        // Unlike createNotice and sendNotice, no UUID is added, so only the puid and the params
        // map are sent.
        return ApiClient.standard()
                .baseUrl("https://notice.service.example/")
                .create(NoticeApi.class)
                .updateNotice(AccountManager.getInstance().getAccount().getPuid(), params);
    }

    // Reads the "data" array of the response and converts it into folders.
    private List<Folders> parseFoldersJson(String json) {
        // TextUtils.isEmpty also treats null as empty, so a null or "" body returns null before
        // any JSON work.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A body that is not a JSON object throws here, and the catch below turns that into
            // null.
            JSONObject root = NBSJSONObjectInstrumentation.init(json);
            // optJSONArray yields null when "data" is missing or not an array. For example, "{}"
            // gives null, while {"data":[]} gives an empty list.
            JSONArray jsonArray = root.optJSONArray("data");
            if (jsonArray != null) {
                // Uses the shared Gson from GsonHolder instead of building a new one per response.
                Gson jsonConverter = GsonHolder.get();
                // jsonArray is a non-null JSONArray here, so the instanceof test passes and the
                // wrapper's toString branch serializes the array back to text for Gson.
                String string = !(jsonArray instanceof JSONArray) ? jsonArray.toString() : NBSJSONArrayInstrumentation.toString(jsonArray);
                // Type erasure would reduce List<Folders> to a raw List. The token subclass keeps
                // the element type, so Gson builds Folders objects rather than generic maps.
                Type type = new FoldersTypeToken(this).getType();
                // A non-null Gson takes the wrapped fromJson branch. Elements that do not fit
                // Folders throw, and that exception is caught below.
                return !(jsonConverter instanceof Gson) ?
                        jsonConverter.fromJson(string, type) :
                        NBSGsonInstrumentation.fromJson(jsonConverter, string, type);
            }
        } catch (Exception e) {
            // Every failure is printed and swallowed, so callers get null, not an exception.
            e.printStackTrace();
        }
        // Reached when "data" is absent or not an array, or after a caught exception.
        return null;
    }

    public static List parseFolders(NoticeRepository repository, String json) {
        // This static bridge lets FoldersResponseParser reach the private parser through the
        // instance it holds. The raw List return means callers assign it without a compile-time
        // element check.
        return repository.parseFoldersJson(json);
    }
}
