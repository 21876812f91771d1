/*
 * Assembles request and page addresses for several services by string concatenation. Each method
 * appends a fixed path to one host constant, then its query parameters in a fixed order. Free-text
 * values pass through enc, which URL-encodes them and turns null into an empty value. Ids, numbers
 * and other keys are concatenated as given, so a null there becomes the text null, and a value
 * holding & or = splits the query. getUpdateInfo also sends a request; getApproveNoticeUrl reads
 * the current account.
 */
package app;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.base.util.NetworkUtils2;
import app.config.ApiConfig;

/**
 * The request and page URLs of the app's servers, built from their arguments. Free text is
 * URL-encoded; ids go in as given.
 */
public class ApiUrls {

    /**
     * Each host constant ends with a slash, so the paths below are appended without a leading one.
     */
    private static final String NOTICE_HOST = "https://notice.service.example/";
    private static final String GROUP_HOST = "https://group.example/";
    private static final String NOTE_HOST = "https://notes.example/";
    private static final String CLOUD_HOST = "https://cloud-disk.example/";
    private static final String RESOURCE_HOST = "https://mobile-learning.example/";
    private static final String CAST_HOST = "https://x.screencast.example/";
    private static final String PASSPORT_HOST = "https://passport.example/";
    /**
     * Course pages and gas endpoints share ApiConfig.BASE_URL with apiBaseUrl below.
     */
    private static final String COURSE_HOST = ApiConfig.BASE_URL;

    /** The gas API on the primary host; it starts with ApiConfig.primaryHost. */
    public static final String apiBaseUrl = ApiConfig.BASE_URL + "gas/";
    /** The gas API on the old host; it starts with ApiConfig.oldPrefix. */
    public static final String host = ApiConfig.SECONDARY_BASE_URL + "gas/";

