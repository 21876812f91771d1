/*
 * Declares, as a Retrofit interface, the HTTP calls for notices, folders, replies, readers,
 * praises, reminders and share read logs. Each method maps to one relative path and sends its
 * arguments as query parameters (GET) or form fields (POST). It returns a LiveData of Resource2
 * wrapping the parsed body. Every argument is a String or a String map, so numbers, flags and id
 * lists must be formatted by the caller.
 */
package app.notice.select;

import android.arch.lifecycle.LiveData;

import reader.epub.ui.Resource2;

import com.elnoren.mobile.group.PraiseResult;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.NotePraiseUser;
import com.elnoren.mobile.note.TListData;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.NoticeReplyTopResult;
import com.elnoren.mobile.notify.bean.ExternalReadDetailsInfo;
import com.elnoren.mobile.notify.bean.ExternalReadListInfo;
import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.bean.NoticeDetailsPersonnel;
import com.elnoren.mobile.notify.bean.NoticeReadResult;
import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;
import com.elnoren.mobile.notify.bean.ReplyLocation;
import com.elnoren.mobile.notify.bean.TListNewData;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.loader.Result;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;
import com.fanzhou.to.TMsg;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

/**
 * Retrofit generates the implementation from these annotations. The LiveData<Resource2<...>>
 * return type works only if the Retrofit instance has a call adapter producing it.
 */
public interface NoticeApi {
    /**
     * Interface fields are implicitly public static final. The trailing slash lets Retrofit append
     * the relative paths below to this base.
     */
    String noticeUrl = "https://service-a.example/";

    /**
     * puid and uuid go as named form fields, and every body entry becomes a further field. A null
     * puid or uuid is left out, while a null key or value in body makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("apis/notice/sendNotice")
    LiveData<Resource2<TData<NoticeInfo>>> sendNotice(@Field("puid") String puid,
                                                      @Field("uuid") String uuid,
                                                      @FieldMap Map<String, String> body);

    /**
     * Same form-encoded shape as sendNotice but without uuid; all notice fields travel in body.
     */
    @FormUrlEncoded
    @POST("apis/notice/updateNotice")
    LiveData<Resource2<TData<NoticeInfo>>> updateNotice(@Field("puid") String puid,
                                                        @FieldMap Map<String, String> body);

    /**
     * Unlike most calls here, the body is parsed as TMsg<String> rather than a TData wrapper.
     */
    @GET("apis/notice/deleteNotice")
    LiveData<Resource2<TMsg<String>>> deleteNotice(@Query("puid") String puid,
                                                   @Query("noticeId") String noticeId);

    /**
     * Takes the same three query parameters and result type as cancelNoticeTop and recallNotice.
     */
    @GET("apis/notice/setNoticeTop")
    LiveData<Resource2<TData<NoticeInfo>>> setNoticeTop(@Query("puid") String puid,
                                                        @Query("noticeId") String noticeId,
                                                        @Query("sid") String sid);

    /**
     * Only the folder name is sent; the reply is parsed as TData<Folders>.
     */
    @GET("apis/notice/addFolder")
    LiveData<Resource2<TData<Folders>>> addFolder(@Query("puid") String puid,
                                                  @Query("folder_name") String folderName);

    /**
     * Retrofit drops null query values, so passing null for folder_name or top leaves that
     * parameter out of the URL.
     */
    @GET("apis/notice/updateFolder")
    LiveData<Resource2<TData<Folders>>> updateFolder(@Query("puid") String puid,
                                                     @Query("folder_uuid") String folderUuid,
                                                     @Query("folder_name") String folderName,
                                                     @Query("top") String top);

    /**
     * folder_uuids and noticeIds are single strings, so several ids must be joined by the caller.
     * An empty string still sends the parameter; null omits it.
     */
    @GET("apis/notice/deleteFolder")
    LiveData<Resource2<TData<Folders>>> deleteFolder(@Query("puid") String puid,
                                                     @Query("folder_uuids") String folderUuids,
                                                     @Query("noticeIds") String noticeIds);

    /**
     * noticeIds follows the same joined-string convention, while folder_uuid names one folder.
     */
    @GET("apis/notice/addNoticeToFolder")
    LiveData<Resource2<TData<Folders>>> addNoticeToFolder(@Query("puid") String puid,
                                                          @Query("folder_uuid") String folderUuid,
                                                          @Query("noticeIds") String noticeIds);

