/*
 * Applies one notice-detail load result to NoticeDetailActivity. Code 1 marks the notice read,
 * stores a flattened copy through the activity's task helper and cache, then binds the notice.
 * Code -1 drops any cached copy, announces it with a NoticeItem event and clears the notice. Other
 * codes first fall back to the task helper's stored copy when it has entries; otherwise they show
 * an error and clear the notice. After a successful resource with data, a blocked load marks the
 * reply list busy and may release it. All state is read and written through the owner activity.
 */
package app.notice.ui;

import notice.model.NoticeItem;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.notify.NoticeInfo;
import com.fanzhou.to.TMsg;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import reader.epub.ui.Resource2;
import app.common.json.GsonHolder;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

@NBSInstrumented
public class NoticeLoadObserver implements Observer<Resource2<TMsg<NoticeInfo>>> {
    public final NoticeDetailActivity owner;

    public NoticeLoadObserver(NoticeDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<TMsg<NoticeInfo>> tMsgResource) {
        // The loading view is hidden for every result. A failed resource changes nothing else.
        owner.getLoadingView().setVisibility(View.GONE);
        if (tMsgResource.isSuccess()) {
            TMsg<NoticeInfo> tMsg = tMsgResource.data;
            if (tMsg == null) {
                return;
            }

            if (tMsg.getResult() == 1) {
                NoticeInfo notice = tMsg.getMsg();
                if (notice != null) {
                    NoticeDetailActivity.setReadFlag(owner, notice, 1);
                    owner.setOptionListener(notice);
                    // The stored copy keeps its list fields (images, recipient names, replies) as
                    // JSON strings. The fallback branch below parses them back into lists.
                    NoticeInfo describer = new NoticeInfo();
                    describer.setId(notice.getId());
                    describer.setTitle(notice.getTitle());
                    describer.setContent(notice.getContent());
                    describer.setImgStr(GsonHolder.get().toJson(notice.getImgs()));
                    describer.setCreaterPuid(notice.getCreaterPuid());
                    describer.setToNamesStr(GsonHolder.get().toJson(notice.getToNames()));
                    describer.setCreaterName(notice.getCreaterName());
                    describer.setSend_sign(notice.getSend_sign());
                    describer.setReplyStr(GsonHolder.get().toJson(notice.getReply()));
                    describer.setSourceType(notice.getSourceType());  //数据类型
                    describer.setIdCode(notice.getIdCode());
                    describer.setTag(notice.getTag());
                    describer.setAttachment(notice.getAttachment());
                    describer.setInsertTime(notice.getInsertTime());
                    describer.setCount_all(notice.getCount_all());
                    describer.setCount_read(notice.getCount_read());
                    describer.setLogo(notice.getLogo());
                    describer.setLetterMode(notice.getLetterMode());
                    describer.setIsRtf(notice.getIsRtf());
                    describer.setRtf_content(notice.getRtf_content());
                    // A read status of 0 is stored as 1, which matches setReadFlag with 1 above.
                    // Any other value, for example 2, is kept as received.
                    int readStatus = notice.getIsread();
                    if (readStatus == 0) {
                        describer.setIsread(1);
                    } else {
                        describer.setIsread(notice.getIsread());
                    }
                    // Both stores receive the same object. The -1 branch later finds it in the
                    // cache and deletes it from both stores, while the fallback branch reads it
                    // from the task helper.
                    owner.getNoticeTaskHelper().save(describer);
                    owner.getNoticeCache().save(describer);

                    NoticeDetailActivity.setNotice(owner, notice);
                    // A notice that arrives with folder id 0 takes the activity's folder id
                    // instead. For example, 0 becomes 7 when the activity holds 7.
                    if (NoticeDetailActivity.getNotice(owner).getFolderId() == 0) {
                        NoticeDetailActivity.getNotice(owner).setFolderId(owner.getFolderId());
                    }
                    owner.bindNoticeData();
                    owner.updateCollectButton();
                }

            } else if (tMsg.getResult() == -1) {
                // Code -1 shows the error message first, if there is one. A copy cached under the
                // id as a string (id 123 gives key "123") is posted as a NoticeItem with 1 and
                // then removed from both stores. The notice is cleared either way.
                if (StringUtils.isNotEmpty(tMsg.getErrorMsg())) {
                    ToastUtils.show(owner.getHostActivity(), tMsg.getErrorMsg());
                }
                NoticeInfo entity = owner.getNoticeCache().get(NoticeDetailActivity.getNoticeId(owner) + "");
                if (entity != null) {
                    EventBus.getDefault().post(new NoticeItem(entity, 1));
                    owner.getNoticeCache().delete(NoticeDetailActivity.getNoticeId(owner) + "");
                    owner.getNoticeTaskHelper().delete(NoticeDetailActivity.getNoticeId(owner) + "");
                }
                NoticeDetailActivity.clearNotice(owner);
            } else if (owner.getNoticeTaskHelper() != null && owner.getNoticeTaskHelper().getAll() != null && owner.getNoticeTaskHelper().getAll().size() != 0) {    //接口返回数据不对
                if (NoticeDetailActivity.getNoticeId(owner) != 0) {
                    NoticeInfo describer = owner.getNoticeTaskHelper().get(NoticeDetailActivity.getNoticeId(owner) + "");
                    if (describer != null) {
                        // The rebuilt notice takes its id from the activity. All its other fields
                        // come from the stored copy.
                        NoticeInfo notice = new NoticeInfo();
                        notice.setId(NoticeDetailActivity.getNoticeId(owner));
                        notice.setTitle(describer.getTitle());
                        notice.setContent(describer.getContent());
                        // TypeToken passes the full generic type to Gson, so the JSON strings come
                        // back as typed lists of TopicImage, NoticeInfo or String.
                        notice.setImgs(GsonHolder.get().fromJson(describer.getImgStr(), new TypeToken<ArrayList<TopicImage>>() {
                        }.getType()));
                        notice.setReply(GsonHolder.get().fromJson(describer.getReplyStr(), new TypeToken<ArrayList<NoticeInfo>>() {
                        }.getType()));
                        notice.setToNames(GsonHolder.get().fromJson(describer.getToNamesStr(), new TypeToken<List<String>>() {
                        }.getType()));
                        notice.setCreaterPuid(describer.getCreaterPuid());
                        notice.setCreaterName(describer.getCreaterName());
                        notice.setSend_sign(describer.getSend_sign());
                        notice.setSourceType(describer.getSourceType());
                        notice.setIdCode(describer.getIdCode());
                        notice.setTag(describer.getTag());
                        notice.setAttachment(describer.getAttachment());
                        notice.setInsertTime(describer.getInsertTime());
                        notice.setCount_all(describer.getCount_all());
                        notice.setCount_read(describer.getCount_read());
                        notice.setLetterMode(describer.getLetterMode());
                        notice.setIsRtf(describer.getIsRtf());
                        notice.setRtf_content(describer.getRtf_content());
                        NoticeDetailActivity.setNotice(owner, notice);
                        owner.bindNoticeData();
                        owner.updateCollectButton();
                    } else {
                        // With no stored copy, the server message is shown, or a fallback built
                        // from the activity's type title when the message is empty. The notice is
                        // then cleared.
                        String error = tMsg.getErrorMsg();
                        if (StringUtils.isEmpty(error)) {
                            error = NoticeDetailActivity.getTypeTitle(owner) + "内容加载失败了";
                        }
                        ToastUtils.show(owner.getHostActivity(), error);
                        NoticeDetailActivity.clearNotice(owner);
                    }
                }
            } else {
                // Code -20 shows the reload view, and any other code hides the bottom bar instead.
                // Both cases show a message the same way as the branch above.
                if (tMsg.getResult() == -20) {
                    owner.getReloadView().setVisibility(View.VISIBLE);
                } else {
                    owner.getBottomBar().setVisibility(View.GONE);
                }
                String error = tMsg.getErrorMsg();
                if (StringUtils.isEmpty(error)) {
                    error = NoticeDetailActivity.getTypeTitle(owner) + "内容加载失败了";
                }
                ToastUtils.show(owner.getHostActivity(), error);
                NoticeDetailActivity.clearNotice(owner);
            }
            // This step runs after every branch above, including the branches that cleared the
            // notice.
            if (owner.isLoadingBlocked()) {
                owner.setReplyListBusy(true);
                // When no notice is left, the method returns here with the reply list still marked
                // busy and the blocked flag still set.
                if (NoticeDetailActivity.getNotice(owner) == null) return;
                // Source types 4000, 4001 and 4002, or a pending removal, end the blocked state:
                // all three flags are reset and the list's pull refresh is completed. Other
                // notices keep the reply list busy.
                if (NoticeDetailActivity.getNotice(owner).getSourceType() == 4000
                        || owner.isPendingRemoval()
                        || NoticeDetailActivity.getNotice(owner).getSourceType() == 4001
                        || NoticeDetailActivity.getNotice(owner).getSourceType() == 4002) {
                    owner.setLoadingBlocked(false);
                    owner.setReplyListBusy(false);
                    owner.setPendingRemoval(false);
                    owner.getTopicListView().onRefreshComplete();
                }
            }
        }
    }
}
