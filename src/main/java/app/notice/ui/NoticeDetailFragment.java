package app.notice.ui;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.ViewTopicReplyListFooter;
import com.elnoren.mobile.group.widget.TopicListView;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.NoticeReadersActivity;
import com.elnoren.mobile.notify.viewmodel.NoticeViewModel;
import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.fanzhou.to.TMsg;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.base.util.ToastUtils;
import app.common.util.DensityUtils;
import app.common.util.StringUtils;
import app.protect.input.InputMethodHelper;
import reader.epub.ui.Resource2;

/**
 * The body of an approval or a letter (arguments "noticeId", "noticetitle"): the notice, then its
 * approval flow (the replies it carries, newest last), with read/unread tabs over the read count.
 * Pull down reloads it; the count opens who has read it.
 */
public class NoticeDetailFragment extends BaseFragment {

    public static final int REQUEST_READERS = 65287;

    public Activity activity;
    public Handler handler = new Handler();
    public NoticeViewModel viewModel;
    public NoticeInfo notice;
    public int noticeId;
    public int pageNumber = 1;
    public boolean firstPage = true;
    public boolean refreshing;
    public boolean busy;
    public int readState = 1;

    public View loadingView, reloadView, toTopButton;
    public TextView titleView, readTab, unreadTab, countView;
    public View waitAffirmView, replyCloseView, replyLayout;
    public TopicListView listView;
    public ViewTopicReplyListFooter listFooter;
    public ViewNoticeBody bodyView;
    public ArrayAdapter<String> flowAdapter;
    public final List<String> flowRows = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        noticeId = getArguments().getInt("noticeId");
        viewModel = ViewModelProviders.of(this).get(NoticeViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_approval, container, false);
        View.OnClickListener clicks = new ToolbarClickListener(this);
        titleView = view.findViewById(R.id.tvTitle);
        titleView.setText(getArguments().getString("noticetitle"));
        view.findViewById(R.id.btnLeft).setOnClickListener(clicks);
        loadingView = view.findViewById(R.id.viewLoading);
        reloadView = view.findViewById(R.id.viewReload);
        reloadView.setOnClickListener(clicks);
        toTopButton = view.findViewById(R.id.to_top);
        readTab = view.findViewById(R.id.tv_read);
        unreadTab = view.findViewById(R.id.tv_unread);
        countView = view.findViewById(R.id.tv_count);
        readTab.setOnClickListener(clicks);
        unreadTab.setOnClickListener(clicks);
        countView.setOnClickListener(clicks);
        listView = view.findViewById(R.id.lvTopic);
        bodyView = new ViewNoticeBody(activity);
        listView.addHeaderView(bodyView);
        listFooter = new ViewTopicReplyListFooter(activity);
        listFooter.setLoadMoreEnable(false);
        listView.addFooterView(listFooter);
        flowAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, flowRows);
        listView.setAdapter(flowAdapter);
        listView.enableRefresh();
        listView.setOnRefreshListener(new RefreshListener3(this));
        listView.setOnScrollListener(new UnreadScrollListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_READERS && resultCode == Activity.RESULT_OK) {
            reload();
        }
    }

    public void reload() {
        reloadView.setVisibility(View.GONE);
        if (!refreshing) {
            loadingView.setVisibility(View.VISIBLE);
        }
        int width = DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 24);
        viewModel.loadNotice("" + noticeId, null, null, "" + width).observe(this, new Loader(this));
    }

    /** Shows the loaded notice and its approval flow. */
    public void bindNotice(NoticeInfo info) {
        notice = info;
        bodyView.setData(info);
        flowRows.clear();
        if (info.getReply() != null) {
            for (NoticeInfo step : info.getReply()) {
                flowRows.add(step.getCreaterName() + "：" + (step.getContent() == null ? "" : step.getContent()));
            }
        }
        flowAdapter.notifyDataSetChanged();
        switchReadState(readState);
    }

    /** Tab 1 shows how many have read it, tab 3 how many have not. */
    public void switchReadState(int state) {
        readState = state;
        readTab.setTextColor(state == 1 ? Color.parseColor("#0099FF") : Color.parseColor("#333333"));
        unreadTab.setTextColor(state == 3 ? Color.parseColor("#0099FF") : Color.parseColor("#333333"));
        if (notice != null) {
            countView.setText(state == 1 ? "已读 " + notice.getCount_read() + " 人"
                    : "未读 " + (notice.getCount_all() - notice.getCount_read()) + " 人");
        }
    }

    public void updateReadCount(int count) {
        if (notice != null) {
            notice.setCount_read(count);
            switchReadState(readState);
        }
    }

    public void showReadCount() {
        if (notice == null) {
            return;
        }
        Intent intent = new Intent(activity, NoticeReadersActivity.class);
        intent.putExtra("notice", notice);
        startActivityForResult(intent, REQUEST_READERS);
    }

    public void showWaitAffirm() {
        switchReadState(3);
    }

    public void hideInputSoft() {
        InputMethodHelper.hideSoftInput(activity.getCurrentFocus());
    }

    public static Activity getHostActivity(NoticeDetailFragment f) {
        return f.activity;
    }

    public static TopicListView getListView(NoticeDetailFragment f) {
        return f.listView;
    }

    public static ViewTopicReplyListFooter getListFooter(NoticeDetailFragment f) {
        return f.listFooter;
    }

    public static View getToTopButton(NoticeDetailFragment f) {
        return f.toTopButton;
    }

    public static void setRefreshing(NoticeDetailFragment f, boolean refreshing) {
        f.refreshing = refreshing;
    }

    public static void setPageNumber(NoticeDetailFragment f, int pageNumber) {
        f.pageNumber = pageNumber;
    }

    public static void setFirstPage(NoticeDetailFragment f, boolean firstPage) {
        f.firstPage = firstPage;
    }

    public static void setBusy(NoticeDetailFragment f, boolean busy) {
        f.busy = busy;
    }

    public static void reloadData(NoticeDetailFragment f) {
        f.reload();
    }

    /** The notice's answer: shown, or its error told with a reload offered. */
    public static class Loader implements Observer<Resource2<TMsg<NoticeInfo>>> {
        public final NoticeDetailFragment fragment;

        public Loader(NoticeDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onChanged(@Nullable Resource2<TMsg<NoticeInfo>> resource) {
            if (resource == null || !(resource.isSuccess() || resource.isError())) {
                return;
            }
            fragment.loadingView.setVisibility(View.GONE);
            if (fragment.refreshing) {
                fragment.refreshing = false;
                fragment.busy = false;
                fragment.listView.onRefreshComplete();
            }
            TMsg<NoticeInfo> msg = resource.data;
            if (resource.isSuccess() && msg != null && msg.getResult() == 1 && msg.getMsg() != null) {
                fragment.bindNotice(msg.getMsg());
            } else {
                fragment.reloadView.setVisibility(View.VISIBLE);
                String error = msg == null ? null : msg.getErrorMsg();
                ToastUtils.show(fragment.activity, StringUtils.isEmpty(error) ? "审批内容加载失败了" : error);
            }
        }
    }
}