    /**
     * The whole ordering travels as one folderOrders string whose format the caller builds.
     */
    @GET("apis/notice/folderOrder")
    LiveData<Resource2<TData<Folders>>> folderOrder(@Query("puid") String puid,
                                                    @Query("folderOrders") String folderOrders);

    /**
     * The only call whose body is parsed straight into a List with no TData wrapper.
     */
    @GET("apis/notice/getFolders")
    LiveData<Resource2<List<Folders>>> getFolders(@Query("puid") String puid);

    @GET("apis/notice/getSendNoticeParams")
    LiveData<Resource2<TData<NoticeDetailsPersonnel>>> getSendNoticeParams(@Query("puid") String puid,
                                                                           @Query("noticeId") String noticeId);

    /**
     * All three ids go in the query string; the result is TData<String>.
     */
    @GET("apis/notice/replyDelete")
    LiveData<Resource2<TData<String>>> replyDelete(@Query("puid") String puid,
                                                   @Query("noticeId") String noticeId,
                                                   @Query("replyId") String replyId);

    /**
     * Differs from replyCancelTop only in its path; both send puid and replyId and parse a
     * NoticeReplyTopResult.
     */
    @GET("apis/notice/replySetTop")
    LiveData<Resource2<TData<NoticeReplyTopResult>>> replySetTop(@Query("puid") String puid,
                                                                 @Query("replyId") String replyId);

    @GET("apis/notice/replyCancelTop")
    LiveData<Resource2<TData<NoticeReplyTopResult>>> replyCancelTop(@Query("puid") String puid,
                                                                    @Query("replyId") String replyId);

    /**
     * from is forwarded unchanged alongside the two ids; the result is a ReplyLocation.
     */
    @GET("apis/notice/getReplyPageNumber")
    LiveData<Resource2<TData<ReplyLocation>>> getReplyPageNumber(@Query("puid") String puid,
                                                                 @Query("noticeId") String noticeId,
                                                                 @Query("replyId") String replyId,
                                                                 @Query("from") String from);

    /**
     * Any of the five parameters passed as null is dropped from the URL. The body is parsed as
     * TMsg<NoticeInfo>.
     */
    @GET("apis/notice/getNotice")
    LiveData<Resource2<TMsg<NoticeInfo>>> getNotice(@Query("puid") String puid,
                                                    @Query("id") String id,
                                                    @Query("sid") String sid,
                                                    @Query("s_noticeId") String s_noticeId,
                                                    @Query("maxW") String maxW);

    @GET("apis/notice/recallNotice")
    LiveData<Resource2<TData<NoticeInfo>>> recallNotice(@Query("puid") String puid,
                                                        @Query("noticeId") String noticeId,
                                                        @Query("sid") String sid);

    @GET("apis/notice/cancelNoticeTop")
    LiveData<Resource2<TData<NoticeInfo>>> cancelNoticeTop(@Query("puid") String puid,
                                                           @Query("noticeId") String noticeId,
                                                           @Query("sid") String sid);

    /**
     * Pages with lastId and pageSize, whereas getReaders takes a page number. Both parse
     * TListData<ContactPersonInfo>.
     */
    @GET("apis/notice/getOtherReaders")
    LiveData<Resource2<TListData<ContactPersonInfo>>> getOtherReaders(@Query("puid") String puid,
                                                                      @Query("noticeId") String noticeId,
                                                                      @Query("sid") String sid,
                                                                      @Query("kw") String kw,
                                                                      @Query("lastId") String lastId,
                                                                      @Query("pageSize") String pageSize);

    /**
     * isread, page and pageSize are strings chosen by the caller and sent as given.
     */
    @GET("apis/notice/getReaders")
    LiveData<Resource2<TListData<ContactPersonInfo>>> getReaders(@Query("puid") String puid,
                                                                 @Query("noticeId") String noticeId,
                                                                 @Query("sid") String sid,
                                                                 @Query("isread") String isread,
                                                                 @Query("kw") String kw,
                                                                 @Query("page") String page,
                                                                 @Query("pageSize") String pageSize);

    /**
     * Pages by page number like getReaders. order, maxW and from are forwarded unchanged, and null
     * values are left out.
     */
    @GET("apis/notice/getReplys")
    LiveData<Resource2<TDataList<TopicReply>>> getReplys(@Query("puid") String puid,
                                                         @Query("noticeId") String noticeId,
                                                         @Query("sid") String sid,
                                                         @Query("page") String page,
                                                         @Query("pageSize") String pageSize,
                                                         @Query("order") String order,
                                                         @Query("maxW") String maxW,
                                                         @Query("from") String from);

