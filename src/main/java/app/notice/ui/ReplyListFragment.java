package app.notice.ui;

import android.app.Activity;
import android.os.Bundle;

import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.TopicReply;

import java.util.List;

public class ReplyListFragment extends NoticeDetailActivity {
    /**
     * Shares all behaviour with NoticeDetailActivity. Only the adapter type is swapped, so replies
     * render through ReplyNoticeAdapter.
     */
    public static ReplyListFragment newInstance(Bundle args) {
        ReplyListFragment fragment = new ReplyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initAdapter(Activity activity, List<TopicReply> replies, OperationAuth auth) {
        this.noticeAdapter = new ReplyNoticeAdapter(activity, replies, auth);
    }



}