    /**
     * URL-encodes in form style as UTF-8; for example, 'a b&c' becomes 'a+b%26c'. Null maps to an
     * empty string, so the parameter is still sent, only empty.
     */
    private static String enc(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            // Rethrowing unchecked keeps the checked exception out of every caller's signature.
            throw new IllegalStateException(e);
        }
    }

    // Notices

    public static String getUploadDataUrl() {
        return NOTICE_HOST + "apis/notice/uploadData";
    }

    public static String getStudyControlUrl() {
        return NOTICE_HOST + "apis/notice/studyControl";
    }

    public static String getPreemptiveAnswerUrl(Context context, int type) {
        // type is an int, so it needs no encoding. The three page addresses differ only in their
        // path.
        return NOTICE_HOST + "page/active/preemptiveAnswer?type=" + type;
    }

    public static String getQuestionUrl(Context context, int type) {
        return NOTICE_HOST + "page/active/question?type=" + type;
    }

    public static String getSignInUrl(Context context, int type) {
        return NOTICE_HOST + "page/active/signIn?type=" + type;
    }

    public static String getCommonSendListUrl(Context context, String userId, String type, String typeFilter, int showFlag, int page) {
        // puid goes in raw while type and typeFilter are encoded. Every parameter is always
        // present; for example, type 'a b' with page 2 yields type=a+b and page=2, and a null
        // typeFilter yields typeFilter= with nothing after it.
        return NOTICE_HOST + "apis/notice/commonSendList?puid=" + userId + "&type=" + enc(type) + "&typeFilter=" + enc(typeFilter)
                + "&showFlag=" + showFlag + "&page=" + page;
    }

    public static String getSendListUrl(Context context, String userId, String type, String typeFilter, int showFlag, int folderId,
                                        int page, String extraFilter) {
        // Same shape as the common send list, plus an int folderId and an encoded extraFilter at
        // the end.
        return NOTICE_HOST + "apis/notice/sendList?puid=" + userId + "&type=" + enc(type) + "&typeFilter=" + enc(typeFilter)
                + "&showFlag=" + showFlag + "&folderId=" + folderId + "&page=" + page + "&extraFilter=" + enc(extraFilter);
    }

    public static String getCourseNoticeListUrl(Context context, String listType, String cpi, String userId, int page) {
        // cpi and puid are concatenated raw; only listType is encoded.
        return NOTICE_HOST + "apis/notice/courseList?listType=" + enc(listType) + "&cpi=" + cpi + "&puid=" + userId
                + "&page=" + page;
    }

    public static String getCourseSearchUrl(Context context, String listType, int pageSize, String keyword, String cpi,
                                            int days, String tag, int sort, int page, String userId) {
        // Parameter order is fixed: listType, pageSize, keyword, cpi, days, tag, sort, page, puid.
        // Only the three text values are encoded.
        return NOTICE_HOST + "apis/notice/courseSearch?listType=" + enc(listType) + "&pageSize=" + pageSize + "&keyword="
                + enc(keyword) + "&cpi=" + cpi + "&days=" + days + "&tag=" + enc(tag) + "&sort=" + sort + "&page=" + page
                + "&puid=" + userId;
    }

    public static String getNoticeSearchUrl(Context context, String listType, int pageSize, String keyword, String tag,
                                            int days, String folderId, int sort, int page, String userId,
                                            String extraFilter, String typeFilter, int showFlag) {
        // Here folderId is a String and goes through enc, unlike the int folderId of
        // getSendListUrl.
        return NOTICE_HOST + "apis/notice/search?listType=" + enc(listType) + "&pageSize=" + pageSize + "&keyword="
                + enc(keyword) + "&tag=" + enc(tag) + "&days=" + days + "&folderId=" + enc(folderId) + "&sort=" + sort
                + "&page=" + page + "&puid=" + userId + "&extraFilter=" + enc(extraFilter) + "&typeFilter=" + enc(typeFilter)
                + "&showFlag=" + showFlag;
    }

    public static String getNoticeListUrl(Context context, String type, int pageSize, String keyword, String tag,
                                          int page, int limit) {
        // type is concatenated as given here, so a null type becomes the text null, while keyword
        // and tag are encoded.
        return NOTICE_HOST + "apis/notice/list?type=" + type + "&pageSize=" + pageSize + "&keyword=" + enc(keyword)
                + "&tag=" + enc(tag) + "&page=" + page + "&limit=" + limit;
    }

    public static String getNoticeReadersUrl(Context context, long noticeId, String idCode, int readFlag, String keyword,
                                             int page, int pageSize) {
        // noticeId is a long; idCode and keyword are encoded.
        return NOTICE_HOST + "apis/notice/readers?noticeId=" + noticeId + "&idCode=" + enc(idCode) + "&readFlag=" + readFlag
                + "&keyword=" + enc(keyword) + "&page=" + page + "&pageSize=" + pageSize;
    }

    public static String getOtherReadersUrl(Context context, long noticeId, String sourceSid, String keyword,
                                            String lastId, int page) {
        // sourceSid goes in raw. lastId is encoded, so a null lastId is sent empty.
        return NOTICE_HOST + "apis/notice/otherReaders?noticeId=" + noticeId + "&sourceSid=" + sourceSid + "&keyword="
                + enc(keyword) + "&lastId=" + enc(lastId) + "&page=" + page;
    }

    /** A reply to a notice (POST: puid, noticeId, parentId, replyId for an edit, content; pictures image0...). */
    public static String getAddNoticeReplyUrl() {
        return NOTICE_HOST + "apis/notice/addReply";
    }

    /** Takes the chosen receivers (puids, comma-joined) off a notice. */
    public static String getRemoveReceiversUrl(long noticeId, String idCode, String puids) {
        // puids is encoded, so its commas travel as %2C; '12,34' becomes '12%2C34'.
        return NOTICE_HOST + "apis/notice/removeReceivers?noticeId=" + noticeId + "&idCode=" + enc(idCode) + "&puids=" + enc(puids);
    }

    public static String getSendAuthUrl(Context context, String appChannelKey, String noticeId) {
        return NOTICE_HOST + "apis/notice/sendAuth?channel=" + enc(appChannelKey) + "&noticeId=" + noticeId;
    }

    public static String getApproveNoticeUrl(Context context, String noticeId, int sourceType, int status, String remark) {
        // The puid at the end is not an argument. It is read from AccountManager's current account
        // each time this is called.
        return NOTICE_HOST + "apis/notice/approve?noticeId=" + noticeId + "&sourceType=" + sourceType + "&status=" + status
                + "&remark=" + enc(remark) + "&puid=" + com.elnoren.study.account.AccountManager.getInstance().getAccount().getPuid();
    }

    // Groups, topics and replies

    public static String getForwardGroupUrl(Context context) {
        return GROUP_HOST + "apis/group/forwardGroups";
    }

    public static String getGroupListUrl(String puid, String keyword, String uuid, String classId) {
        // puid and uuid go in raw; keyword and classId are encoded.
        return GROUP_HOST + "apis/group/list?puid=" + puid + "&keyword=" + enc(keyword) + "&uuid=" + uuid
                + "&classId=" + enc(classId);
    }

    /** The user's group folders, or with a folder's id the groups in it. */
    public static String getGroupFolderUrl(String puid, String folderId) {
        // A null folderId goes through enc and is sent as an empty folderId.
        return GROUP_HOST + "apis/group/folders?puid=" + puid + "&folderId=" + enc(folderId);
    }

    public static String getGroupInfoUrl(String groupId, String bbsid, String puid, int fields) {
        // fields is an int sent as given; the ids are raw.
        return GROUP_HOST + "apis/group/info?groupId=" + groupId + "&bbsid=" + bbsid + "&puid=" + puid + "&fields=" + fields;
    }

    public static String getCourseGroupInfoUrl(String uid, int fields, String courseCircleId) {
        // courseCircleId is sent under the key circleId.
        return GROUP_HOST + "apis/group/courseInfo?uid=" + uid + "&fields=" + fields + "&circleId=" + courseCircleId;
    }

    public static String getCreateGroupUrl(String puid, String name, String folderId) {
        // folderId is encoded and sent under the lowercase key folderid.
        return GROUP_HOST + "apis/group/create?puid=" + puid + "&name=" + enc(name) + "&folderid=" + enc(folderId);
    }

    public static String getGroupIntroduceUrl(String puid, String groupId, String introduce) {
        return GROUP_HOST + "apis/group/setIntroduce?puid=" + puid + "&groupId=" + groupId + "&introduce=" + enc(introduce);
    }

    public static String getRenameGroupUrl(String puid, String groupId, String name) {
        return GROUP_HOST + "apis/group/rename?puid=" + puid + "&groupId=" + groupId + "&name=" + enc(name);
    }

    public static String getGroupCheckUrl(String puid, String groupId, int isCheck) {
        // isCheck is an int sent as given.
        return GROUP_HOST + "apis/group/setCheck?puid=" + puid + "&groupId=" + groupId + "&isCheck=" + isCheck;
    }

    public static String getUploadGroupLogoUrl(String puid, String groupId) {
        return GROUP_HOST + "apis/group/uploadLogo?puid=" + puid + "&groupId=" + groupId;
    }

    public static String getGroupMembersUrl(String puid, String groupId) {
        return GROUP_HOST + "apis/group/members?puid=" + puid + "&groupId=" + groupId;
    }

    /** The applications to join the group, for its creator. */
    public static String getGroupApplicationsUrl(String puid, String groupId) {
        return GROUP_HOST + "apis/group/applications?puid=" + puid + "&groupId=" + groupId;
    }

    public static String getDeleteGroupApplicationUrl(String puid, String groupId, String personId) {
        return GROUP_HOST + "apis/group/deleteApplication?puid=" + puid + "&groupId=" + groupId + "&personId=" + personId;
    }

    /** The persons (puids, comma-separated) that a member adds to the group. */
    public static String getAddGroupMembersUrl(String puid, String groupId, String memberPuids) {
        // memberPuids goes in raw, so '12,34' keeps its literal comma, unlike
        // getRemoveReceiversUrl, which encodes it.
        return GROUP_HOST + "apis/group/addMembers?puid=" + puid + "&groupId=" + groupId + "&memberPuids=" + memberPuids;
    }

    public static String getRemoveGroupMemberUrl(String puid, String groupId, String memberPuid) {
        return GROUP_HOST + "apis/group/removeMember?puid=" + puid + "&groupId=" + groupId + "&memberPuid=" + memberPuid;
    }

    public static String getJoinGroupUrl(String puid, String groupId) {
        return GROUP_HOST + "apis/group/join?puid=" + puid + "&groupId=" + groupId;
    }

    public static String getQuitGroupUrl(String uid, String groupId) {
        // This endpoint keys the user by uid, not puid.
        return GROUP_HOST + "apis/group/quit?uid=" + uid + "&groupId=" + groupId;
    }

    public static String getDismissGroupUrl(String puid, String groupId) {
        return GROUP_HOST + "apis/group/dismiss?puid=" + puid + "&groupId=" + groupId;
    }

    public static String getGroupTopicsUrl(String puid, String groupId, String folderId) {
        // A null folderId is turned into an empty value explicitly. A non-null one is not encoded.
        return GROUP_HOST + "apis/topic/list?puid=" + puid + "&groupId=" + groupId + "&folderId=" + (folderId == null ? "" : folderId);
    }

    public static String getCreateTopicUrl() {
        return GROUP_HOST + "apis/topic/create";
    }

    public static String getReadTopicUrl(String puid, String topicId) {
        return GROUP_HOST + "apis/topic/read?puid=" + puid + "&topicId=" + topicId;
    }

    /** A user's dynamics (puid), in one group when groupId is given. */
    public static String getUserDynamicsUrl(String puid, String groupId) {
        // A null groupId becomes an empty value, so the parameter is always present.
        return GROUP_HOST + "apis/dynamic/list?puid=" + puid + "&groupId=" + (groupId == null ? "" : groupId);
    }

    /** kind: "user" or "group"; attention 1 follows, 0 stops following. */
    public static String getAttentionUrl(String kind, String puid, String id, int attention) {
        // kind becomes a path segment; 'user' gives apis/attention/user. Any other text lands in
        // the path unchanged and unencoded.
        return GROUP_HOST + "apis/attention/" + kind + "?puid=" + puid + "&id=" + id + "&attention=" + attention;
    }

    /** Whom (users) and what (groups) the user follows. */
    public static String getAttentionListUrl(String puid) {
        return GROUP_HOST + "apis/attention/list?puid=" + puid;
    }

    /** The photo of a user's dynamics page. */
    public static String getDynamicPhotoUrl(String puid) {
        return GROUP_HOST + "apis/dynamic/photo?puid=" + puid;
    }

    public static String getDeleteDynamicPhotoUrl(String puid) {
        return GROUP_HOST + "apis/dynamic/photo/delete?puid=" + puid;
    }

    public static String getDeleteTopicUrl(String puid, String topicId) {
        return GROUP_HOST + "apis/topic/delete?puid=" + puid + "&topicId=" + topicId;
    }

    public static String getRenameTopicFolderUrl(String puid, String folderId, String name) {
        return GROUP_HOST + "apis/topic/renameFolder?puid=" + puid + "&folderId=" + folderId + "&name=" + enc(name);
    }

    public static String getAtMeUrl(String puid, String groupId, int page, int pageSize) {
        // groupId goes in raw; page and pageSize are ints.
        return GROUP_HOST + "apis/reply/atMe?puid=" + puid + "&groupId=" + groupId + "&page=" + page + "&pageSize=" + pageSize;
    }

    public static String getSortTopicFoldersUrl(String puid, String groupId, String folderIds) {
        // folderIds is sent raw, so any separators it contains reach the query literally.
        return GROUP_HOST + "apis/topic/sortFolders?puid=" + puid + "&groupId=" + groupId + "&folderIds=" + folderIds;
    }

    public static String getDeleteTopicFolderUrl(String puid, String folderId) {
        return GROUP_HOST + "apis/topic/deleteFolder?puid=" + puid + "&folderId=" + folderId;
    }

    public static String getTopicBodyUrl(String puid, String topicId, String uuid, int maxW) {
        // maxW is an int sent as given.
        return GROUP_HOST + "apis/topic/body?puid=" + puid + "&topicId=" + topicId + "&uuid=" + uuid + "&maxW=" + maxW;
    }

    public static String getPraiseTopicUrl(String puid, String uuid, boolean praise) {
        // praise true selects the praise path and false the cancelPraise path. The query is the
        // same for both.
        return GROUP_HOST + "apis/topic/" + (praise ? "praise" : "cancelPraise") + "?puid=" + puid + "&uuid=" + uuid;
    }

    public static String getTopicRepliesUrl(String puid, long topicId, int maxW, String order, String lastValue, String kw) {
        // order goes in raw. lastValue and kw are encoded, so null ones are sent empty.
        return GROUP_HOST + "apis/reply/list?puid=" + puid + "&topicId=" + topicId + "&maxW=" + maxW + "&order=" + order
                + "&lastValue=" + enc(lastValue) + "&kw=" + enc(kw);
    }

    public static String getDeleteReplyUrl(String puid, long topicId, String replyId) {
        return GROUP_HOST + "apis/reply/delete?puid=" + puid + "&topicId=" + topicId + "&replyId=" + replyId;
    }

    public static String getAddReplyUrl() {
        // The bare endpoint; the overload below puts every field in the query instead.
        return GROUP_HOST + "apis/reply/add";
    }

    public static String getAddReplyUrl(String puid, String topicId, int parentId, int replyId, String content) {
        // content is encoded, so 'hi there' becomes 'hi+there'. parentId and replyId are ints.
        return GROUP_HOST + "apis/reply/add?puid=" + puid + "&topicId=" + topicId + "&parentId=" + parentId
                + "&replyId=" + replyId + "&content=" + enc(content);
    }

    public static String getReportUrl(String puid, String type, long sourceId, String reason) {
        // type goes in raw, sourceId is a long and reason is encoded.
        return GROUP_HOST + "apis/report/add?puid=" + puid + "&type=" + type + "&sourceId=" + sourceId + "&reason=" + enc(reason);
    }

    public static String getTopicReadersUrl(String puid, String topicId) {
        return GROUP_HOST + "apis/topic/readers?puid=" + puid + "&topicId=" + topicId;
    }

    public static String getMoveTopicUrl(String puid, String topicId, String folderId) {
        return GROUP_HOST + "apis/topic/move?puid=" + puid + "&topicId=" + topicId + "&folderId=" + folderId;
    }

    public static String getActiveUrl(String call, String puid, long activeId) {
        // call becomes a path segment, unchanged and unencoded.
        return GROUP_HOST + "apis/active/" + call + "?puid=" + puid + "&activeId=" + activeId;
    }

    public static String getScoreUrl(String puid, String id, int type, double score) {
        // score is appended through Double.toString. 4 gives 4.0, 0.5 gives 0.5, and values from
        // 10^7 up switch to exponent form, so 1e7 gives 1.0E7.
        return GROUP_HOST + "apis/score/add?puid=" + puid + "&id=" + id + "&type=" + type + "&score=" + score;
    }

    public static String getTopicDiscussUrl(long topicId) {
        return GROUP_HOST + "page/topic/discuss?topicId=" + topicId;
    }

    public static String getPraiseReplyUrl(String puid, int replyId) {
        // Praising and cancelling a reply use two methods here, unlike the flag of
        // getPraiseTopicUrl. replyId is an int.
        return GROUP_HOST + "apis/reply/praise?puid=" + puid + "&replyId=" + replyId;
    }

    public static String getCancelPraiseReplyUrl(String puid, int replyId) {
        return GROUP_HOST + "apis/reply/cancelPraise?puid=" + puid + "&replyId=" + replyId;
    }

    public static String getReplyPositionUrl(String uid, int replyId) {
        // This endpoint keys the user by uid, not puid.
        return GROUP_HOST + "apis/reply/position?uid=" + uid + "&replyId=" + replyId;
    }

    // Screen cast pages

    public static String getTopicCastUrl(long topicId) {
        // topicId is a long; this is a page address on the cast host.
        return CAST_HOST + "page/topic?topicId=" + topicId;
    }

    public static String getReplyCastUrl(String uuid) {
        return CAST_HOST + "page/reply?uuid=" + uuid;
    }

    public static String getReplyUrl(String uuid) {
        // Both aliases return exactly getReplyCastUrl(uuid).
        return getReplyCastUrl(uuid);
    }

    public static String getReplyUuidUrl(String uuid) {
        return getReplyCastUrl(uuid);
    }

    // Notes

    public static String getNoteListUrl(Context context, String puid, String folderId, String keyword, int sort, String tag,
                                        int pageSize, int imageWidth, int page, int limit) {
        // folderId is sent raw under the key cid; keyword and tag are encoded.
        return NOTE_HOST + "apis/note/list?puid=" + puid + "&cid=" + folderId + "&keyword=" + enc(keyword) + "&sort=" + sort
                + "&tag=" + enc(tag) + "&pageSize=" + pageSize + "&imageWidth=" + imageWidth + "&page=" + page
                + "&limit=" + limit;
    }

    /** Where a note's attachments are sent as a multipart form. */
    public static String getNoteAttachmentUploadUrl() {
        return NOTE_HOST + "apis/note/attachment/upload";
    }

    public static String getPraiseUrl(Context context, String noteId) {
        // noteId is also sent under the key cid.
        return NOTE_HOST + "apis/note/praise?cid=" + noteId;
    }

    public static String getCancelPraiseUrl(Context context, String noteId) {
        return NOTE_HOST + "apis/note/cancelPraise?cid=" + noteId;
    }

    public static String getNoteReadersUrl(Context context, String noteId, int page, int pageSize) {
        // page and pageSize are ints.
        return NOTE_HOST + "apis/note/readers?cid=" + noteId + "&page=" + page + "&pageSize=" + pageSize;
    }

    public static String getNotePraiseUsersUrl(String noteId, int page, int pageSize) {
        return NOTE_HOST + "apis/note/praiseUsers?cid=" + noteId + "&page=" + page + "&pageSize=" + pageSize;
    }

    /** A friend request from the user to the person (friendPuid) with its message. */
    public static String getAddFriendUrl(String puid, String friendPuid, String content) {
        // content is encoded; friendPuid goes in raw.
        return PASSPORT_HOST + "api/friend/add?puid=" + puid + "&friendPuid=" + friendPuid + "&content=" + enc(content);
    }

    /** The user's answer (agree) to the person's friend request. */
    public static String getAgreeFriendUrl(String puid, String friendPuid) {
        return PASSPORT_HOST + "api/friend/agree?puid=" + puid + "&friendPuid=" + friendPuid;
    }

    /** A new share range of the user's notes; the answer's data holds {"usersGroupId"}. */
    public static String getCreateUsersGroupUrl(String puid) {
        return NOTE_HOST + "apis/note/usersGroup/create?puid=" + puid;
    }

    public static String getUsersGroupUrl(String usersGroupId) {
        // usersGroupId is encoded, so a null one is sent empty.
        return NOTE_HOST + "apis/note/usersGroup/get?usersGroupId=" + enc(usersGroupId);
    }

    public static String getSaveUsersGroupUrl() {
        return NOTE_HOST + "apis/note/usersGroup/save";
    }

    /** The order of the groups that the notes show (POST puid, groupIds). */
    public static String getNoteGroupSortUrl() {
        return NOTE_HOST + "apis/note/groupSort";
    }

    /** The title and picture of a web page that a note links to. */
    public static String getLinkInfoUrl(String link) {
        // The whole link is encoded, so its own ? and = do not end or split the query; 'a?b=1'
        // becomes 'a%3Fb%3D1'.
        return NOTE_HOST + "apis/note/link?url=" + enc(link);
    }

    // Cloud folders

    public static String getPersonalFolderWebUrl(String resId, int pageSize) {
        // The resid and shareid keys are lowercase; their values go in raw.
        return CLOUD_HOST + "page/folder/personal?resid=" + resId + "&pageSize=" + pageSize;
    }

    public static String getShareFolderWebUrl(String resId, String shareId, int pageSize) {
        return CLOUD_HOST + "page/folder/share?resid=" + resId + "&shareid=" + shareId + "&pageSize=" + pageSize;
    }

    public static String getUnitFolderWebUrl(String resId, int pageSize) {
        return CLOUD_HOST + "page/folder/unit?resid=" + resId + "&pageSize=" + pageSize;
    }

    public static String getPptViewerUrl() {
        return CLOUD_HOST + "page/ppt/viewer";
    }

    // Resources

    public static String getUploadResourceUrl() {
        return RESOURCE_HOST + "apis/resource/upload";
    }

    public static String getUploadResourcesUrl(String uid) {
        // uid goes in raw.
        return RESOURCE_HOST + "apis/resource/uploadAll?uid=" + uid;
    }

    public static String getAddResourceUrl() {
        return RESOURCE_HOST + "apis/resource/add";
    }

    public static String getUserResourcesUrl(String uid) {
        return RESOURCE_HOST + "apis/resource/list?uid=" + uid;
    }

    public static String getSaveFolderUrl() {
        return RESOURCE_HOST + "apis/resource/folder";
    }

    public static String getEditFolderUrl(String uid, String key, String name, int shareType) {
        // Appends a query to getSaveFolderUrl, so both share one path. uid goes in raw, key and
        // name are encoded, shareType is an int.
        return getSaveFolderUrl() + "?uid=" + uid + "&key=" + enc(key) + "&name=" + enc(name) + "&shareType=" + shareType;
    }

    public static String getSaveOrderUrl() {
        return RESOURCE_HOST + "apis/resource/order";
    }

    public static String getStickResourceUrl() {
        return RESOURCE_HOST + "apis/resource/top";
    }

    public static String getMoveResourcesUrl() {
        return RESOURCE_HOST + "apis/resource/move";
    }

    public static String getCollectResourceUrl() {
        return RESOURCE_HOST + "apis/resource/collect";
    }

    public static String getDeleteResourceUrl(String key, String cataid) {
        // Same path as getDeleteUserResourceUrl, without the uid parameter.
        return RESOURCE_HOST + "apis/resource/delete?key=" + enc(key) + "&cataid=" + cataid;
    }

    public static String getDeleteUserResourceUrl(String uid, String key, String cataid) {
        return RESOURCE_HOST + "apis/resource/delete?uid=" + uid + "&key=" + enc(key) + "&cataid=" + cataid;
    }

    public static String getSubscriptUrl(String key, String cataid) {
        // Same subscribe path as getUserSubscriptUrl, without the uid parameter.
        return RESOURCE_HOST + "apis/resource/subscribe?key=" + enc(key) + "&cataid=" + cataid;
    }

    public static String getUserSubscriptUrl(String uid, String key, String cataid) {
        return RESOURCE_HOST + "apis/resource/subscribe?uid=" + uid + "&key=" + enc(key) + "&cataid=" + cataid;
    }

    public static String buildMarketUrl(String title, String fid) {
        // title is encoded; fid goes in raw.
        return RESOURCE_HOST + "page/market?title=" + enc(title) + "&fid=" + fid;
    }

    public static String getVideoUrlByCrc(String crc) {
        return RESOURCE_HOST + "apis/video/byCrc?crc=" + crc;
    }

    // Courses

    public static String getCourseListUrl() {
        return COURSE_HOST + "page/course/list";
    }

    public static String getCourseWebUrl(String courseId) {
        return COURSE_HOST + "page/course?courseId=" + courseId;
    }

    /** A class's page of the course web site: discuss, groupChat, wrongQuestions, statistics. */
    public static String getClassPageUrl(String page, String courseId, String classId) {
        // page becomes a path segment; 'discuss' gives page/course/discuss followed by courseId
        // and classId.
        return COURSE_HOST + "page/course/" + page + "?courseId=" + courseId + "&classId=" + classId;
    }

    public static String getChapterSettingUrl() {
        return COURSE_HOST + "gas/course/chapterSetting";
    }

    public static String getSaveCourseKnowledgeUrl() {
        return COURSE_HOST + "gas/knowledge/save";
    }

    public static String getCourseSyncUrl() {
        return COURSE_HOST + "gas/course/sync";
    }

    public static String getSearchKnowledgeUrl(String courseId, String keyword) {
        return COURSE_HOST + "gas/knowledge/search?courseId=" + courseId + "&keyword=" + enc(keyword);
    }

    public static String getVerifyKnowledgeCodeUrl(String knowledgeId, String code) {
        return COURSE_HOST + "gas/knowledge/verify?knowledgeId=" + knowledgeId + "&code=" + enc(code);
    }

    public static String getRenameKnowledgeUrl(String courseId, String knowledgeId, String name) {
        // name is encoded; courseId and knowledgeId go in raw.
        return COURSE_HOST + "gas/knowledge/rename?courseId=" + courseId + "&knowledgeId=" + knowledgeId + "&name=" + enc(name);
    }

    public static String getFetchMyCoursesUrl() {
        return COURSE_HOST + "gas/mycourse/state";
    }

    public static String getMyCourseListUrl(String mcode) {
        return COURSE_HOST + "gas/mycourse/list?mcode=" + mcode;
    }

    /** Makes a course folder (name, pid) or renames one (key, name). */
    public static String getCourseFolderUrl() {
        return COURSE_HOST + "gas/mycourse/folder";
    }

    public static String getCreateCourseUrl() {
        return COURSE_HOST + "page/course/create";
    }

    public static String getOptionalCourseUrl() {
        return COURSE_HOST + "page/course/optional";
    }

    public static String getImportCourseUrl() {
        return COURSE_HOST + "page/course/import";
    }

    public static String getDeleteCourseFolderUrl(String courseId, String classId, String cfid) {
        return COURSE_HOST + "gas/coursefolder/delete?courseId=" + courseId + "&classId=" + classId + "&cfid=" + cfid;
    }

    public static String getMoveCourseDataUrl(String classId, String key, long cfid) {
        // key goes in raw and cfid is a long.
        return COURSE_HOST + "gas/coursefolder/move?classId=" + classId + "&key=" + key + "&cfid=" + cfid;
    }

    /** A chapter with its cards (their titles and descriptions). */
    public static String getKnowledgeCardsUrl(String courseId, String knowledgeId) {
        // The fields selector is fixed text whose parentheses and commas are not encoded; the ids
        // go in raw.
        return COURSE_HOST + "gas/knowledge?id=" + knowledgeId + "&courseid=" + courseId
                + "&fields=id,name,label,layer,card.fields(id,title,description)&view=json";
    }

    /** Materials (form field data, their JSON) put into a class's label. */
    public static String getAddCourseDataUrl(String classId, String cfid) {
        return COURSE_HOST + "gas/coursefolder/add?classId=" + classId + "&cfid=" + cfid;
    }

    public static String getRemoveCourseDataUrl(String classId, String keys) {
        // keys goes in raw.
        return COURSE_HOST + "gas/coursefolder/remove?classId=" + classId + "&keys=" + keys;
    }

    public static String getFolderItemsUrl(String courseId, String classId, long cfid, int type, String cpi) {
        // cfid is a long, type an int, and cpi goes in raw.
        return COURSE_HOST + "gas/coursefolder?courseId=" + courseId + "&classId=" + classId + "&cfid=" + cfid + "&type="
                + type + "&cpi=" + cpi;
    }

    public static String getClassQrCodeUrl(String clazzId) {
        return COURSE_HOST + "gas/clazz/qrcode?clazzid=" + clazzId;
    }

    public static String authorityUrl(String courseId, String knowledgeId) {
        // Built on apiBaseUrl, so it lands under the gas path of ApiConfig.BASE_URL.
        return apiBaseUrl + "knowledgeauthority?courseid=" + courseId + "&knowledgeid=" + knowledgeId + "&view=json";
    }

    public static String signedAuthorityUrl(String data, String courseId, String uid, String signature) {
        // data is encoded, but signature is appended raw, so it has to be URL-safe already.
        return apiBaseUrl + "knowledgeauthority?data=" + enc(data) + "&courseid=" + courseId + "&userid=" + uid
                + "&sign=" + signature + "&view=json";
    }

    /** knowledge id, puid, clazz id, course id. */
    public static String signedKnowledgeUrlFormat() {
        // A pattern for String.format with four %s slots, in the order of the comment above.
        // Formatting with 'k', 'u', 'c', 'o' yields knowledgeid=k&userid=u&clazzid=c&courseid=o;
        // the values are not encoded.
        return ApiConfig.primaryHost + "knowledge/cards?knowledgeid=%s&userid=%s&clazzid=%s&courseid=%s&view=json";
    }

    public static String encodedUrl(String puid, String courseId, String clazzId, String knowledgeId, String enc) {
        return ApiConfig.primaryHost + "knowledge/encoded?userid=" + puid + "&courseid=" + courseId + "&clazzid=" + clazzId
                + "&knowledgeid=" + knowledgeId + "&enc=" + enc;
    }

    public static String secondaryEncodedUrl(String puid, String courseId, String clazzId, String knowledgeId, String enc) {
        // Same query as encodedUrl, only on ApiConfig.secondaryHost.
        return ApiConfig.secondaryHost + "knowledge/encoded?userid=" + puid + "&courseid=" + courseId + "&clazzid="
                + clazzId + "&knowledgeid=" + knowledgeId + "&enc=" + enc;
    }

    public static String versionUrl(String puid) {
        // The version and status queries both sit on ApiConfig.serviceBaseUrl.
        return ApiConfig.serviceBaseUrl + "knowledge/version?userid=" + puid;
    }

    public static String statusUrl(String puid, String version) {
        return ApiConfig.serviceBaseUrl + "knowledge/status?userid=" + puid + "&version=" + version;
    }

    /**
     * baseUrl with param appended as its query.
     */
    public static String sign(String baseUrl, String param) {
        // Picks the separator by whether baseUrl already contains '?'. sign('x?a=1', 'b=2') gives
        // 'x?a=1&b=2', and sign('x', 'b=2') gives 'x?b=2'. param is appended unencoded.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + param;
    }

    // Account and app

    public static String getUploadPhotoUrl(String uid) {
        return PASSPORT_HOST + "api/photo/upload?uid=" + uid;
    }

    public static String getUserInfoUrl(String puid, String account, String name) {
        // A null puid becomes empty explicitly; account and name go through enc.
        return PASSPORT_HOST + "api/userinfo?puid=" + (puid == null ? "" : puid) + "&account=" + enc(account)
                + "&name=" + enc(name);
    }

    /**
     * Asks the update url about the given app; the server's answer, or null.
     */
    public static String getUpdateInfo(String appId, String url) {
        // Sends the request through NetworkUtils2.get and returns its answer directly, so the
        // caller waits for it. appId is encoded and added with the same separator rule as sign.
        return NetworkUtils2.get(url + (url.contains("?") ? "&" : "?") + "appId=" + enc(appId), false);
    }

    public static String getTeachToolUrl() {
        return COURSE_HOST + "page/tools/teach";
    }

    public static String getCreateToolUrl() {
        return COURSE_HOST + "page/tools/create";
    }

    public static String getCommonToolUrl() {
        return COURSE_HOST + "page/tools/common";
    }

    public static String getLearnRecordUrl() {
        return COURSE_HOST + "page/learn/record";
    }

    public static String getVideoMeetingUrl() {
        return COURSE_HOST + "page/meeting";
    }

    public static String getMoreUrl() {
        return COURSE_HOST + "page/more";
    }
}