    /**
     * Each send_msg_ parameter is separate, so the caller sets each independently. puids and
     * un_puids are single joined strings.
     */
    @GET("apis/notice/sendNoticeRemind")
    LiveData<Resource2<TData<NoticeInfo>>> sendNoticeRemind(@Query("puid") String puid,
                                                            @Query("noticeId") String noticeId,
                                                            @Query("send_msg_email") String send_msg_email,
                                                            @Query("send_msg_sms") String send_msg_sms,
                                                            @Query("send_msg_voice") String send_msg_voice,
                                                            @Query("send_msg_app") String send_msg_app,
                                                            @Query("send_msg_wx") String send_msg_wx,
                                                            @Query("puids") String puids,
                                                            @Query("un_puids") String un_puids);

    /**
     * Maps to the getPraises_v2 path despite the method name, and pages with lastId, pageSize and
     * order.
     */
    @GET("apis/notice/getPraises_v2")
    LiveData<Resource2<TDataList<NotePraiseUser>>> getPraises(@Query("puid") String puid,
                                                              @Query("type") String type,
                                                              @Query("relationId") String relationId,
                                                              @Query("lastId") String lastId,
                                                              @Query("pageSize") String pageSize,
                                                              @Query("order") String order);

    /**
     * type and relationId identify the target, while isPraise is passed as a string on the same
     * path.
     */
    @GET("apis/notice/addOrCancelPraise")
    LiveData<Resource2<TData<PraiseResult>>> addOrCancelPraise(@Query("puid") String puid,
                                                               @Query("type") String type,
                                                               @Query("relationId") String relationId,
                                                               @Query("isPraise") String isPraise);

    /**
     * The two share-log calls send no puid. readLogList pages with offVal and pageSize and parses
     * TListNewData<ExternalReadDetailsInfo>.
     */
    @GET("apis/share/readLogList")
    LiveData<Resource2<TListNewData<ExternalReadDetailsInfo>>> readLogList(@Query("type") String type,
                                                                    @Query("sid") String sid,
                                                                    @Query("browserType") String browserType,
                                                                    @Query("offVal") String offVal,
                                                                    @Query("pageSize") String pageSize);

    /**
     * needCount is a string flag; the result is TListNewData<ExternalReadListInfo>.
     */
    @GET("apis/share/readLogTong")
    LiveData<Resource2<TListNewData<ExternalReadListInfo>>> readLogTong(@Query("type") String type,
                                                                    @Query("sid") String sid,
                                                                    @Query("needCount") String needCount);


    /**
     * Same request shape as sendNotice: puid and uuid fields plus the body map, on its own path.
     */
    @FormUrlEncoded
    @POST("apis/notice/sendNoticeAttachment")
    LiveData<Resource2<TData<NoticeInfo>>> sendNoticeAttachment(@Field("puid") String puid,
                                                                @Field("uuid") String uuid,
                                                                @FieldMap Map<String, String> body);

    /**
     * A second base constant, declared between methods. It ends in a slash like noticeUrl; which
     * base serves a call is fixed where the Retrofit instance is built.
     */
    String shareUrl = "https://service-b.example/";

    /**
     * Three ids in the query string; the result is TData<NoticeReadResult>.
     */
    @GET("apis/notice/readNotice")
    LiveData<Resource2<TData<NoticeReadResult>>> readNotice(@Query("puid") String puid,
                                                            @Query("noticeId") String noticeId,
                                                            @Query("sid") String sid);

    /**
     * sourceType is forwarded verbatim with noticeId.
     */
    @GET("apis/notice/getNoticeSendAuth")
    LiveData<Resource2<TData<NoticeSendAuthInfo>>> getNoticeSendAuth(@Query("puid") String puid,
                                                                     @Query("sourceType") String sourceType,
                                                                     @Query("noticeId") String noticeId);

    /**
     * Sends the whole payload as one data field and parses a plain Result without TData. The path
     * lacks the apis/ prefix.
     */
    @FormUrlEncoded
    @POST("active/publishActiveNotice")
    LiveData<Resource2<Result>> publishActiveNotice(@Field("puid") String puid, @Field("data") String data);

    /**
     * notice/sendNotice and apis/notice/sendNotice resolve to different URLs against the same
     * base.
     */
    @FormUrlEncoded
    @POST("notice/sendNotice")
    LiveData<Resource2<Result>> sendNoticeData(@Field("puid") String puid, @Field("data") String data);

}
